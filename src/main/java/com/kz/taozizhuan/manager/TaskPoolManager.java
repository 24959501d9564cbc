/*
 * Fetches two recommended task pools from the server and hands out random entries from them for
 * display. requestOneTask loads the type "1" pool into oneList and its add-friend subset.
 * requestThreeTask loads the type "2" pool and splits it into add-friend, CPA (adplan_type 1) and
 * CPL (adplan_type 2) groups. Each request rebuilds its lists on the main thread before calling
 * its listener, and getOneInTaskPool and getThreeInTaskPool read those shared lists, so they
 * depend on the matching request having succeeded first. Friend and CPA picks store the chosen id,
 * and CPL picks store the chosen position, through SPVaulesManager so the next pick can avoid
 * repeating it.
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

public class TaskPoolManager {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static TaskPoolManager instance;
    /**
     * Alternation switch for getOneInTaskPool: true means the next pick, when graduation is 1, is
     * an add-friend task.
     */
    private boolean selectAddFriend = true;
    /**
     * Pool codes sent to the server; getFriendsGroup also compares against oneType to pick the
     * list it fills.
     */
    private String oneType = "1";
    private String threeType = "2";
    /**
     * Stays null until the first successful requestOneTask, and getListBean reads it directly.
     */
    private List<RecommendTaskPoolBean.ListBean> oneList;
    /**
     * Only the value 1 turns on the add-friend selection rules in the two getters; any other value
     * falls back to plain picks.
     */
    private int oneGraduation;
    private List<RecommendTaskPoolBean.ListBean> oneFriendsGroup = new ArrayList<>();
    private List<RecommendTaskPoolBean.ListBean> threeFriendsGroup = new ArrayList<>();
    private List<RecommendTaskPoolBean.ListBean> cpaGroup = new ArrayList<>();
    private List<RecommendTaskPoolBean.ListBean> cplGroup = new ArrayList<>();
    private int threeGraduation;

    private TaskPoolManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from building two instances.
     */
    public static TaskPoolManager getInstance() {
        if (instance == null) {
            synchronized (TaskPoolManager.class) {
                if (instance == null) {
                    instance = new TaskPoolManager();
                }
            }
        }
        return instance;
    }

    public interface TaskPoolFinishListener {
        void getTaskPool();
    }

    public void requestOneTask(TaskPoolFinishListener taskPoolFinishListener) {
        // Reset before the request so the first pick after a reload is an add-friend task.
        selectAddFriend = true;
        Api.getTzzService().getRecommendTaskPool(oneType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RecommendTaskPoolBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<RecommendTaskPoolBean> data) {
                        // A null response or payload leaves all lists as they were and skips the
                        // listener.
                        if (data != null) {
                            RecommendTaskPoolBean recommendTaskPoolBean = data.getData();
                            if (recommendTaskPoolBean != null) {
                                oneGraduation = recommendTaskPoolBean.getGraduation();
                                oneList = recommendTaskPoolBean.getList();
                                // Cleared first because getFriendsGroup only appends; without it
                                // each reload would add duplicate entries.
                                oneFriendsGroup.clear();
                                getFriendsGroup(oneType, oneList);
                                if (taskPoolFinishListener != null) {
                                    taskPoolFinishListener.getTaskPool();
                                }
                            }
                        }
                    }
                });
    }

    public void requestThreeTask(TaskPoolFinishListener taskPoolFinishListener) {
        Api.getTzzService().getRecommendTaskPool(threeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RecommendTaskPoolBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<RecommendTaskPoolBean> data) {
                        if (data != null) {
                            RecommendTaskPoolBean recommendTaskPoolBean = data.getData();
                            if (recommendTaskPoolBean != null) {
                                threeGraduation = recommendTaskPoolBean.getGraduation();
                                List<RecommendTaskPoolBean.ListBean> threeList = recommendTaskPoolBean.getList();
                                // All three groups are emptied before regrouping for the same
                                // reason, since both grouping methods only append.
                                clearThreeTask();
                                getFriendsGroup(threeType, threeList);
                                // Entries with an adplan_type other than 1 or 2 join neither
                                // group, and an add-friend entry can also land in the CPA or CPL
                                // group.
                                getCpaCplGroup(threeList);
                                if (taskPoolFinishListener != null) {
                                    taskPoolFinishListener.getTaskPool();
                                }
                            }
                        }
                    }
                });
    }

    private void clearThreeTask() {
        threeFriendsGroup.clear();
        cpaGroup.clear();
        cplGroup.clear();
    }

    private void getCpaCplGroup(List<RecommendTaskPoolBean.ListBean> list) {
        for (RecommendTaskPoolBean.ListBean listBean : list) {
            if (listBean.getAdplan_type() == 1) {
                //CPA
                cpaGroup.add(listBean);
            } else if (listBean.getAdplan_type() == 2) {
                //CPL
                cplGroup.add(listBean);
            }
        }
    }

    /**
     * A type equal to oneType fills oneFriendsGroup, and any other type fills threeFriendsGroup.
     */
    private void getFriendsGroup(String type, List<RecommendTaskPoolBean.ListBean> list) {
        for (RecommendTaskPoolBean.ListBean listBean : list) {
            if (listBean.isIs_add_friends()) {
                if (oneType.equals(type)) {
                    oneFriendsGroup.add(listBean);
                } else {
                    threeFriendsGroup.add(listBean);
                }
            }
        }
    }

    /**
     * 返回一条任务数据
     * 无加好友任务、返回一条普通任务
     * 若有加好友任务，加好友任务与普通任务交替返回
     */
    public RecommendTaskPoolBean.ListBean getOneInTaskPool() {
        // The ordinary pick draws from the whole oneList, which still holds the add-friend tasks,
        // so a friend task can also come back on an ordinary turn.
        if (oneGraduation == 1) {
            if (oneFriendsGroup.size() == 0) {
                return getListBean();
            } else {
                if (selectAddFriend) {
                    selectAddFriend = false;
                    return getOneFriendBean();
                } else {
                    selectAddFriend = true;
                    return getListBean();
                }
            }
        } else {
            return getListBean();
        }
    }

    /**
     * 返回三条任务的集合
     */
    public List<RecommendTaskPoolBean.ListBean> getThreeInTaskPool() {
        // Slots are filled at indexes 0, 1 and 2 in that order, and each addXBean inserts at a
        // fixed index. Calling addTwoBean before addOneBean would throw IndexOutOfBoundsException.
        List<RecommendTaskPoolBean.ListBean> mTaskPoolList = new ArrayList<>();
        // With graduation 1, slot 0 gets a friend task if one exists, else CPA, else CPL. Slot 1
        // prefers CPA and slot 2 prefers CPL. Empty groups yield blank ListBean objects, so the
        // list always has three items.
        if (threeGraduation == 1) {
            if (threeFriendsGroup.size() == 0) {
                //无加好友任务
                if (cpaGroup.size() == 0) {
                    addOneBean(mTaskPoolList, getCplBean());
                } else {
                    addOneBean(mTaskPoolList, getCpaBean());
                }

            } else {
                //有加好友任务
                addOneBean(mTaskPoolList, getThreeFriendBean());
            }

            if (cpaGroup.size() == 0) {
                addTwoBean(mTaskPoolList, getCplBean());
            } else {
                addTwoBean(mTaskPoolList, getCpaBean());
            }

            if (cplGroup.size() == 0) {
                addThreeBean(mTaskPoolList, getCpaBean());
            } else {
                addThreeBean(mTaskPoolList, getCplBean());
            }
        } else {
            // Without graduation, slots 0 and 1 prefer CPL and slot 2 prefers CPA. For example,
            // with 3 CPL entries and no CPA, all three slots get CPL picks.
            if (cplGroup.size() == 0) {
                addOneBean(mTaskPoolList, getCpaBean());
                addTwoBean(mTaskPoolList, getCpaBean());
            } else {
                addOneBean(mTaskPoolList, getCplBean());
                addTwoBean(mTaskPoolList, getCplBean());
            }
            if (cpaGroup.size() == 0) {
                addThreeBean(mTaskPoolList, getCplBean());
            } else {
                addThreeBean(mTaskPoolList, getCpaBean());
            }
        }
        return mTaskPoolList;
    }


    /**
     * The list must already hold at least as many items as the target index.
     */
    public void addOneBean(List<RecommendTaskPoolBean.ListBean> mTaskPoolList, RecommendTaskPoolBean.ListBean listBean) {
        mTaskPoolList.add(0, listBean);
    }

    public void addTwoBean(List<RecommendTaskPoolBean.ListBean> mTaskPoolList, RecommendTaskPoolBean.ListBean listBean) {
        mTaskPoolList.add(1, listBean);
    }

    public void addThreeBean(List<RecommendTaskPoolBean.ListBean> mTaskPoolList, RecommendTaskPoolBean.ListBean listBean) {
        mTaskPoolList.add(2, listBean);
    }

    /**
     * 返回一条加好友的数据
     */
    public RecommendTaskPoolBean.ListBean getOneFriendBean() {
        RecommendTaskPoolBean.ListBean listBean;
        if (oneFriendsGroup.size() == 0) {
            listBean = new RecommendTaskPoolBean.ListBean();
        } else {
            // Math.random() is in [0,1), so the truncated product is 0 to size-1; for example,
            // size 3 with 0.7 gives 2.
            int position = (int) (Math.random() * oneFriendsGroup.size());
            // This writes the same stored id that getCpaBean compares against, so a following CPA
            // pick steers away from this id.
            SPVaulesManager.getInstance().setCpaRandomId(oneFriendsGroup.get(position).getId());
            listBean = oneFriendsGroup.get(position);
        }
        return listBean;
    }

    /**
     * 返回一条普通任务
     */
    public RecommendTaskPoolBean.ListBean getListBean() {
        RecommendTaskPoolBean.ListBean listBean;
        // An empty list yields a blank ListBean instead of null.
        if (oneList.size() == 0) {
            listBean = new RecommendTaskPoolBean.ListBean();
        } else {
            int position = (int) (Math.random() * oneList.size());
            listBean = oneList.get(position);
        }
        return listBean;
    }

    /**
     * 返回一条加好友的数据
     */
    public RecommendTaskPoolBean.ListBean getThreeFriendBean() {
        RecommendTaskPoolBean.ListBean listBean;
        if (threeFriendsGroup.size() == 0) {
            listBean = new RecommendTaskPoolBean.ListBean();
        } else {
            int position = (int) (Math.random() * threeFriendsGroup.size());
            // This shares the CPA id slot, just as getOneFriendBean does.
            SPVaulesManager.getInstance().setCpaRandomId(threeFriendsGroup.get(position).getId());
            listBean = threeFriendsGroup.get(position);
        }
        return listBean;
    }

    /**
     * 返回一条CPA
     */
    public RecommendTaskPoolBean.ListBean getCpaBean() {
        RecommendTaskPoolBean.ListBean listBean;
        if (cpaGroup.size() == 0) {
            listBean = new RecommendTaskPoolBean.ListBean();
        } else {
            if (cpaGroup.size() == 1) {
                listBean = cpaGroup.get(0);
            } else {
                // Both entries share one id, so a re-roll could never find a different id; the
                // first is returned without touching the stored id.
                if (cpaGroup.size() == 2 && cpaGroup.get(0).getId() == cpaGroup.get(1).getId()) {
                    listBean = cpaGroup.get(0);
                } else {
                    int position = (int) (Math.random() * cpaGroup.size());
                    // Re-rolls by recursion until the id differs from the last stored one, so
                    // consecutive picks across calls do not repeat; kept when no entry has another id.
                    if (SPVaulesManager.getInstance().getCpaRandomId() == cpaGroup.get(position).getId() && hasOtherId(cpaGroup, cpaGroup.get(position).getId())) {
                        return getCpaBean();
                    } else {
                        SPVaulesManager.getInstance().setCpaRandomId(cpaGroup.get(position).getId());
                        listBean = cpaGroup.get(position);
                    }
                }
            }
        }
        return listBean;
    }

    /**
     * 组内是否还有别的 id（重新随机只在有别的可选时进行）
     */
    static boolean hasOtherId(List<RecommendTaskPoolBean.ListBean> group, int id) {
        for (RecommendTaskPoolBean.ListBean listBean : group) {
            if (listBean.getId() != id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回一条CPL
     */
    public RecommendTaskPoolBean.ListBean getCplBean() {
        RecommendTaskPoolBean.ListBean listBean;
        if (cplGroup.size() == 0) {
            listBean = new RecommendTaskPoolBean.ListBean();
        } else {
            if (cplGroup.size() == 1) {
                // With one entry, that entry comes back every time and the stored position becomes
                // 0.
                SPVaulesManager.getInstance().setCplRandomPosition(0);
                listBean = cplGroup.get(0);
            } else {
                // This compares positions, not ids, with the stored value, and with two or more
                // entries another position always exists. For example, with size 2 and stored
                // position 1, rolls of 1 recurse until a 0 comes up.
                int position = (int) (Math.random() * cplGroup.size());
                if (SPVaulesManager.getInstance().getCplRandomPosition() == position) {
                    return getCplBean();
                } else {
                    SPVaulesManager.getInstance().setCplRandomPosition(position);
                    listBean = cplGroup.get(position);
                }
            }
        }
        return listBean;
    }
}
