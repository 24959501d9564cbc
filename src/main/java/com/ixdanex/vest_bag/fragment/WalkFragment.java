/*
 * Runs a daily walking-reward screen whose step count is derived from the clock rather than
 * measured, and lets the user claim five coin bonuses once per day. onViewCreated finds the views,
 * attaches click handlers, then fills five random amounts and binds them through bindData, which
 * clears the claimed flags in SPUtils when the last recorded visit was not today. Each onResume
 * calls refreshData to recompute steps, distance, calories and active time and to save the steps.
 * onClick turns an unclaimed button's text into coins, marks it claimed and adds it to today's and
 * the all-time totals in SPUtils.
 */
package com.ixdanex.vest_bag.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.activity.VestWithDrawActivity;
import com.kz.base.kit.Kits;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.TimeButton;
import com.kz.base.view.WalkStepProgressView;

import java.util.ArrayList;

public class WalkFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private TimeButton tbRightTop;
    private TimeButton tbLeftTop;
    private TimeButton tbLeftCenter;
    private TimeButton tbLeftBottom;
    private TimeButton tbRightCenter;
    private TextView tvWalkStepsNum;
    private TextView tvTodayWalkedSteps;
    private TextView tvTodayGetGold;
    private TextView tvWalkKm;
    private TextView tvWalkCalorie;
    private TextView tvWalkTime;
    private WalkStepProgressView walkStepProgressView;

    /**
     * True until the first step update reaches setStepProgress, so only that first update
     * animates; the flag lives with the fragment instance.
     */
    private boolean isFirst=true;
    private int currentSteps;     // 当前的步数
    /**
     * Held in seconds, since it is passed to cal, which splits seconds into hours and minutes.
     */
    private int currentTime;      // 一天运动的总时间
    /**
     * Coins claimed today; loaded from "walk_today_gold" in bindData and written back after each
     * click.
     */
    private int currentGold;      // 已领取的金额
    /**
     * Holds the random amounts for the five buttons, read by index 0 to 4 in bindData. Being a
     * field, it keeps earlier entries if initValidata runs again on the same instance, so the
     * first five amounts stay in use.
     */
    private ArrayList<String> listData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_walk, container, false);
        initToolbar(mView, R.id.my_toolbar, R.id.toolbar_title, R.string.walk_make);
        // The toolbar's right-hand view opens the withdraw activity.
        mView.findViewById(R.id.toolbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VestWithDrawActivity.class));
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initListener uses the buttons initView found, and bindData inside
        // initValidata writes into them.
        initView();
        initListener();
        initValidata();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initView() {
        tbRightTop = mView.findViewById(R.id.tb_right_top);
        tbLeftTop = mView.findViewById(R.id.tb_left_top);
        tbLeftCenter = mView.findViewById(R.id.tb_left_center);
        tbLeftBottom = mView.findViewById(R.id.tb_left_bottom);
        tbRightCenter = mView.findViewById(R.id.tb_right_center);
        tvWalkStepsNum = mView.findViewById(R.id.tv_walk_steps_num);
        tvTodayWalkedSteps = mView.findViewById(R.id.tv_today_walked_steps);
        tvTodayGetGold = mView.findViewById(R.id.tv_today_get_gold);
        tvWalkKm = mView.findViewById(R.id.tv_walk_km);
        tvWalkCalorie = mView.findViewById(R.id.tv_walk_calorie);
        tvWalkTime = mView.findViewById(R.id.tv_walk_time);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the derived numbers follow the current time of
        // day.
        refreshData();
    }

    @Override
    public void initValidata() {
        // Five amounts, one per reward button, each from 20 to 100.
        for (int i = 0; i < 5; i++) {
            listData.add(getRandomNum() + "");
        }
        bindData();
    }

    @Override
    public void initListener() {
        mView.findViewById(R.id.tv_get_gold).setOnClickListener(this);
        tbRightTop.setOnClickListener(this);
        tbLeftTop.setOnClickListener(this);
        tbLeftCenter.setOnClickListener(this);
        tbLeftBottom.setOnClickListener(this);
        tbRightCenter.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        // A stored time of 0, the default on first run, is not today, so a fresh install also
        // starts with every flag cleared and today's coins at zero. The total gold is not touched
        // here, so it keeps growing across days.
        if (!Kits.Date.isToday(SPUtils.get("walk_today_time", 0L))) {
            SPUtils.put("walk_left_top", false);
            SPUtils.put("walk_left_center", false);
            SPUtils.put("walk_left_bottom", false);
            SPUtils.put("walk_right_top", false);
            SPUtils.put("walk_right_center", false);
            SPUtils.put("walk_today_gold", 0);// 重置今日领取的金币数
        }
        currentGold = SPUtils.get("walk_today_gold", 0);
        tvTodayGetGold.setText(currentGold + "");
        // "已领" marks a claimed button; onClick checks the same text to refuse a second claim.
        if (SPUtils.get("walk_right_top", false)) {
            tbRightTop.setText("已领");
        } else {
            tbRightTop.setText(listData.get(0));
        }
        if (SPUtils.get("walk_left_top", false)) {
            tbLeftTop.setText("已领");
        } else {
            tbLeftTop.setText(listData.get(1));
        }
        if (SPUtils.get("walk_left_center", false)) {
            tbLeftCenter.setText("已领");
        } else {
            tbLeftCenter.setText(listData.get(2));
        }
        if (SPUtils.get("walk_left_bottom", false)) {
            tbLeftBottom.setText("已领");
        } else {
            tbLeftBottom.setText(listData.get(3));
        }
        if (SPUtils.get("walk_right_center", false)) {
            tbRightCenter.setText("已领");
        } else {
            tbRightCenter.setText(listData.get(4));
        }
        // Stamping the current time after the check keeps the flags from being cleared again later
        // the same day.
        SPUtils.put("walk_today_time", System.currentTimeMillis());
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        int hour = Kits.Date.getHour(System.currentTimeMillis());
        int minute = Kits.Date.getMinute(System.currentTimeMillis());

        // Before 8 o'clock nothing is counted and setStepProgress is not called, so the first
        // animation waits for a later refresh.
        if (hour < 8) {
            currentSteps = 0;
            currentTime = 0;
            tvWalkStepsNum.setText("0");
        } else if (hour == 8) {
            currentSteps = minute / 60 * 5 * 102; // 获取现在走的总步数
            // Under twelve minutes past eight the time is set to one second, which cal shows as
            // "0时0分".
            if (minute < 12) {
                currentTime = 1;
            } else {
                currentTime = minute / 12 * 60;
            }
            setStepProgress(currentSteps);
        } else {
            // Steps rise by 510 per whole hour past eight, with extra minutes dropped by integer
            // division. For 10:30, 150 minutes / 60 = 2, and 2 * 5 * 102 = 1020 steps.
            currentSteps = ((hour - 8) * 60 + minute) / 60 * 5 * 102;
            setStepProgress(currentSteps);
            // Every twelve minutes past eight counts as sixty seconds of walking: at 10:30, 150 /
            // 12 = 12, so 720 seconds, shown by cal as "0时12分".
            currentTime = ((hour - 8) * 60 + minute) / 12 * 60; // 一天走路总时间
        }

        // A step is taken as 0.597 metres, so 1020 steps give 0.60894 km, and calories are
        // distance times 50, here about 30.4.
        double distance = currentSteps * 0.597 / 1000;
        tvTodayWalkedSteps.setText("" + currentSteps);
        tvWalkKm.setText(Kits.Strings.append(Kits.Strings.formatDouble1("" + distance)).append("公里"));
        tvWalkCalorie.setText(Kits.Strings.append(Kits.Strings.formatDouble1("" + distance * 50)).append("千卡"));
        tvWalkTime.setText(cal(currentTime));
        // Stored under "walk_today_steps" on every refresh, including the zero before eight.
        SPUtils.put("walk_today_steps", currentSteps);
    }

    /**
     * 设置步数
     */
    private void setStepProgress(int currentSteps) {
        // The progress view is looked up on each call rather than in initView.
        walkStepProgressView = mView.findViewById(R.id.walk_step_progress);
        if(isFirst){
            isFirst=false;
            // Counts from 0 to the target over two seconds, slowing near the end; every frame
            // writes the same value to the label and the progress view.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, currentSteps);
            valueAnimator.setDuration(2000);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int current = (int) animation.getAnimatedValue();
                    tvWalkStepsNum.setText("" + current);
                    walkStepProgressView.setCurrent(current);
                }
            });
            valueAnimator.start();
        }else{
            tvWalkStepsNum.setText("" + currentSteps);
            walkStepProgressView.setCurrent(currentSteps);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tb_right_top) {
            // The button's own text is the amount, so parseInt reads the random number bindData
            // put there.
            String money = tbRightTop.getText().toString().trim();
            if ("已领".equals(money)) {
                ToastUtils.show("今日已领,请明日再来");
            } else {
                // Saving the flag lets bindData keep this button as claimed when the screen is
                // rebuilt later today.
                SPUtils.put("walk_right_top", true);
                tbRightTop.setText("已领");
                ToastUtils.show("领取金币成功");
                currentGold += Integer.parseInt(money);
                // The all-time total adds each claim to the stored value, e.g. 40 stored and a 35
                // claim give 75.
                SPUtils.put("walk_total_gold", SPUtils.get("walk_total_gold", 0) + Integer.parseInt(money));
            }
        } else if (id == R.id.tb_left_top) {
            String money = tbLeftTop.getText().toString().trim();
            if ("已领".equals(tbLeftTop.getText().toString().trim())) {
                ToastUtils.show("今日已领,请明日再来");
            } else {
                SPUtils.put("walk_left_top", true);
                tbLeftTop.setText("已领");
                ToastUtils.show("领取金币成功");
                currentGold += Integer.parseInt(money);
                SPUtils.put("walk_total_gold", SPUtils.get("walk_total_gold", 0) + Integer.parseInt(money));
            }
        } else if (id == R.id.tb_left_center) {
            String money = tbLeftCenter.getText().toString().trim();
            if ("已领".equals(tbLeftCenter.getText().toString().trim())) {
                ToastUtils.show("今日已领,请明日再来");
            } else {
                SPUtils.put("walk_left_center", true);
                tbLeftCenter.setText("已领");
                ToastUtils.show("领取金币成功");
                currentGold += Integer.parseInt(money);
                SPUtils.put("walk_total_gold", SPUtils.get("walk_total_gold", 0) + Integer.parseInt(money));
            }
        } else if (id == R.id.tb_left_bottom) {
            String money = tbLeftBottom.getText().toString().trim();
            if ("已领".equals(tbLeftBottom.getText().toString().trim())) {
                ToastUtils.show("今日已领,请明日再来");
            } else {
                SPUtils.put("walk_left_bottom", true);
                tbLeftBottom.setText("已领");
                ToastUtils.show("领取金币成功");
                currentGold += Integer.parseInt(money);
                SPUtils.put("walk_total_gold", SPUtils.get("walk_total_gold", 0) + Integer.parseInt(money));
            }
        } else if (id == R.id.tb_right_center) {
            String money = tbRightCenter.getText().toString().trim();
            if ("已领".equals(tbRightCenter.getText().toString().trim())) {
                ToastUtils.show("今日已领,请明日再来");
            } else {
                SPUtils.put("walk_right_center", true);
                tbRightCenter.setText("已领");
                ToastUtils.show("领取金币成功");
                currentGold += Integer.parseInt(money);
                SPUtils.put("walk_total_gold", SPUtils.get("walk_total_gold", 0) + Integer.parseInt(money));
            }
        } else if (id == R.id.tv_get_gold) {
            // Compares with the steps from the last refreshData; no coins change on this path.
            if (currentSteps >= 10000) {
                ToastUtils.show("兑换成功");
            } else {
                ToastUtils.show("需要10000步才能兑换!");
            }
        }
        // Runs after every click, including refusals and the exchange button, rewriting today's
        // total even when it did not change.
        SPUtils.put("walk_today_gold", currentGold);// 保存今日领取的金币数
        tvTodayGetGold.setText(Kits.Strings.append(SPUtils.get("walk_today_gold", 0)));
    }

    /**
     * @return 随机数
     */
    private int getRandomNum() {
        // Math.random gives [0, 1), so the scaled value lies in [20, 100) and rounding yields
        // integers 20 to 100 inclusive.
        return (int) Math.round(Math.random() * 80 + 20);
    }


    /**
     * @param secord 秒数
     * @return 返回*时*分
     */
    public static String cal(int secord) {

        int hour = 0;
        int minute = 0;
        // Leftover seconds under a minute are dropped: 3725 seconds gives 1 hour and a remainder
        // of 125, hence "1时2分".
        if (secord >= 3600) {
            hour = secord / 3600;
            if (secord % 3600 != 0) {
                if (secord % 3600 >= 60) {
                    minute = (secord % 3600) / 60;
                }
            }
        } else {
            // Below an hour only minutes are counted, so 150 seconds gives "0时2分" and 59 gives
            // "0时0分".
            minute = secord / 60;
        }
        return hour + "时" + minute + "分";
    }
}
