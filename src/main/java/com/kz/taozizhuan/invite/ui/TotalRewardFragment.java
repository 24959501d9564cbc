/*
 * Shows the invite total-reward screen: a total amount, a footer description and a paged list of
 * reward entries. initData binds the list and the pull-to-refresh layout, and loadDataLazy asks
 * the presenter for the first fetch. Pulling down resets the presenter's page number and pulling
 * up advances it, and each then fetches again. getTotalRewardDetailSuccess takes the result,
 * replaces the list on page 1 or appends on later pages, and ends the matching gesture. While one
 * gesture runs the other is switched off, and both are switched back on after a non-null result.
 */
package com.kz.taozizhuan.invite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.InviteDetailRewardAdapter;
import com.kz.taozizhuan.invite.model.InviteRewardDetailBean;
import com.kz.taozizhuan.invite.presenter.TotalRewardPresenter;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class TotalRewardFragment extends LazyFragment<TotalRewardPresenter> implements OnRefreshLoadMoreListener {

    public static TotalRewardFragment newInstance() {
        return new TotalRewardFragment();
    }

    private RecyclerView recyclerTotalAward;
    private InviteDetailRewardAdapter inviteDetailRewardAdapter;
    private SmartRefreshLayout smart;
    private TextView tvDes;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_total_reward;
    }

    @Override
    public TotalRewardPresenter newP() {
        return new TotalRewardPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecycler();
        initSmart();
    }

    @Override
    public void loadDataLazy() {
        getP().getTotalRewardDetail();
    }

    private void initSmart() {
        smart = bindView(R.id.smart_refresh);
        smart.setEnableLoadMore(true);
        smart.setEnableRefresh(true);
        smart.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecycler() {
        recyclerTotalAward = bindView(R.id.recycler_total_award);
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity,recyclerTotalAward);
        inviteDetailRewardAdapter = new InviteDetailRewardAdapter();
        recyclerTotalAward.setAdapter(inviteDetailRewardAdapter);
        // The footer is inflated with no parent and handed to the adapter. tvDes is kept as a
        // field so each result can update the footer's description text.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_invite_detail_footerview, null);
        tvDes = inflate.findViewById(R.id.tv_bottom_des);
        inviteDetailRewardAdapter.addFooterView(inflate);
    }

    /**
     * 获取总奖励信息成功
     *
     * @param inviteRewardDetailBean 邀请总奖励信息
     */
    public void getTotalRewardDetailSuccess(InviteRewardDetailBean inviteRewardDetailBean) {
        // A null result returns before any finish call or canLoadRefresh, so the running gesture
        // is not ended here and the other gesture stays off.
        if (inviteRewardDetailBean == null) return;
        bindText(R.id.tv_total_award, inviteRewardDetailBean.getTotal_reward());
        tvDes.setText(inviteRewardDetailBean.getDescribe());
        // Page 1 means a fresh list, so setNewData replaces old rows. Any later page was requested
        // by onLoadMore, so addData appends to the rows already shown. Only the finish call that
        // matches the gesture is made.
        if(getP().getPageNum() == 1){
            inviteDetailRewardAdapter.setNewData(inviteRewardDetailBean.getReward_list());
            smart.finishRefresh();
        }else{
            inviteDetailRewardAdapter.addData(inviteRewardDetailBean.getReward_list());
            smart.finishLoadMore();
        }
        canLoadRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getP().addPageNum();
        getP().getTotalRewardDetail();
        // Refresh stays off while a page loads, so a pull-down cannot reset the page number in the
        // middle of a request. canLoadRefresh turns it back on.
        smart.setEnableRefresh(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getP().clearPageNum();
        getP().getTotalRewardDetail();
        // Load-more stays off during a refresh, so the page cannot be advanced before page 1 comes
        // back.
        smart.setEnableLoadMore(false);
    }

    private void canLoadRefresh() {
        smart.setEnableRefresh(true);
        smart.setEnableLoadMore(true);
    }
}
