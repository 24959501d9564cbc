/*
 * Shows a weekly leaderboard with a countdown to the week's end. LazyFragment triggers
 * loadDataLazy, which requests rankings only when a parent fragment exists and is not hidden. The
 * presenter answers through getWeekRankingsSuccess. That method starts the countdown, fills the
 * adapter, and picks the opened or closed panel by status. Tapping a row toggles its selection,
 * and the "look more" view opens a web page route.
 */
package com.kz.taozizhuan.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kz.base.TzzConfig;
import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.WeekChallengeAdapter;
import com.kz.taozizhuan.home.model.WeekRankingBean;
import com.kz.taozizhuan.home.presenter.WeeklyChallengePresenter;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.utils.DoubleClickUtil;

public class WeeklyChallengeFragment extends LazyFragment<WeeklyChallengePresenter> implements CountdownView.OnCountdownEndListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    public static WeeklyChallengeFragment newInstance() {
        return new WeeklyChallengeFragment();
    }


    /**
     * Bound in initView and then wired in initAction, so both methods must run in that order.
     */
    private CountdownView countdownView;
    private RecyclerView recyclerLeaderBoard;
    private WeekChallengeAdapter weekChallengeAdapter;

    @Override
    public void loadDataLazy() {

        // With no parent fragment, no request is made at all.
        Fragment parentFragment = getParentFragment();
        if (parentFragment!=null)
        {
            if (!parentFragment.isHidden()){
                // Passes the literal string "10" to the presenter's ranking request.
                getP().getWeekRankings("10");
            }
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        // initAction uses the views bound in initView, so swapping these calls would leave them
        // null.
        initAction();
    }

    private void initView() {
        countdownView = bindView(R.id.countdownview);
        recyclerLeaderBoard = bindView(R.id.recycler_leader_board);
        bindView(R.id.ll_look_more, this);
    }

    private void initAction() {
        weekChallengeAdapter = new WeekChallengeAdapter();
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity, recyclerLeaderBoard);
        recyclerLeaderBoard.setAdapter(weekChallengeAdapter);
        weekChallengeAdapter.setOnItemClickListener(this);
        countdownView.setOnCountdownEndListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weekly_challenge;
    }

    /**
     * Reaching zero on the countdown triggers nothing; the panels are only switched when new data
     * arrives.
     */
    @Override
    public void onEnd(CountdownView cv) {

    }

    @Override
    public WeeklyChallengePresenter newP() {
        return new WeeklyChallengePresenter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Taps arriving too soon after the previous one, as judged by DoubleClickUtil, are
        // dropped, so a rapid double tap does not toggle twice.
        if (DoubleClickUtil.isDoubleClick())
            return;
        WeekRankingBean.RankingListBean bean = (WeekRankingBean.RankingListBean) adapter.getItem(position);
        if (bean != null) {
            // Flips the row's isSelect flag in place. It then sends a partial change notification
            // carrying TzzConfig.RECYCLER_REFRESH as payload, instead of a full rebind.
            bean.isSelect = !bean.isSelect;
            adapter.notifyItemChanged(position, TzzConfig.RECYCLER_REFRESH);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ll_look_more){
            // Opens the web view route with the page address passed as the "url" extra.
            ARouter.getInstance().build("/app/webview/task_web").withString("url", "http://h5.demo-app.example/zhoubang.html").navigation();
        }
    }



    public void getWeekRankingsSuccess(WeekRankingBean myBean) {
        if (myBean != null) {
            long startDate = System.currentTimeMillis();
            // end_time is in seconds, so it is scaled to milliseconds. Multiplying by the long
            // 1000L keeps the product in long arithmetic.
            long endDate = myBean.getEnd_time() * 1000L;

            long diff = endDate - startDate;

            // Example: if the end is 3,600,000 ms after now, the countdown starts at one hour. A
            // zero or negative gap means the device clock is past the end, so only a toast is
            // shown. The list is still filled either way.
            if (diff>0)
            {
                countdownView.start(diff); // 开始倒计时
            }else
            {
                ToastUtils.show("请检查你的手机时间是否正确");
            }
            weekChallengeAdapter.setUrl(myBean.getImg_url());
            weekChallengeAdapter.setNewData(myBean.getRanking_list());
            // Status 1 passes true for cl_opened and false for cl_close; any other status passes
            // the reverse, so the two calls always receive opposite values.
            bindView(R.id.cl_opened,myBean.getWeek_challenge_status() == 1);
            bindView(R.id.cl_close,myBean.getWeek_challenge_status() != 1);
        }


    }


}
