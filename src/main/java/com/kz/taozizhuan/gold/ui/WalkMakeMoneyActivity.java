/*
 * Shows the walking-reward screen: it loads walk details through the presenter, animates the step
 * ring, and runs five countdown buttons plus a get-gold button whose taps open WalkRewardDialog in
 * one of three modes. Each server result comes back to a public callback here
 * (getWalkDetailsSuccess, walkReceiveRewardSuccess, exchangeStepsSuccess). Claims, exchanges and
 * countdown ends all lead back to getWalkDetails, so the screen is redrawn from fresh data. The
 * slot list, the exchangeable step count and bt_id are shared state: each details load replaces
 * them and the click handlers read them. Rewarded-video claims go through loadAd, which calls the
 * presenter only once the ad listener reports reward verification.
 */
package com.kz.taozizhuan.gold.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.TimeButton;
import com.kz.base.view.WalkStepProgressView;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.WalkMakeMoneyRuleDialog;
import com.kz.taozizhuan.dialog.WalkRewardDialog;
import com.kz.taozizhuan.gold.model.GoldRewardBean;
import com.kz.taozizhuan.gold.model.WalkDetailsBean;
import com.kz.taozizhuan.gold.presenter.WalkMakeMoneyPresenter;
import com.kz.taozizhuan.listenerImp.TTAdListenerImp;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.ttad.MineTTAdManager;

import java.util.List;

/**
 * Acts as its own click, dialog and countdown listener, so all five TimeButtons and every
 * WalkRewardDialog built in showDialog report back into this activity.
 */
public class WalkMakeMoneyActivity extends BaseActivity<WalkMakeMoneyPresenter> implements View.OnClickListener, WalkRewardDialog.CommonOnConfirmListener, TimeButton.TimeButtonListener {

