/*
 * Shows the user's ongoing app tasks above a three-column grid of recommended tasks. On lazy load
 * it asks AppProcessTaskPresenter for the list and, after the first pass, refills the grid from
 * TaskPoolManager. The presenter's callbacks fill the list, record at most one task in
 * RepelManager slot 1, or show an audit-remark dialog. A ProcessRefreshEvent with tag 0, posted by
 * ProcessFragment on pull-to-refresh, reloads both the list and the pool. Taps on either list
 * share one handler, which tells them apart by adapter type.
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
import com.kz.taozizhuan.adapter.AppProcessTaskAdapter;
import com.kz.taozizhuan.adapter.RecommendTaskAdapter;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.event.ProcessRefreshEvent;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.RepelManager;
import com.kz.taozizhuan.manager.TaskPoolManager;
import com.kz.taozizhuan.processing.model.AppProcessTaskItemBean;
import com.kz.taozizhuan.processing.model.AuditRemarkBean;
import com.kz.taozizhuan.processing.presenter.AppProcessTaskPresenter;
import com.kz.taozizhuan.utils.DoubleClickUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppProcessTaskFragment extends LazyFragment<AppProcessTaskPresenter>
        implements View.OnClickListener, TaskPoolManager.TaskPoolFinishListener,
        BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerProcess;
    private AppProcessTaskAdapter appProcessTaskAdapter;
    private RecyclerView recyclerRecommendTask;
    private RecommendTaskAdapter recommendTaskAdapter;

    public static AppProcessTaskFragment newInstance() {

        return new AppProcessTaskFragment();
    }

    /**
     * The pool is requested once with this fragment as the TaskPoolFinishListener, whose
     * getTaskPool callback fills the grid.
     */
    @Override
    public void loadDataLazyOnce() {
        TaskPoolManager.getInstance().requestThreeTask(this);
    }

    @Override
    public void loadDataLazy() {
        getP().getOnGoingList();
        // Later lazy loads refill the grid straight from the pool without a new pool request. The
        // first pass leaves this to the request made in loadDataLazyOnce.
        if (!isFirstInit) {
            getTaskPool();
        }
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
        appProcessTaskAdapter = new AppProcessTaskAdapter();
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity, recyclerProcess);

        // The adapter shows this empty view while it holds no items, and its text names the app
        // tab.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_process_task_empty, null);
        TextView textView = emptyView.findViewById(R.id.tv_remind);
        textView.setText("没有进行中的应用任务");
        appProcessTaskAdapter.setEmptyView(emptyView);

        recyclerProcess.setAdapter(appProcessTaskAdapter);

        RecyclerManager.getInstance().setGridLayoutManager(mActivity, 3, recyclerRecommendTask);
        recommendTaskAdapter = new RecommendTaskAdapter();
        recyclerRecommendTask.setAdapter(recommendTaskAdapter);

        // One listener serves both adapters, and onItemClick branches on the adapter's class.
        recommendTaskAdapter.setOnItemClickListener(this);
        appProcessTaskAdapter.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProcessRefreshEvent event) {
        // Tag 0 marks the app tab, while the game tab reacts to tag 1, so a single post refreshes
        // only the matching tab.
        if (event.getTag() == 0) {
            getP().getOnGoingList();
            TaskPoolManager.getInstance().requestThreeTask(this);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_process_task;
    }

    @Override
    public AppProcessTaskPresenter newP() {
        return new AppProcessTaskPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change) {
            getTaskPool();
        }
    }

    public void getOnGoingListSuccess(List<AppProcessTaskItemBean> data) {
        appProcessTaskAdapter.setNewData(data);
        // 删除现在不匹配的弹框数据
        RepelManager.clearRepelData(1);
        // Only the first task with is_repel 1 and first_status 1 is kept. For items A(0,1), B(1,1)
        // and C(1,1), the loop saves B and stops. The kept task is copied into a
        // CpaDetailBean.AdplansBean, and its adplan_id must parse as an int or parseInt throws.
        for (int i = 0; i < data.size(); i++) {
            AppProcessTaskItemBean bean = data.get(i);
            if (bean.getIs_repel() == 1 && bean.getFirst_status() == 1) {
                CpaDetailBean.AdplansBean cpaDetailBean = new CpaDetailBean.AdplansBean();
                cpaDetailBean.setLogo_url(bean.getLogo_url());
                cpaDetailBean.setFrontend_plan_title(bean.getFrontend_plan_title());
                cpaDetailBean.setTotal_commission(bean.getTotal_commission());
                cpaDetailBean.setId(Integer.parseInt(bean.getAdplan_id()));
                cpaDetailBean.setPackage_name(bean.getPackage_name());
                RepelManager.saveRepelData(1, cpaDetailBean);
                break;
            }
        }

    }

    /**
     * The isFinishing check keeps the dialog from being shown over an activity that is closing.
     */
    public void getAuditRemarkSuccess(AuditRemarkBean data) {
        PromptDialog promptDialog = new PromptDialog.Builder()
                .setTitle("审核失败原因")
                .setContent(data.getAudit_remark())
                .setConfirm("确定")
                .build(mActivity);
        if (!mActivity.isFinishing()) {
            promptDialog.show();
        }
    }

    @Override
    public void getTaskPool() {
        // Replaces the grid with whatever getThreeInTaskPool returns; both the pool callback and
        // the change button land here.
        List<RecommendTaskPoolBean.ListBean> list = TaskPoolManager.getInstance().getThreeInTaskPool();
        recommendTaskAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped before any navigation or request is made.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (adapter instanceof AppProcessTaskAdapter) {
            AppProcessTaskItemBean processTaskItemBean = (AppProcessTaskItemBean) adapter.getItem(position);
            // sub_status 1 opens the CPA detail and 2 only shows a toast. 4 fetches the audit
            // remark, whose dialog appears in getAuditRemarkSuccess. Any other value does nothing.
            switch (processTaskItemBean.getSub_status()) {
                case 1:
                    ARouterManager.getInstance().jumpCpaTaskDetail(Integer.parseInt(processTaskItemBean.getAdplan_id()));
                    break;
                case 2:
                    ToastUtils.show("明日可继续任务");
                    break;
                case 4:
                    getP().getAuditRemark(processTaskItemBean.getAdplan_id());
                    break;
            }
        } else {
            RecommendTaskPoolBean.ListBean listBean = (RecommendTaskPoolBean.ListBean) adapter.getItem(position);
            // adplan_type 1 opens the CPA detail by id, and 2 opens the CPL detail by id and
            // package name. Other types are ignored.
            switch (listBean.getAdplan_type()) {
                case 1:
                    ARouterManager.getInstance().jumpCpaTaskDetail(listBean.getId());
                    break;
                case 2:
                    ARouterManager.getInstance().jumpCplTaskDetail(listBean.getId(), listBean.getPackage_name());
                    break;
            }
        }
    }
}
