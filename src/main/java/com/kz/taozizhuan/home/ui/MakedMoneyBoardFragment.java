/*
 * Shows an earnings leaderboard with three day tabs: today, yesterday and the day before. A tab
 * click updates which tab looks selected and the column heading, then asks the presenter for the
 * list with the code "1", "2" or "3". The presenter returns through getTopEarnListSuccess, which
 * hands the list to the adapter; its empty view shows a no-data text. loadDataLazy loads today's
 * list only while a parent fragment exists and is visible.
 */
package com.kz.taozizhuan.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.MakedMoneyBoardAdapter;
import com.kz.taozizhuan.home.model.TopEarnBean;
import com.kz.taozizhuan.home.presenter.MakedMoneyBoardPresenter;
import com.kz.taozizhuan.manager.RecyclerManager;

import java.util.List;

/**
 * 已赚榜
 */
public class MakedMoneyBoardFragment extends LazyFragment<MakedMoneyBoardPresenter> implements View.OnClickListener {
    public static MakedMoneyBoardFragment newInstance() {
        return new MakedMoneyBoardFragment();
    }

    private RecyclerView recyclerLeaderBoard;
    private MakedMoneyBoardAdapter makedMoneyBoardAdapter;
    private TextView tvDayName;
    private TextView tvTabToday;
    private TextView tvTabYes;
    private TextView tvTabTodBeforeYes;
    @Override
    public void initData(Bundle bundle) {
        initView();
        initAction();
    }

    /**
     * The three tab views route their clicks to onClick.
     */
    private void initView() {
        recyclerLeaderBoard = bindView(R.id.recycler_leader_board);
        tvDayName = bindView(R.id.tv_day_make_money);
        tvTabToday = bindView(R.id.tv_tab_today,this);
        tvTabYes = bindView(R.id.tv_tab_yes,this);
        tvTabTodBeforeYes = bindView(R.id.tv_tab_tod_before_yes,this);
    }

    /**
     * The adapter shows the inflated empty view when it has no data. Today's tab is preselected to
     * match the "1" query that loadDataLazy sends.
     */
    private void initAction() {
        makedMoneyBoardAdapter = new MakedMoneyBoardAdapter();
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity,recyclerLeaderBoard);
        recyclerLeaderBoard.setAdapter(makedMoneyBoardAdapter);
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_make_money_empty, null);
        TextView tv_remind = emptyView.findViewById(R.id.tv_remind);
        tv_remind.setText("暂无数据");
        makedMoneyBoardAdapter.setEmptyView(emptyView);
        tvTabToday.setSelected(true);
    }

    @Override
    public MakedMoneyBoardPresenter newP() {
        return new MakedMoneyBoardPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_maked_money_board;
    }

    /**
     * The selection is updated before the request, so the tab looks selected while the list loads.
     */
    @Override
    public void onClick(View v) {
        setTabSelect(v.getId());
        switch (v.getId()){
            case R.id.tv_tab_today:
                tvDayName.setText("当天已赚(元)");
                getP().getTopEarnList("1");
                break;
            case R.id.tv_tab_yes:
                tvDayName.setText("昨天已赚(元)");
                getP().getTopEarnList("2");
                break;
            case R.id.tv_tab_tod_before_yes:
                tvDayName.setText("前天已赚(元)");
                getP().getTopEarnList("3");
                break;

        }
    }

    /**
     * Without a parent fragment, or while the parent is hidden, nothing is requested here; loading
     * then waits for a tab click.
     */
    @Override
    public void loadDataLazy() {
        Fragment fragment = getParentFragment();
        if (fragment!=null&&!fragment.isHidden()){
            getP().getTopEarnList("1");
        }
    }

    public void getTopEarnListSuccess(List<TopEarnBean> topEarnBeanList) {
        makedMoneyBoardAdapter.setNewData(topEarnBeanList);
    }

    /**
     * For the three tab ids, exactly one tab ends up selected; any other id clears all three.
     */
    private void setTabSelect(int reSourceId){
        tvTabToday.setSelected(reSourceId == R.id.tv_tab_today);
        tvTabYes.setSelected(reSourceId == R.id.tv_tab_yes);
        tvTabTodBeforeYes.setSelected(reSourceId == R.id.tv_tab_tod_before_yes);
    }
}
