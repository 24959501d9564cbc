/*
 * Shows the user's in-progress reward tasks in a vertical list, with a three-column grid of
 * recommended tasks from the shared task pool beneath it. The first lazy load asks TaskPoolManager
 * for three tasks and registers this fragment as its finish listener. Later lazy loads refill the
 * grid from the pool and refetch the in-progress list through the presenter. The presenter reports
 * back through getOnGoingListSuccess, getAuditRemarkSuccess and giveUpCprSuccess. An EventBus
 * ProcessRefreshEvent with tag 2 reloads both lists, and taps are routed by task type or
 * sub-status.
 */
package com.kz.taozizhuan.processing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.LazyFragment;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.RecommendTaskAdapter;
import com.kz.taozizhuan.adapter.RewordProcessTaskAdapter;
import com.kz.taozizhuan.dialog.GiveUpReasonDialog;
import com.kz.taozizhuan.event.ProcessRefreshEvent;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.TaskPoolManager;
import com.kz.taozizhuan.processing.model.AuditRemarkBean;
import com.kz.taozizhuan.processing.model.RewardProcessTaskItemBean;
import com.kz.taozizhuan.processing.presenter.RewordProcessTaskPresenter;
import com.kz.taozizhuan.utils.DoubleClickUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：进行中悬赏任务
 */
