/*
 * Singleton that fetches the recommended task pool, keeps the graduation flag and the full list,
 * and copies entries into friend, CPA (type 1) and CPL (type 2) groups. The pickers return random
 * entries. When graduation is 1 and friend tasks exist, getOneInTaskPool and getCPAInTaskPool
 * alternate between a friend pick and a list or CPA pick. CPA and CPL picks avoid repeating the
 * last id or position kept in SPVaulesManager, and an empty group yields a placeholder bean. Each
 * fetch appends to the groups, so resetTaskPool has to run before a refetch or entries are
 * duplicated.
 */
package com.kz.taozizhuan.manager;

import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱按钮任务池管理类
 */
public class ClickMakeTaskPoolManager {

    public static ClickMakeTaskPoolManager getInstance() {
        if (instance == null) {
            synchronized (ClickMakeTaskPoolManager.class) {
                if (instance == null) {
                    instance = new ClickMakeTaskPoolManager();
                }
            }
        }

        return instance;
    }

    private static ClickMakeTaskPoolManager instance;


    //下一次是否从好友任务中取（与其他任务交替）
    private boolean selectAddFriend = true;

    /**
     * Replaced as a whole by each successful fetch; getListBean draws from it.
     */
    private List<RecommendTaskPoolBean.ListBean> list = new ArrayList<>();
    /**
     * These three groups only grow on fetch and are emptied only by resetTaskPool.
     */
    private List<RecommendTaskPoolBean.ListBean> friendsGroup = new ArrayList<>();
    private List<RecommendTaskPoolBean.ListBean> cpaGroup = new ArrayList<>();
    private List<RecommendTaskPoolBean.ListBean> cplGroup = new ArrayList<>();

    /**
     * Only the value 1 turns on friend alternation; any other value, including 0 before the first
     * fetch, draws straight from the list or CPA group.
     */
    private int graduation;

    private ClickMakeTaskPoolManager() {
    }