    private WalkStepProgressView walkStepProgressView;
    /**
     * True until the first non-null details load; it picks the animated ring on that load and
     * direct updates afterward, and it guards walkStepProgressView, which is bound only inside
     * setStepProgress.
     */
    private boolean isFirstInit = true;
    private TimeButton tbRightTop;
    private TimeButton tbLeftTop;
    private TimeButton tbLeftCenter;
    private TimeButton tbLeftBottom;
    private TimeButton tbRightCenter;
    /**
     * Steps available to exchange, taken from the latest details load; the get-gold button
     * converts them in blocks of 2000.
     */
    private int exchange_steps;
    /**
     * Reward slots from the latest details load, null until then; index 0 is right-top, 1
     * left-top, 2 left-center, 3 left-bottom and 4 right-center, matching the buttons.
     */
    private List<WalkDetailsBean.ListBean> list;
    /**
     * Slot id the get-gold button falls back to when fewer than 2000 steps are available;
     * showDialogById matches it against the slot ids.
     */
    private String bt_id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_walk_make_money;
    }

    @Override
    public WalkMakeMoneyPresenter newP() {
        return new WalkMakeMoneyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Binds the five countdown buttons and the get-gold text to this activity, then requests the
     * first details load; the slots stay empty until getWalkDetailsSuccess fills list.
     */
    private void initView() {
        setTitleBarVisiable();
        setTitleText("走路赚");
        setRightButtonVisiable("活动规则");
        tbRightTop = bindView(R.id.tb_right_top, this);
        tbLeftTop = bindView(R.id.tb_left_top, this);
        tbLeftCenter = bindView(R.id.tb_left_center, this);
        tbLeftBottom = bindView(R.id.tb_left_bottom, this);
        tbRightCenter = bindView(R.id.tb_right_center, this);
        bindView(R.id.tv_get_gold, this);
        tbRightTop.setTimeButtonListener(this);
        tbLeftTop.setTimeButtonListener(this);
        tbLeftCenter.setTimeButtonListener(this);
        tbLeftBottom.setTimeButtonListener(this);
        tbRightCenter.setTimeButtonListener(this);
        getP().getWalkDetails();
    }

    //初始化圆环动画
    private void setStepProgress(int step_num) {
        // The ring is bound only here, so the direct updates on later loads depend on this having
        // run once.
        walkStepProgressView = bindView(R.id.walk_step_progress);
        // Counts from 0 up to step_num over two seconds, slowing toward the end; each frame writes
        // the same value to the step text and the ring, so with step_num 3000 both end at 3000.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, step_num);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                bindText(R.id.tv_walk_steps_num, value + "");
                walkStepProgressView.setCurrent(value);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // The rule dialog is shown only while the activity is not finishing, because showing a
        // dialog on a finishing activity can fail.
        WalkMakeMoneyRuleDialog ruleDialog = new WalkMakeMoneyRuleDialog(this);
        if(!isFinishing())
            ruleDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Before the details have loaded there are no slots, no slot id and no steps to act on.
        if (list == null) return;
        // The five slot buttons pass their slot's id to showDialogById, which picks the dialog
        // mode for that slot.
        switch (view.getId()) {
            //左上
            case R.id.tb_left_top:
                showDialogById(list.get(1).getId());
                break;
            //左中
            case R.id.tb_left_center:
                showDialogById(list.get(2).getId());
                break;
            //左下
            case R.id.tb_left_bottom:
                showDialogById(list.get(3).getId());
                break;
            //右中
            case R.id.tb_right_center:
                showDialogById(list.get(4).getId());
                break;
            //右上
            case R.id.tb_right_top:
                showDialogById(list.get(0).getId());
                break;
            case R.id.tv_get_gold:
                // At 2000 steps or more, an exchange is offered: each full 2000 steps is worth 40
                // gold, so 4500 steps gives 4500 / 2000 = 2 blocks and 80 gold. The id "0" marks
                // the dialog as an exchange rather than a slot claim.
                if (exchange_steps >= 2000) {
                    int exchangeNum = exchange_steps / 2000;
                    showDialog("", Kits.Strings.append("看视频兑换").append(exchangeNum * 40).append("金币").toString(), false, WalkRewardDialog.GET_REWARD_NEED_WATCH_VIDEO, "0");
                } else {
                    // Below 2000 steps the button falls back to the slot named by bt_id; if that
                    // matches no slot, only the not-yet-time toast is shown.
                    showDialogById(bt_id);
                }

                break;
        }
    }


    /**
     * 根据id匹配到点击的是哪一个活动然后执行不同的展示逻辑
     */
    private void showDialogById(String id) {
        // Finds the slot by comparing the id against list in order. Slot 0 is claimed at once
        // through the presenter, slots 1 to 3 open a double-or-continue dialog, and slot 4 opens a
        // watch-video dialog whose text uses the slot name. An id that matches none only shows a
        // toast.
        if (id.equals(list.get(0).getId())) {//右上
            getP().walkReceiveReward(list.get(0).getId(), false, WalkRewardDialog.GET_REWARD_RIGHT_NOW);
        } else if (id.equals(list.get(1).getId())) {//左上
            showDialog(list.get(1).getName(), "奖励翻倍", true, WalkRewardDialog.GET_REWARD_CAN_DOUBLE, list.get(1).getId());
        } else if (id.equals(list.get(2).getId())) {//左中
            showDialog(list.get(2).getName(), "奖励翻倍", true, WalkRewardDialog.GET_REWARD_CAN_DOUBLE, list.get(2).getId());
        } else if (id.equals(list.get(3).getId())) {//左下
            showDialog(list.get(3).getName(), "奖励翻倍", true, WalkRewardDialog.GET_REWARD_CAN_DOUBLE, list.get(3).getId());
        } else if (id.equals(list.get(4).getId())) {//右中
            showDialog("", Kits.Strings.append("看视频领取").append(list.get(4).getName()).append("金币").toString(), false, WalkRewardDialog.GET_REWARD_NEED_WATCH_VIDEO, list.get(4).getId());
        } else {
            ToastUtils.show("未达到金币领取时间,继续走路再来兑换哦");
        }
    }

    //获取活动详情
    public void getWalkDetailsSuccess(WalkDetailsBean walkDetailsBean) {
        // A null result leaves the screen and all shared state unchanged.
        if (walkDetailsBean != null) {
            exchange_steps = walkDetailsBean.getExchange_steps();
            bt_id = walkDetailsBean.getBt_id();
            // The first load animates the ring; later loads set the text and ring directly and
            // rely on walkStepProgressView having been bound by that first animation.
            if (isFirstInit)
                setStepProgress(exchange_steps);
            else {
                bindText(R.id.tv_walk_steps_num, exchange_steps + "");
                walkStepProgressView.setCurrent(walkDetailsBean.getExchange_steps());
            }
            bindText(R.id.tv_today_walked_steps, walkDetailsBean.getToday_total_steps());
            bindText(R.id.tv_today_get_gold, walkDetailsBean.getToday_total_credit_balance());
            bindText(R.id.tv_walk_km, Kits.Strings.append(walkDetailsBean.getStep_mileage()).append("公里"));
            bindText(R.id.tv_walk_calorie, Kits.Strings.append(walkDetailsBean.getCalorie()).append("千卡"));
            bindText(R.id.tv_walk_time, walkDetailsBean.getWalking_time());

            // Replaces the previous slots; the list must hold at least five entries, because it is
            // read by fixed index below and in the click handlers.
            list = walkDetailsBean.getList();
            //获取时间偏移量
            long right_time_offset = list.get(0).getEnd_time() * 1000L - System.currentTimeMillis();
            long left_time_offset = list.get(1).getEnd_time() * 1000L - System.currentTimeMillis();
            long left_center_time_offset = list.get(2).getEnd_time() * 1000L - System.currentTimeMillis();
            long left_bottom_time_offset = list.get(3).getEnd_time() * 1000L - System.currentTimeMillis();
            long right_center_time_offset = list.get(4).getEnd_time() * 1000L - System.currentTimeMillis();
            // Each offset is end_time in seconds times 1000, minus the current time in
            // milliseconds. An end_time 90 seconds ahead gives about 90000, which starts that
            // button's countdown; zero or less means the slot is ready, and the button shows the
            // slot name instead.
            if (right_time_offset > 0) {
                tbRightTop.start(right_time_offset, "");
            } else {
                tbRightTop.setText(list.get(0).getName());
            }
            if (left_time_offset > 0) {
                tbLeftTop.start(left_time_offset, "");
            } else {
                tbLeftTop.setText(list.get(1).getName());
            }
            if (left_center_time_offset > 0) {
                tbLeftCenter.start(left_center_time_offset, "");
            } else {
                tbLeftCenter.setText(list.get(2).getName());
            }
            if (left_bottom_time_offset > 0) {
                tbLeftBottom.start(left_bottom_time_offset, "");
            } else {
                tbLeftBottom.setText(list.get(3).getName());
            }
            if (right_center_time_offset > 0) {
                tbRightCenter.start(right_center_time_offset, "");
            } else {
                tbRightCenter.setText(list.get(4).getName());
            }
            // Cleared only after a non-null load, so if the first result is null the next load
            // still animates.
            isFirstInit = false;
        }
    }

    //初始化数据时只用了一个弹框所以需要type判断
    public void walkReceiveRewardSuccess(GoldRewardBean goldRewardBean, int type) {
        // A slot-0 claim (GET_REWARD_RIGHT_NOW) shows a result dialog with the granted amount, and
        // its continue button, through mContinue, reloads details. Doubled and video claims reload
        // details at once, which resets the buttons from fresh end times.
        switch (type) {
            case WalkRewardDialog.GET_REWARD_RIGHT_NOW:
                showDialog(goldRewardBean.getAmount(), "", false, WalkRewardDialog.GET_REWARD_RIGHT_NOW, list.get(0).getId());
                break;
            case WalkRewardDialog.GET_REWARD_CAN_DOUBLE:
            case WalkRewardDialog.GET_REWARD_NEED_WATCH_VIDEO:
                getP().getWalkDetails();
                //兑换或双领
                break;
        }
    }

    //控制弹框三种按钮逻辑
    @Override
    public void mContinue(int type, String id) {
        // Continue on the result dialog only refreshes the screen. Continue on a double dialog
        // claims the slot without doubling, and walkReceiveRewardSuccess then reloads details.
        switch (type) {
            case WalkRewardDialog.GET_REWARD_RIGHT_NOW:
                getP().getWalkDetails();
                break;
            case WalkRewardDialog.GET_REWARD_CAN_DOUBLE:
                getP().walkReceiveReward(id, false, WalkRewardDialog.GET_REWARD_CAN_DOUBLE);
                break;
        }
    }

    @Override
    public void wacthDouble(int type, String id) {
        // A double dialog plays an ad and claims with isDouble true. A watch-video dialog plays an
        // ad and claims without doubling, or exchanges steps when its id is "0".
        switch (type) {
            case WalkRewardDialog.GET_REWARD_CAN_DOUBLE:
                loadAd(id, true, WalkRewardDialog.GET_REWARD_CAN_DOUBLE);
                break;
            case WalkRewardDialog.GET_REWARD_NEED_WATCH_VIDEO:
                loadAd(id, false, WalkRewardDialog.GET_REWARD_NEED_WATCH_VIDEO);
                break;
        }
    }

    /**
     * 播放广告并调用接口
     *
     * @param id       活动id
     * @param isDouble 是否双领
     * @param type     类型 0：默认 1：奖励翻倍 2：看视频领取
     */
    private void loadAd(String id, boolean isDouble, int type) {
        // Nothing is sent unless onRewardVerify fires. The id "0" set by the exchange dialog
        // routes to exchangeSteps; any other id claims that slot with the given double flag and
        // type. Either way, a watch-video log entry is recorded.
        MineTTAdManager.loadAd(WalkMakeMoneyActivity.this, "YOUR_TT_AD_CODE_ID", new TTAdListenerImp() {
            @Override
            public void onRewardVerify() {
                if ("0".equals(id)) {
                    getP().exchangeSteps();
                } else {
                    getP().walkReceiveReward(id, isDouble, type);
                }
                NewTaskManager.getInstance().getWatchVideoLogs("7");
            }
        });
    }

    private void showDialog(String amount, String content, boolean isDouble, int type, String id) {
        // Each call builds a new dialog with this activity as its listener; the type and id given
        // here are the values that mContinue and wacthDouble switch on.
        WalkRewardDialog walkRewardDialog = new WalkRewardDialog.Builder().setAmount(amount).setDouble(isDouble).setWatchVideoText(content).setType(type).setId(id).build(this);
        if(!isFinishing())
            walkRewardDialog.show();
        walkRewardDialog.setDialogOnClickListener(this);
    }

    /**
     * When any of the five countdowns ends, details are reloaded, so that button switches from its
     * countdown to the slot name.
     */
    @Override
    public void timeEnd() {
        getP().getWalkDetails();
    }

    /**
     * Ignores the returned reward and only reloads details, which redraws the step count and ring
     * after the exchange.
     */
    public void exchangeStepsSuccess(GoldRewardBean goldRewardBean) {
        getP().getWalkDetails();
    }

    @Override
    protected void onDestroy() {
        // Stops every countdown so none keeps running after the screen is gone; each button is
        // null-checked because the buttons are assigned only in initView.
        super.onDestroy();
        if (tbRightTop != null)
            tbRightTop.stop();
        if (tbLeftTop != null)
            tbLeftTop.stop();
        if (tbLeftCenter != null)
            tbLeftCenter.stop();
        if (tbLeftBottom != null)
            tbLeftBottom.stop();
        if (tbRightCenter != null)
            tbRightCenter.stop();
    }


}