public class RewordProcessTaskFragment extends LazyFragment<RewordProcessTaskPresenter>
        implements View.OnClickListener, TaskPoolManager.TaskPoolFinishListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Backs recyclerProcess; its child-click callbacks arrive in onItemChildClick, so its items
     * are RewardProcessTaskItemBean.
     */
    private RewordProcessTaskAdapter rewordProcessTaskAdapter;

    private RecyclerView recyclerProcess;

    /**
     * Backs the recommendation grid; its item clicks arrive in onItemClick, so its items are
     * RecommendTaskPoolBean.ListBean.
     */
    private RecommendTaskAdapter recommendTaskAdapter;

    private RecyclerView recyclerRecommendTask;

    public static RewordProcessTaskFragment newInstance() {
        return new RewordProcessTaskFragment();
    }

    @Override
    public void loadDataLazyOnce() {
        TaskPoolManager.getInstance().requestThreeTask(this);
    }

    @Override
    public void loadDataLazy() {
        // Skipped on the first initialisation, where loadDataLazyOnce has just started a pool
        // request; afterwards the grid is refilled from the pool already held by TaskPoolManager.
        if (!isFirstInit) {
            getTaskPool();
        }
        getP().getCprGoingList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initRecyclerView();
    }

    private void initView() {
        recyclerProcess = bindView(R.id.recycler_process);
        recyclerRecommendTask = bindView(R.id.recycler_recommend_task);
        bindView(R.id.tv_change, this);
    }

    private void initRecyclerView() {
        //进行中列表
        rewordProcessTaskAdapter = new RewordProcessTaskAdapter();
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity, recyclerProcess);

        // Inflated without a parent so the adapter can host it itself; the adapter shows it
        // whenever the in-progress list is empty.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_process_task_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_remind)).setText("没有进行中的悬赏任务");

        rewordProcessTaskAdapter.setEmptyView(emptyView);
        recyclerProcess.setAdapter(rewordProcessTaskAdapter);

        ///任务池
        RecyclerManager.getInstance().setGridLayoutManager(mActivity, 3, recyclerRecommendTask);
        recommendTaskAdapter = new RecommendTaskAdapter();
        recyclerRecommendTask.setAdapter(recommendTaskAdapter);
        // The two listeners go on different adapters, and the casts in onItemClick and
        // onItemChildClick depend on this pairing.
        recommendTaskAdapter.setOnItemClickListener(this);
        rewordProcessTaskAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProcessRefreshEvent event) {
        // Other tag values are ignored by this fragment.
        if (event.getTag() == 2) {
            getP().getCprGoingList();
            TaskPoolManager.getInstance().requestThreeTask(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_process_task;
    }

    @Override
    public RewordProcessTaskPresenter newP() {
        return new RewordProcessTaskPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_change) {
            // The change button swaps in another three tasks from the pool without a network
            // request from this fragment.
            getTaskPool();
        }
    }

    /**
     * 获取悬赏任务列表成功
     */
    public void getOnGoingListSuccess(List<RewardProcessTaskItemBean> data) {
        rewordProcessTaskAdapter.setNewData(data);
    }

    @Override
    public void getTaskPool() {
        List<RecommendTaskPoolBean.ListBean> dataBeanList = TaskPoolManager.getInstance().getThreeInTaskPool();
        recommendTaskAdapter.setNewData(dataBeanList);
    }

    /**
     * 获取拒绝原因成功
     */
    public void getAuditRemarkSuccess(AuditRemarkBean data) {
        PromptDialog promptDialog = new PromptDialog.Builder()
                .setTitle("审核失败原因")
                .setContent(data.getAudit_remark())
                .setConfirm("确定")
                .build(mActivity);
        // The dialog is built first but shown only while the host activity is not finishing, so a
        // late presenter callback does not open it on a closing window.
        if (!mActivity.isFinishing()) {
            promptDialog.show();
        }
    }

    /**
     * 放弃cpr任务成功
     */
    public void giveUpCprSuccess(Boolean isSuccess) {
        // On success the list is fetched again so the view reflects the server's updated
        // in-progress tasks; a false result does nothing.
        if (isSuccess) {
            ToastUtils.show("放弃任务成功");
            getP().getCprGoingList();
        }
    }

    /**
     * 显示放弃弹窗
     */
    private void showGiveUpDialog(RewardProcessTaskItemBean rewardProcessTaskItemBean) {
        GiveUpReasonDialog giveUpReasonDialog = new GiveUpReasonDialog(mActivity);
        giveUpReasonDialog.setDialogOnClickListener(new GiveUpReasonDialog.DialogOnClickListener() {
            @Override
            public void continue_make() {
                // adplan_id is held as a string here and must contain a decimal integer, or
                // parseInt throws NumberFormatException.
                ARouterManager.getInstance().jumpCprTaskDetail(Integer.parseInt(rewardProcessTaskItemBean.getAdplan_id()));
            }

            @Override
            public void give_up(String reason) {
                getP().giveUpCpr(rewardProcessTaskItemBean.getAdplan_id(), reason);
            }
        });
        if (!mActivity.isFinishing()) {
            giveUpReasonDialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that come too quickly after the previous one are dropped, which keeps a detail page
        // from opening twice.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        RecommendTaskPoolBean.ListBean dataBean = (RecommendTaskPoolBean.ListBean) adapter.getItem(position);
        if (dataBean != null) {
            // Type 1 opens the cpa detail page, and type 2 opens the cpl detail page with the
            // app's package name; any other type does nothing.
            switch (dataBean.getAdplan_type()) {
                case 1:
                    ARouterManager.getInstance().jumpCpaTaskDetail(dataBean.getId());
                    break;
                case 2:
                    ARouterManager.getInstance().jumpCplTaskDetail(dataBean.getId(), dataBean.getPackage_name());
                    break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        RewardProcessTaskItemBean rewardProcessTaskItemBean = (RewardProcessTaskItemBean) adapter.getItem(position);
        if (rewardProcessTaskItemBean == null) {
            return;
        }

        if (view.getId() == R.id.tv_make_continue) {
            // Sub-status 1 resumes the task, 2 tells the user to continue tomorrow, and 4 asks for
            // the audit remark, which later appears in getAuditRemarkSuccess; other values do
            // nothing.
            switch (rewardProcessTaskItemBean.getSub_status()) {
                case 1:
                    ARouterManager.getInstance().jumpCprTaskDetail(Integer.parseInt(rewardProcessTaskItemBean.getAdplan_id()));
                    break;
                case 2:
                    ToastUtils.show("明日可继续任务");
                    break;
                case 4:
                    getP().getAuditRemark(rewardProcessTaskItemBean.getAdplan_id());
                    break;
            }
        } else if (view.getId() == R.id.tv_give_up) {
            showGiveUpDialog(rewardProcessTaskItemBean);
        }
    }

}
