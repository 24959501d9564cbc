/*
 * Shows a paged list of invited apprentices, with the totals in a header and a description in a
 * footer. Pull-to-refresh resets the presenter's page, and load-more advances it; each then
 * requests that page. getTotalEnrollmentDetailSuccess replaces the data on page 1 and appends it
 * otherwise. It then ends the matching indicator and re-enables both gestures. While one gesture
 * is running, the other is switched off.
 */
package com.kz.taozizhuan.invite.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.InviteDetailAcceptAdapter;
import com.kz.taozizhuan.invite.model.InviteAcceptDetailBean;
import com.kz.taozizhuan.invite.presenter.TotalApprennticePresenter;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class TotalApprennticeFragment extends LazyFragment<TotalApprennticePresenter> implements View.OnClickListener, OnRefreshLoadMoreListener {
    private RecyclerView recyclerTotalAccept;
    private InviteDetailAcceptAdapter inviteDetailAcceptAdapter;
    private TextView tvDes;
    /**
     * Both gestures start enabled, and this fragment receives both callbacks.
     */
    private SmartRefreshLayout smart;

    public static TotalApprennticeFragment newInstance() {
        return new TotalApprennticeFragment();
    }

    @Override
    public void loadDataLazy() {
        // The first visible load uses whatever page the presenter starts on; the page-1 check in
        // the callback decides between replacing and appending.
        getP().getTotalEnrollmentDetail();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initSmart();
        initRecyclerView();
        // Registering this fragment as the click listener makes the icon show the explanatory
        // toast in onClick. The filter tints it grey.
        ImageView ivRemind = bindView(R.id.iv_remind, this);
        ivRemind.setColorFilter(Color.parseColor("#b5b5b5"));
    }

    private void initSmart() {
        smart = bindView(R.id.smart_refresh);
        smart.setEnableLoadMore(true);
        smart.setEnableRefresh(true);
        smart.setOnRefreshLoadMoreListener(this);
    }

    private void initRecyclerView() {
        recyclerTotalAccept = bindView(R.id.recycler_total_accept);
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity, recyclerTotalAccept);
        inviteDetailAcceptAdapter = new InviteDetailAcceptAdapter();
        recyclerTotalAccept.setAdapter(inviteDetailAcceptAdapter);
        // Inflated with no parent and attached once as a footer; its text is replaced from
        // describe on every successful response.
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_invite_detail_footerview, null);
        tvDes = footerView.findViewById(R.id.tv_bottom_des);
        inviteDetailAcceptAdapter.addFooterView(footerView);
    }


    @Override
    public TotalApprennticePresenter newP() {
        return new TotalApprennticePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_remind) {
            ToastUtils.show("有效人数:指邀请的徒弟中做了任务的人(包含铜牌)");
        }
    }


    public void getTotalEnrollmentDetailSuccess(InviteAcceptDetailBean bean) {
        if (bean != null) {
            bindText(R.id.tv_total_accept_value, bean.getTotal_apprentice_num());
            bindText(R.id.tv_total_valid_value, bean.getTotal_valid_apprentice_num());
            tvDes.setText(bean.getDescribe());
            // Example: after a refresh the page is 1, so rows replace the list and the refresh
            // indicator ends. After two load-mores from page 1 the page is 3, so rows are appended
            // and the load-more indicator ends.
            if (getP().getPageNum() == 1) {
                inviteDetailAcceptAdapter.setNewData(bean.getApprentice_list());
                smart.finishRefresh();
            } else {
                inviteDetailAcceptAdapter.addData(bean.getApprentice_list());
                smart.finishLoadMore();

            }
            // Runs only when a non-null bean arrives, so it is the single place where the gesture
            // switched off in onLoadMore or onRefresh comes back.
            canLoadRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page must be advanced before the request, because the presenter reads pageNum when
        // it builds the call.
        getP().addPageNum();
        getP().getTotalEnrollmentDetail();
        // Refresh stays off until the page arrives, so a refresh cannot reset pageNum while a
        // load-more is in flight.
        smart.setEnableRefresh(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getP().clearPageNum();
        getP().getTotalEnrollmentDetail();
        // Load-more stays off until the refreshed page arrives, so the page cannot be advanced
        // mid-refresh.
        smart.setEnableLoadMore(false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_total_apprenntice;
    }

    private void canLoadRefresh() {
        smart.setEnableRefresh(true);
        smart.setEnableLoadMore(true);
    }
}
