/*
 * Shows the user's task record. On start it sets up the title bar, a linear list with an
 * empty-state view and a pull-to-refresh layout, then asks the presenter for the record. The
 * presenter hands the result to getTaskRecordSuccess, which fills three finished-count labels and
 * replaces the adapter's rows. Pull-to-refresh sends the same presenter request again; load-more
 * is off, so the whole record arrives in one call.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.TaskRecordAdapter;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.mine.model.TaskRecordBean;
import com.kz.taozizhuan.mine.presenter.TaskRecordPresenter;
import com.kz.taozizhuan.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 任务记录Activity
 */
public class TaskRecordActivity extends BaseActivity<TaskRecordPresenter> implements OnRefreshListener {

    private TaskRecordAdapter taskRecordAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("任务记录");
        initRecycler();
        initSmart();
        // Runs last so the adapter already exists when the result comes back through
        // getTaskRecordSuccess.
        getP().getTaskRecord();
    }

    private void initRecycler() {
        RecyclerView recyclerView = bindView(R.id.recycler_task_record);
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerView);
        taskRecordAdapter = new TaskRecordAdapter();
        recyclerView.setAdapter(taskRecordAdapter);
        // Registers the 暂无数据 placeholder on the adapter; it only appears once
        // EmptyView.showEmptyView is called for an empty result.
        EmptyView.setEmptyView(this,taskRecordAdapter,"暂无数据");
    }

    private void initSmart() {
        SmartRefreshLayout smartRefreshLayout = bindView(R.id.smart_refresh);
        smartRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled, so the list is never paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }
    @Override
    public TaskRecordPresenter newP() {
        return new TaskRecordPresenter();
    }
    public void getTaskRecordSuccess(TaskRecordBean taskRecordBean) {
        // A null result leaves the labels and the list as they were.
        if (taskRecordBean != null){
            // Appending "" turns each count into label text, e.g. a count of 3 becomes "3".
            bindText(R.id.tv_finished_app_numbers, taskRecordBean.getCpa_finish_num() + "");
            bindText(R.id.tv_finished_game_numbers, taskRecordBean.getCpl_finish_num() + "");
            bindText(R.id.tv_finished_reword_numbers, taskRecordBean.getCpr_finish_num() + "");
            List<TaskRecordBean.ListBean> taskRecordList = taskRecordBean.getList();
            // An empty list switches the adapter to its placeholder before the empty rows are set,
            // so the screen shows 暂无数据 rather than a blank list.
            if (taskRecordList.size() ==0){
                EmptyView.showEmptyView(taskRecordAdapter);
            }
            taskRecordAdapter.setNewData(taskRecordList);
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getP().getTaskRecord();
        // finishRefresh is called right after the request is sent, so the spinner stops without
        // waiting for the response.
        refreshLayout.finishRefresh();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_task_record;
    }
}
