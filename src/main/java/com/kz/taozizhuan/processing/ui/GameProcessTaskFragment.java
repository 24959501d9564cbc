/*
 * Shows ongoing game tasks above a three-column grid of recommended tasks, in the same layout as
 * the app tab. Lazy loading asks GameProcessTaskPresenter for the list, whose callback replaces
 * the adapter data, and after the first pass refills the grid from TaskPoolManager. A
 * ProcessRefreshEvent tagged 1 reloads both the list and the pool. Taps go to one handler that
 * picks the target by adapter type.
 */
package com.kz.taozizhuan.processing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.GameProcessTaskAdapter;
import com.kz.taozizhuan.adapter.RecommendTaskAdapter;
import com.kz.taozizhuan.event.ProcessRefreshEvent;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.TaskPoolManager;
import com.kz.taozizhuan.processing.model.GameProcessTaskItemBean;
import com.kz.taozizhuan.processing.presenter.GameProcessTaskPresenter;
import com.kz.taozizhuan.utils.DoubleClickUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameProcessTaskFragment extends LazyFragment<GameProcessTaskPresenter>
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        TaskPoolManager.TaskPoolFinishListener {

    private RecyclerView recyclerProcess;
    private GameProcessTaskAdapter gameProcessTaskAdapter;
    private RecyclerView recyclerRecommendTask;
    private RecommendTaskAdapter recommendTaskAdapter;

    public static GameProcessTaskFragment newInstance() {

        return new GameProcessTaskFragment();
    }

    @Override
    public void loadDataLazyOnce() {
        // The single pool request registers this fragment as the listener, so its getTaskPool
        // fills the grid.
        TaskPoolManager.getInstance().requestThreeTask(this);
    }

    @Override
    public void loadDataLazy() {
        // This is skipped on the first pass and left to the request in loadDataLazyOnce. Later
        // passes reuse the pool without requesting it again.
        if (!isFirstInit) {
            getTaskPool();
        }
        getP().getCplProcessList();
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
        gameProcessTaskAdapter = new GameProcessTaskAdapter();
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity, recyclerProcess);

        // The empty-view text names the game tab, and the view is shown while the list adapter has
        // no items.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_process_task_empty, null);
        TextView textView = emptyView.findViewById(R.id.tv_remind);
        textView.setText("没有进行中的游戏任务");
        gameProcessTaskAdapter.setEmptyView(emptyView);

        recyclerProcess.setAdapter(gameProcessTaskAdapter);
        gameProcessTaskAdapter.setOnItemClickListener(this);

        RecyclerManager.getInstance().setGridLayoutManager(mActivity, 3, recyclerRecommendTask);
        recommendTaskAdapter = new RecommendTaskAdapter();
        recyclerRecommendTask.setAdapter(recommendTaskAdapter);
        recommendTaskAdapter.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProcessRefreshEvent event) {
        // ProcessFragment posts tag 1 when the game tab is current; other tags belong to the
        // sibling tabs.
        if (event.getTag() == 1) {
            getP().getCplProcessList();
            TaskPoolManager.getInstance().requestThreeTask(this);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_process_task;
    }

    @Override
    public GameProcessTaskPresenter newP() {
        return new GameProcessTaskPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change) {
            getTaskPool();
        }
    }

    @Override
    public void getTaskPool() {
        // Each call replaces the grid with the manager's current selection; both the pool callback
        // and the change button land here.
        List<RecommendTaskPoolBean.ListBean> list = TaskPoolManager.getInstance().getThreeInTaskPool();
        recommendTaskAdapter.setNewData(list);
    }

    public void getCplProcessListSuccess(List<GameProcessTaskItemBean> data) {
        // Unlike the app tab, no repel data is recorded here, and the list is shown as received.
        gameProcessTaskAdapter.setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Game items always open the CPL detail with the item's id and package name, with no
        // status check.
        if (adapter instanceof GameProcessTaskAdapter) {
            GameProcessTaskItemBean gameProcessTaskItemBean = (GameProcessTaskItemBean) adapter.getItem(position);
            ARouterManager.getInstance()
                    .jumpCplTaskDetail(gameProcessTaskItemBean.getId(), gameProcessTaskItemBean.getPackage_name());
        } else {
            RecommendTaskPoolBean.ListBean listBean = (RecommendTaskPoolBean.ListBean) adapter.getItem(position);
            // For recommended items, adplan_type 1 opens the CPA detail and 2 opens the CPL
            // detail; other values do nothing.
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