    /**
     * Runs the request on an IO thread and handles the result on the main thread. The listener is
     * called only after the pool has been stored and grouped; a null response or null data leaves
     * the state unchanged and the listener is not called.
     */
    public void getRecommendTaskPool(TaskPoolFinishListener listener) {
        Api.getTzzService().getRecommendTaskPool("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RecommendTaskPoolBean>>() {

                    @Override
                    protected void onSuccess(BaseResponse<RecommendTaskPoolBean> baseResponse) {
                        if (baseResponse != null) {

                            RecommendTaskPoolBean recommendTaskPoolBean = baseResponse.getData();

                            if (recommendTaskPoolBean != null) {
                                graduation = recommendTaskPoolBean.getGraduation();

                                list = recommendTaskPoolBean.getList();

                                getFriendsGroup(list);

                                getCpaCplGroup(list);

                                if (listener != null) {
                                    listener.getTaskPool();
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Entries of any other type stay only in the full list.
     */
    private void getCpaCplGroup(List<RecommendTaskPoolBean.ListBean> list) {
        for (RecommendTaskPoolBean.ListBean listBean : list) {

            if (listBean.getAdplan_type() == 1) {
                cpaGroup.add(listBean);
            } else if (listBean.getAdplan_type() == 2) {
                cplGroup.add(listBean);
            }

        }
    }

    private void getFriendsGroup(List<RecommendTaskPoolBean.ListBean> list) {
        for (RecommendTaskPoolBean.ListBean listBean : list) {
            if (listBean.isIs_add_friends()) {
                friendsGroup.add(listBean);
            }
        }
    }

    /**
     * 获取任务池中的一个任务(交替随机显示的任务）
     */
    public RecommendTaskPoolBean.ListBean getOneInTaskPool() {

        // The alternation flag is shared with getCPAInTaskPool. For example, with graduation 1 and
        // friends present, one getOneInTaskPool call takes a friend task and flips the flag, so
        // the next getCPAInTaskPool call takes a CPA task.
        if (graduation == 1) {
            if (friendsGroup.size() == 0) {
                //非新用户，无好友任务直接从全部任务池中取
                return getListBean();

            } else {
                //非新用户，有好友任务从好友任务池中取
                if (selectAddFriend) {
                    selectAddFriend = false;

                    return getFriendBean();
                } else {
                    selectAddFriend = true;

                    return getListBean();

                }
            }
        } else {
            //新用户直接从全部任务池中取
            return getListBean();
        }
    }

    /**
     * 获取CPA交替显示的任务
     */
    public RecommendTaskPoolBean.ListBean getCPAInTaskPool() {
        if (graduation == 1) {
            if (friendsGroup.size() == 0) {
                //非新用户，无好友任务直接从cpa任务池中取
                return getCpaBean();

            } else {
                //非新用户，有好友任务从好友任务池中取
                if (selectAddFriend) {
                    selectAddFriend = false;

                    return getFriendBean();
                } else {
                    selectAddFriend = true;

                    return getCpaBean();

                }
            }
        } else {
            //新用户直接从cpa任务池中取
            return getCpaBean();
        }

    }

    /**
     * 获取CPL固定显示的任务
     */
    public RecommendTaskPoolBean.ListBean getCPLInTaskPool() {
        // CPL picks never alternate with friend tasks.
        return getCplBean();
    }


    /**
     * 获取好友列表中的一个任务
     */
    public RecommendTaskPoolBean.ListBean getFriendBean() {

        if (friendsGroup.size() == 0) {
            return getEmptyBean();
        }

        // Math.random() is below 1, so the index lies between 0 and size - 1.
        int index = (int) (Math.random() * friendsGroup.size());

        // Storing the friend id as the last CPA id makes the next getCpaBean avoid that id when
        // other ids exist.
        SPVaulesManager.getInstance().setCpaRandomId(friendsGroup.get(index).getId());

        return friendsGroup.get(index);
    }

    /**
     * 获取列表中的一个任务
     */
    public RecommendTaskPoolBean.ListBean getListBean() {

        if (list.size() == 0) {
            return getEmptyBean();
        }

        int index = (int) (Math.random() * list.size());

        return list.get(index);

    }

    /**
     * 获取CPA任务的随机
     */
    public RecommendTaskPoolBean.ListBean getCpaBean() {
        if (cpaGroup.size() == 0) {
            return getEmptyBean();
        }

        // With one entry, or two entries with the same id, the pick is returned without updating
        // the stored id.
        if (cpaGroup.size() == 1) {
            return cpaGroup.get(0);
        }

        if (cpaGroup.size() == 2 && cpaGroup.get(0).getId() == cpaGroup.get(1).getId()) {
            return cpaGroup.get(0);
        }

        // Re-rolls until the id differs from the last stored one, e.g. for ids [5, 7, 9] with 7
        // stored, a pick of 7 is thrown away. When no entry has another id the pick is kept.
        int index = (int) (Math.random() * cpaGroup.size());

        //CPA id 与上一次是否一致，一致则重新随机
        if (SPVaulesManager.getInstance().getCpaRandomId() == cpaGroup.get(index).getId() && TaskPoolManager.hasOtherId(cpaGroup, cpaGroup.get(index).getId())) {
            // Each retry is a new uniform pick. For ids [5, 7, 9] with 7 stored, each try repeats
            // 7 with chance 1/3.
            return getCpaBean();
        }

        SPVaulesManager.getInstance().setCpaRandomId(cpaGroup.get(index).getId());

        return cpaGroup.get(index);
    }

    /**
     * 获取CPL任务的随机
     */
    public RecommendTaskPoolBean.ListBean getCplBean() {
        if (cplGroup.size() == 0) {
            return getEmptyBean();
        }

        if (cplGroup.size() == 1) {

            // A lone entry still resets the stored position to 0, so a later larger group treats
            // index 0 as the last pick.
            SPVaulesManager.getInstance().setCplRandomPosition(0);
            return cplGroup.get(0);
        }

        int index = (int) (Math.random() * cplGroup.size());

        // This compares a position, not an id. For example, with 3 entries and position 1 stored,
        // a pick of 1 is rolled again, and after a refetch the stored position points into the new
        // order.
        if (SPVaulesManager.getInstance().getCplRandomPosition() == index) {
            return getCplBean();
        }

        SPVaulesManager.getInstance().setCplRandomPosition(index);

        return cplGroup.get(index);

    }

    /**
     * cpl任务的个数
     */
    public int getCplListSize() {
        return cplGroup.size();
    }

    /**
     * cpa任务的个数
     */
    public int getCpaListSize() {
        return cpaGroup.size();
    }

    /**
     * 重置任务池
     */
    public void resetTaskPool() {
        // The full list and graduation are kept. Resetting the flag to true makes the next
        // alternating pick a friend task.
        if (friendsGroup != null) {
            friendsGroup.clear();
        }

        if (cpaGroup != null) {
            cpaGroup.clear();
        }

        if (cplGroup != null) {
            cplGroup.clear();
        }

        selectAddFriend = true;
    }

    /**
     * Builds a new placeholder each call, titled 暂无任务 with commissions "0", so callers can display
     * it like a real task.
     */
    private RecommendTaskPoolBean.ListBean getEmptyBean() {

        RecommendTaskPoolBean.ListBean listBean = new RecommendTaskPoolBean.ListBean();
        listBean.setFrontend_plan_title("暂无任务");
        listBean.setFirst_title("请选择其他类别任务");
        listBean.setFirst_user_commission("0");
        listBean.setTotal_commission("0");

        return listBean;
    }

    /**
     * Called on the main thread once a fetched pool has been stored and grouped.
     */
    public interface TaskPoolFinishListener {
        void getTaskPool();
    }
}
