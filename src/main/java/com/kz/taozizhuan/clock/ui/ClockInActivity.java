/*
 * Main clock-in screen: it shows today's pool, head counts, the three top records and the avatars
 * of today's sign-ups. The bottom area also changes with the server status. Details are re-fetched
 * through ClockInPresenter on every resume, when the countdown ends and after a successful punch,
 * and getClockInDetailsSuccess redraws everything from that reply. The status from the last reply
 * is kept in bt_status, so a button tap acts on whatever the server said most recently. A flag in
 * SPVaulesManager ensures the reward dialog is shown only once for each period in which the result
 * status is 3.
 */
package com.kz.taozizhuan.clock.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.SignUpNumAdapter;
import com.kz.taozizhuan.clock.model.ClockInDetailBean;
import com.kz.taozizhuan.clock.presenter.ClockInPresenter;
import com.kz.taozizhuan.dialog.ClockInRuleDialog;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.view.CountNumberView;

import java.util.List;

public class ClockInActivity extends BaseActivity<ClockInPresenter> implements View.OnClickListener, CountdownView.OnCountdownEndListener {

    private CountdownView countdownView;
    private SignUpNumAdapter signUpNumAdapter;
    /**
     * Last status from the server: 1 offers sign-up, 2 shows a countdown, 3 offers the punch; any
     * other value leaves the views as they were.
     */
    private int bt_status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_in;
    }

    @Override
    public ClockInPresenter newP() {
        return new ClockInPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("打卡挑战");
        setRightButtonVisiable("打卡规则");
        initView();
        initRecycler();
        initTextSpan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means the status updates after returning from the sign-up screen without
        // any explicit result passing.
        getP().getClockInDetails();
    }

    private void initView() {
        bindView(R.id.tv_challenge_now, this);
        bindView(R.id.tv_my_record, this);
        bindView(R.id.ll_red_package, this);
        bindView(R.id.ll_play_game, this);
        bindView(R.id.ll_lucky_bag, this);
        countdownView = bindView(R.id.countdownview);
        countdownView.setOnCountdownEndListener(this);
    }

    private void initRecycler() {
        RecyclerView recyclerSignUpNum = bindView(R.id.recycler_sign_up_num);
        RecyclerManager.getInstance().setHLinearLayoutManager(this, recyclerSignUpNum);
        signUpNumAdapter = new SignUpNumAdapter();
        recyclerSignUpNum.setAdapter(signUpNumAdapter);
    }

    private void initTextSpan() {
        TextView tvTimeDes = bindView(R.id.tv_time_des);
        // The two trailing numbers pick which part of the text gets the highlight colour.
        Kits.Strings.setTextSpan(tvTimeDes, "明日14点-16点打卡可随机分配金额", getResources().getColor(R.color.color_ff6538), 2, 9);

        TextView tvSignGetMoney = bindView(R.id.tv_sign_get_20);
        Kits.Strings.setTextSpan(tvSignGetMoney, "领20元现金", getResources().getColor(R.color.color_ff6538), 1, 4);
    }

    @Override
    public void rightClick() {
        super.rightClick();
        ClockInRuleDialog clockInRuleDialog = new ClockInRuleDialog(this);
        // The dialog is only shown while the activity is still alive, which avoids showing a
        // window for a finishing activity.
        if (!isFinishing()) {
            clockInRuleDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes to other screens by path string; the lucky-bag and red-package entries also close
        // this screen, while the game and record entries keep it on the back stack.
        switch (v.getId()) {
            case R.id.ll_lucky_bag:
                // The int extra "position" is read by the target route to select a page.
                ARouter.getInstance().build("/app/main/view").withInt("position", 2).navigation();
                finish();
                break;
            case R.id.ll_play_game:
                ARouter.getInstance().build("/app/mine/game").navigation();
                break;
            case R.id.ll_red_package:
                ARouter.getInstance().build("/app/main/sign_every_day").navigation();
                finish();
                break;
            case R.id.tv_challenge_now:
                // The same button opens sign-up or punches depending on the cached status; for
                // status 2 it is hidden, so a tap does nothing.
                if (bt_status == 1) {
                    ARouter.getInstance().build("/app/main/clock_in_challenge").navigation();
                } else if (bt_status == 3) {
                    getP().punchTheClock();
                }
                break;
            case R.id.tv_my_record:
                ARouter.getInstance().build("/app/main/clock_in_challenge_record").navigation();
                break;
        }
    }

    public void getClockInDetailsSuccess(ClockInDetailBean clockInDetailBean) {
        if (clockInDetailBean != null) {
            // Cached so that onClick uses this reply's status.
            bt_status = clockInDetailBean.getBt_status();
            if (bt_status == 1) {
                bindText(R.id.tv_challenge_now, "立即参与挑战");
                bindView(R.id.tv_challenge_now, true);
                bindView(R.id.ll_count_down, false);
            } else if (bt_status == 2) {
                // end_time is in seconds and is scaled to milliseconds; if it lies 3600 s after
                // the current time, the countdown starts at about 3,600,000 ms and calls onEnd
                // when it reaches zero.
                long endTimestamp = clockInDetailBean.getEnd_time() * 1000L;
                countdownView.start(endTimestamp - System.currentTimeMillis());
                bindView(R.id.tv_challenge_now, false);
                bindView(R.id.ll_count_down, true);
            } else if (bt_status == 3) {
                bindView(R.id.tv_challenge_now, true);
                bindView(R.id.ll_count_down, false);
                bindText(R.id.tv_challenge_now, "立即打卡");
            }
            ClockInDetailBean.RecordBean recordBean = clockInDetailBean.getRecord();

            CountNumberView countNumberView = bindView(R.id.tv_earn_money);
            // today_amount arrives as a string and is parsed before animating; the format pattern
            // gives two decimals, so 3.5 is shown as 3.50.
            float todayAmount = Float.parseFloat(clockInDetailBean.getToday_amount());
            countNumberView.showNumberWithAnimation(todayAmount, "%1$01.2f");

            bindText(R.id.tv_today_people_num, clockInDetailBean.getToday_people_num());
            bindText(R.id.tv_yesterday_people_num, clockInDetailBean.getYesterday_people_num() + "人");
            bindText(R.id.tv_yesterday_amount, clockInDetailBean.getYesterday_amount() + "元");

            bindText(R.id.tv_now_title, recordBean.getTitle());
            // Success and failure counts are wrapped in font tags so that only the numbers take
            // the highlight colour.
            bindText(R.id.tv_now_number, Html.fromHtml("<font color=\"#ff6538\">" + recordBean.getSuccess_num() + "</font>成功    " + "<font color=\"#ff6538\">" + recordBean.getFail_num() + "</font>失败"));

            List<ClockInDetailBean.RecordBean.TopsBean> tops = recordBean.getTops();
            // The three record slots are filled only when exactly three entries arrive; with any
            // other count they keep their previous content.
            if (tops.size() == 3) {
                bindText(R.id.tv_record_type_one, tops.get(0).getType());
                bindText(R.id.tv_record_name_one, tops.get(0).getNickname());
                bindText(R.id.tv_record_desc_one, tops.get(0).getDesc());
                ImageView recordOne = bindView(R.id.iv_record_one);
                GlideManager.withPlaceholder(this, tops.get(0).getAvatar(), recordOne);

                bindText(R.id.tv_record_type_two, tops.get(1).getType());
                bindText(R.id.tv_record_name_two, tops.get(1).getNickname());
                bindText(R.id.tv_record_desc_two, tops.get(1).getDesc());
                ImageView recordTwo = bindView(R.id.iv_record_two);
                GlideManager.withPlaceholder(this, tops.get(1).getAvatar(), recordTwo);

                bindText(R.id.tv_record_type_three, tops.get(2).getType());
                bindText(R.id.tv_record_name_three, tops.get(2).getNickname());
                bindText(R.id.tv_record_desc_three, tops.get(2).getDesc());
                ImageView recordThree = bindView(R.id.iv_record_three);
                GlideManager.withPlaceholder(this, tops.get(2).getAvatar(), recordThree);
            }
            // Replaces the adapter's avatar list with today's list on every refresh.
            signUpNumAdapter.setNewData(clockInDetailBean.getToday_user_avatar_list());

            //是否领取奖励弹窗
            if (clockInDetailBean.getResult_status() == 3) {
                // The stored flag is true until the dialog has been shown for the current status-3
                // result; after that it stays false until some reply has a different status.
                boolean isShowClockInReward = SPVaulesManager.getInstance().getIsShowClockInReward();
                if (isShowClockInReward) {
                    PromptDialog promptDialog = new PromptDialog.Builder()
                            .setTitle("奖励到账")
                            .setContent(Kits.Strings.append("+").append(clockInDetailBean.getReward_amount()).append("元").toString())
                            .setConfirm("确定")
                            .build(this);
                    if (!isFinishing()) {
                        promptDialog.show();
                    }
                    // Cleared after showing, so later resumes and countdown refreshes during the
                    // same result do not show the dialog again.
                    SPVaulesManager.getInstance().setIsShowClockInReward(false);
                }
            } else {
                // Any other result status re-arms the flag, so the next time the status becomes 3
                // the dialog appears once more.
                SPVaulesManager.getInstance().setIsShowClockInReward(true);
            }
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        //倒计时结束调用获取数据的方法
        getP().getClockInDetails();
    }

    public void punchTheClockSuccess(Boolean isSuccess) {
        // A response without data counts as a failed punch.
        if (Boolean.TRUE.equals(isSuccess)) {
            PromptDialog promptDialog = new PromptDialog.Builder()
                    .setTitle("打卡成功")
                    .setContent("奖励将在18:00之前到账")
                    .setConfirm("确定")
                    .build(this);
            if (!isFinishing()) {
                promptDialog.show();
            }
            // Re-fetching switches the button away from the punch state as soon as the server
            // records the punch.
            getP().getClockInDetails();
        } else {
            ToastUtils.show("打卡失败,请联系客服");
        }
    }
}
