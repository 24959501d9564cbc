/*
 * History screen for the clock-in challenge. On start it requests the reward logs through
 * JoinInChallengeRecordPresenter. It then fills in the amount paid in, the amount earned, and the
 * success and failure day counts, and gives the list of past records to a vertical adapter.
 */
package com.kz.taozizhuan.clock.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.JoinInChallengeRecordAdapter;
import com.kz.taozizhuan.clock.model.ClockInRewardLogsBean;
import com.kz.taozizhuan.clock.presenter.JoinInChallengeRecordPresenter;
import com.kz.taozizhuan.manager.RecyclerManager;

import java.util.List;

@Route(path = "/app/main/clock_in_challenge_record")
public class JoinInChallengeRecordActivity extends BaseActivity<JoinInChallengeRecordPresenter> {

    private JoinInChallengeRecordAdapter joinInChallengeRecordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_in_challenge_record;
    }

    @Override
    public JoinInChallengeRecordPresenter newP() {
        return new JoinInChallengeRecordPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("打卡记录");
        initView();
        // Runs after initView because the reply handler needs the adapter it creates.
        getP().getClockInRewardLogs();
    }

    private void initView() {
        RecyclerView recyclerRecord = bindView(R.id.recycler_record);
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerRecord);
        joinInChallengeRecordAdapter = new JoinInChallengeRecordAdapter();
        recyclerRecord.setAdapter(joinInChallengeRecordAdapter);
    }

    public void getClockInRewardLogsSuccess(ClockInRewardLogsBean clockInRewardLogsBean) {
        // A null bean leaves the screen unchanged.
        if (clockInRewardLogsBean != null) {
            bindText(R.id.tv_invest_in_money, clockInRewardLogsBean.getPay_amount());
            bindText(R.id.tv_income_money, clockInRewardLogsBean.getGet_amount());

            bindText(R.id.tv_success_day, clockInRewardLogsBean.getSuccess_num());
            bindText(R.id.tv_fail_day, clockInRewardLogsBean.getFail_num());

            List<ClockInRewardLogsBean.RecordBean> recordBeans = clockInRewardLogsBean.getRecord();
            // setNewData replaces the adapter's whole list with the records from this reply.
            joinInChallengeRecordAdapter.setNewData(recordBeans);
        }
    }
}
