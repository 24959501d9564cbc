/*
 * Shows a game task screen made of three lists: a horizontal row of in-progress tasks, a left
 * column of category tabs, and a right list of tasks grouped under header rows. The presenter
 * loads the tabs first. requestAppTypeSuccess stores them and asks for the task groups, then
 * getCplListSuccess flattens each group behind a header built from the tab with the same index.
 * Tapping a tab scrolls the right list to that tab's header, and scrolling the right list selects
 * the tab that matches its first visible row. leftBeans, right, headerPositions, currentPosition
 * and firstPosition tie the two lists together.
 */
package com.kz.taozizhuan.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.BaseFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.KeepEarnAdapter;
import com.kz.taozizhuan.adapter.LeftTabAdapter;
import com.kz.taozizhuan.adapter.RightContentAdapter;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.home.model.GameListBean;
import com.kz.taozizhuan.home.model.MakeMoneyTypeBean;
import com.kz.taozizhuan.home.presenter.GameMakeMoneyPresenter;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.WrapContentLinearLayoutManager;
import com.kz.taozizhuan.processing.model.GameProcessTaskItemBean;
import com.kz.taozizhuan.utils.DoubleClickUtil;
import com.kz.taozizhuan.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameMakeMoneyFragment extends BaseFragment<GameMakeMoneyPresenter> implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    public static GameMakeMoneyFragment newInstance() {
        return new GameMakeMoneyFragment();
    }

    private RecyclerView recyclerKeepEarn;
    private RecyclerView recyclerLeftTab;
    private RecyclerView recyclerRightContent;
    private KeepEarnAdapter keepEarnAdapter;
    private LeftTabAdapter leftTabAdapter;
    private RightContentAdapter rightContentAdapter;
    /**
     * Tab beans from the last type response. The same list is handed to leftTabAdapter, so
     * isSelect flags set on it show in the tab column after a notify.
     */
    List<MakeMoneyTypeBean> leftBeans;
    /**
     * Flattened right list: a header row for each group, followed by that group's items. It is
     * reused across loads and cleared before each rebuild.
     */
    ArrayList<GameListBean> right = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_make_money;
    }

    @Override
    public void loadDataShow() {
        resetInit();
    }

    @Override
    public void initData(Bundle bundle) {
        // Views and adapters are set up before the requests below, because the success callbacks
        // write into these adapters.
        initView();
        initRecycler();
        initLeftRecycler();
        initRightRecycler();
        getP().requestAppType(2);
        getP().getCplProcessList();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent msgEvent) {
        // Refreshes only while isShow from the base fragment is true; events that arrive otherwise
        // are dropped.
        if (isShow) {
            resetInit();
        }
    }


    private void resetInit() {
        // Reloads both sources. The grouped list is requested later, from requestAppTypeSuccess,
        // not from here.
        getP().requestAppType(2);
        getP().getCplProcessList();
    }

    private void initView() {
        recyclerKeepEarn = bindView(R.id.recycler_keep_earn);
        recyclerLeftTab = bindView(R.id.recycler_left_tab);
        recyclerRightContent = bindView(R.id.recycler_right_content);
        bindView(R.id.iv_week_list, this);
    }

    private void initRecycler() {
        keepEarnAdapter = new KeepEarnAdapter();
        RecyclerManager.getInstance().setHLinearLayoutManager(mActivity, recyclerKeepEarn);
        RecyclerManager.getInstance().addHLinItemDecoration(mActivity, recyclerKeepEarn, 3, 5);
        recyclerKeepEarn.setAdapter(keepEarnAdapter);
        keepEarnAdapter.setOnItemClickListener(this);
    }


    private WrapContentLinearLayoutManager rightManager;

    private void initRightRecycler() {
        rightContentAdapter = new RightContentAdapter();
        rightManager = new WrapContentLinearLayoutManager(mActivity);
        recyclerRightContent.setLayoutManager(rightManager);
        recyclerRightContent.setAdapter(rightContentAdapter);
        rightContentAdapter.setOnItemClickListener(this);
        EmptyView.setEmptyView(mActivity, rightContentAdapter, "这类任务已经做完了,看下其他的吧~");
        recyclerRightContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips scrolls before the first grouped load, when there is no row to look up.
                if (right.size() == 0) return;
                // Stored so that getCplListSuccess can scroll back to this row after a reload.
                firstPosition = rightManager.findFirstVisibleItemPosition();
                // Selects the tab whose id equals the class_id of the first visible row, header or
                // task. If no tab matches, all tabs are cleared and currentPosition keeps its
                // previous value.
                for (int i = 0; i < leftBeans.size(); i++) {
                    if (leftBeans.get(i).getId().equals(right.get(firstPosition).getClass_id())) {
                        leftBeans.get(i).isSelect = true;
                        currentPosition = i;
                    } else leftBeans.get(i).isSelect = false;
                }
                moveToMiddle(currentPosition);
                leftTabAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initLeftRecycler() {
        leftTabAdapter = new LeftTabAdapter();
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity, recyclerLeftTab);
        recyclerLeftTab.setAdapter(leftTabAdapter);
        leftTabAdapter.setOnItemClickListener(this);
    }

    @Override
    public GameMakeMoneyPresenter newP() {
        return new GameMakeMoneyPresenter();
    }


    private List<Integer> headerPositions = new ArrayList<>();
    private int currentPosition = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that come too close together are ignored for all three lists.
        if (DoubleClickUtil.isDoubleClick()) return;
        if (adapter instanceof LeftTabAdapter) {
            List<MakeMoneyTypeBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MakeMoneyTypeBean typeBean = data.get(i);
                typeBean.isSelect = i == position;
            }
            adapter.notifyDataSetChanged();
            moveToMiddle(position);
            // Tabs without a header (more tabs than groups) have nowhere to scroll to. Otherwise
            // there is one header per tab in the same order, so the tab index maps directly to a
            // header position.
            if (position >= headerPositions.size()) return;
            rightManager.scrollToPositionWithOffset(headerPositions.get(position).intValue(), 0);
        } else if (adapter instanceof RightContentAdapter) {
            GameListBean item = (GameListBean) adapter.getItem(position);
            // Header rows are skipped; only task rows open the detail page, with their id and
            // package name.
            if (item != null && !item.isHeader) {
                ARouterManager.getInstance().jumpCplTaskDetail(item.getId(), item.getPackage_name());
            }

        } else if (adapter instanceof KeepEarnAdapter) {
            GameProcessTaskItemBean item = (GameProcessTaskItemBean) adapter.getItem(position);
            ARouterManager.getInstance().jumpCplTaskDetail(item.getId(), item.getPackage_name());
        }
    }

    private int firstPosition;

    public void requestAppTypeSuccess(List<MakeMoneyTypeBean> leftList) {
        this.leftBeans = leftList;
        // currentPosition carries the selected tab across refreshes; a list too short for it
        // selects the first tab, an empty one none. The list request follows here because
        // getCplListSuccess reads leftBeans.
        if (currentPosition >= leftBeans.size()) currentPosition = 0;
        if (leftBeans.size() > 0) leftBeans.get(currentPosition).isSelect = true;
        leftTabAdapter.setNewData(leftList);
        getP().getCpLListData();
    }


    public void getCplListSuccess(List<List<GameListBean>> cplProcessItems) {
        // An empty response shows the empty view and leaves right and headerPositions as they
        // were.
        if (cplProcessItems.size() == 0) {
            EmptyView.showEmptyView(rightContentAdapter);
            return;
        }
        right.clear();
        headerPositions.clear();
        // Group i takes its header title and id from tab i, so leftBeans must hold at least as
        // many entries as there are groups. Example: groups of 2 and 1 items give [header0, a, b,
        // header1, c].
        for (int i = 0; i < cplProcessItems.size(); i++) {
            right.add(new GameListBean(true, leftBeans.get(i).getTitle(), leftBeans.get(i).getId()));
            List<GameListBean> cplProcessItem = cplProcessItems.get(i);
            right.addAll(cplProcessItem);
        }
        // headerPositions.get(k) is the adapter position of tab k's header; for the example above it is
        // [0, 3].
        for (int i = 0; i < right.size(); i++) {
            if (right.get(i).isHeader) headerPositions.add(i);
        }
        rightContentAdapter.setNewData(right);
        // Restores the first visible row saved by the scroll listener; before any scroll this is
        // 0.
        rightManager.scrollToPositionWithOffset(firstPosition, 0);
    }

    public void getCplProcessListSuccess(List<GameProcessTaskItemBean> processItems) {
        // A null list leaves the row as it was. A non-null list is bound, and whether it is
        // non-empty is passed to bindView for the group around it.
        if (processItems != null) {
            bindView(R.id.group_process_recycler, processItems.size() != 0);
            keepEarnAdapter.setNewData(processItems);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_week_list) {
            //周榜赛
            if (SPVaulesManager.getInstance().getOpenWeekChallenge() == 1) {
                ARouter.getInstance().build("/app/webview/task_web").withString("url", "http://h5.weekrank.example/zhoubang.html").navigation();
            } else {
                ToastUtils.show("周榜赛开发中,敬请期待~");
            }
        }
    }

    public void moveToMiddle(int position) {
        // The visible range is the tab column's own, the list that is scrolled below.
        LinearLayoutManager leftManager = (LinearLayoutManager) recyclerLeftTab.getLayoutManager();
        int firstItem = leftManager.findFirstVisibleItemPosition();
        int lastItem = leftManager.findLastVisibleItemPosition();
        //中间位置
        int middle = (firstItem + lastItem) / 2;

        // Example: if tabs 2 to 8 are visible, middle is 5, so a position of 7 gives a difference
        // of 2.
        int difference = position - middle;
        if (difference < 0) {
            difference = -difference;
        }
        // A difference at least as large as the number of attached children jumps straight to the
        // position.
        if (difference >= recyclerLeftTab.getChildCount()) {
            recyclerLeftTab.scrollToPosition(position);
        } else {
            if (position < middle) {
                // Otherwise scrolls by the top offset of the attached child at index difference.
                // It scrolls upward when the target is above the middle and downward otherwise; in
                // the example, it uses child 2's top.
                recyclerLeftTab.scrollBy(0, -recyclerLeftTab.getChildAt(difference).getTop());
            } else {
                recyclerLeftTab.scrollBy(0, recyclerLeftTab.getChildAt(difference).getTop());
            }
        }
    }

}
