/*
 * Shows progress toward a five-task reissue sign-in, plus one recommended task to try next. On
 * each onResume the presenter is asked for sign task progress with type "2", and TaskPoolManager
 * is asked for one task with this activity as listener. getTaskPool, also run by the change-task
 * button, pulls that task into the card. getSignDoTaskSuccess paints one slot per completed task
 * and records whether the reward may be claimed. The receive button uses that flag and the
 * injected signId to request the reward, and the screen closes once the claim succeeds.
 */
package com.kz.taozizhuan.main.ui.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.main.model.SignDoTaskBean;
import com.kz.taozizhuan.main.presenter.ReissueSignPresenter;
import com.kz.taozizhuan.main.presenter.SignInPresenter;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.manager.TaskPoolManager;

import java.util.List;

/**
 * 签到
 */
public class ReissueSignActivity extends BaseActivity<ReissueSignPresenter> implements View.OnClickListener, TaskPoolManager.TaskPoolFinishListener, SignInPresenter.SignTaskView {
    @Override
    public ReissueSignPresenter newP() {
        return new ReissueSignPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress and the recommended task are reloaded on every resume, so coming back from a
        // task detail screen shows any newly completed task; the same type string "2" goes with
        // the reward request below.
        getP().getSignDoTask("2");
        TaskPoolManager.getInstance().requestOneTask(this);
    }

    /**
     * Registers this activity as click listener on the back, play, change-task and receive buttons
     * and on all ten slot views; only the receive button is kept in a field, because its text is
     * rewritten later.
     */
    private void initView() {
        setBarViewGone();
        Kits.TitleBar.setTitleBarMarginTop(this, bindView(R.id.rl_title_bar));
        bindView(R.id.iv_white_back, this);
        bindView(R.id.tv_play_now, this);
        bindView(R.id.tv_one, this);
        bindView(R.id.tv_two, this);
        bindView(R.id.tv_three, this);
        bindView(R.id.tv_four, this);
        bindView(R.id.tv_five, this);
        bindView(R.id.iv_one, this);
        bindView(R.id.iv_two, this);
        bindView(R.id.iv_three, this);
        bindView(R.id.iv_four, this);
        bindView(R.id.iv_five, this);
        bindView(R.id.tv_change_task, this);
        tvToReceive= bindView(R.id.tv_to_receive, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.tv_change_task:
                getTaskPool();
                break;
            // Routes by the plan type of the task in the card: 1 opens the CPA detail by id, 2
            // opens the CPL detail with id and package name; any other type, or no task loaded
            // yet, does nothing.
            case R.id.tv_play_now:   //立即赚钱
                if (recommendTaskBean != null) {
                    switch (recommendTaskBean.getAdplan_type()) {
                        case 1:
                            ARouterManager.getInstance().jumpCpaTaskDetail(recommendTaskBean.getId());
                            break;
                        case 2:
                            ARouterManager.getInstance().jumpCplTaskDetail(recommendTaskBean.getId(), recommendTaskBean.getPackage_name());
                            break;
                    }
                }
                break;
            // Any slot tap opens the make-money dialog; once getSignDoTaskSuccess disables a
            // completed slot, Android stops delivering its clicks, so only unfinished slots reach
            // this case.
            case R.id.tv_one:
            case R.id.tv_two:
            case R.id.tv_three:
            case R.id.tv_four:
            case R.id.tv_five:
            case R.id.iv_one:
            case R.id.iv_two:
            case R.id.iv_three:
            case R.id.iv_four:
            case R.id.iv_five:
                ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                break;
            case R.id.tv_to_receive:
                // The reward is requested only when the last progress response allowed it;
                // otherwise the user is sent back to earning.
                if(is_receive){
                    getP().getSignReward("2",signId);
                }else{
                    ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                }
                break;
        }
    }

    /**
     * is_receive is stored before the list check, so a response without a list still updates the
     * receive button. The list size picks how many leading slots get a logo and the completed
     * label. For three items, iv_one to iv_three load logos 0 to 2, tv_one to tv_three read as
     * completed, and setItemEnable(3) disables slots one to three while leaving four and five
     * enabled. A size of 0 or above 5 leaves the slots untouched.
     */
    public void getSignDoTaskSuccess(SignDoTaskBean bean) {
        if (bean == null) return;
        List<SignDoTaskBean.ListsBean> lists = bean.getLists();
        is_receive=bean.isIs_receive();
        if (lists == null) return;
        switch (lists.size()) {
            case 1:
                GlideManager.withPlaceholder(this, lists.get(0).getLogo_url(), bindView(R.id.iv_one));
                bindText(R.id.tv_one, "已完成");
                setItemEnable(1);
                break;
            case 2:
                GlideManager.withPlaceholder(this, lists.get(0).getLogo_url(), bindView(R.id.iv_one));
                GlideManager.withPlaceholder(this, lists.get(1).getLogo_url(), bindView(R.id.iv_two));
                bindText(R.id.tv_one, "已完成");
                bindText(R.id.tv_two, "已完成");
                setItemEnable(2);
                break;
            case 3:
                GlideManager.withPlaceholder(this, lists.get(0).getLogo_url(), bindView(R.id.iv_one));
                GlideManager.withPlaceholder(this, lists.get(1).getLogo_url(), bindView(R.id.iv_two));
                GlideManager.withPlaceholder(this, lists.get(2).getLogo_url(), bindView(R.id.iv_three));
                bindText(R.id.tv_one, "已完成");
                bindText(R.id.tv_two, "已完成");
                bindText(R.id.tv_three, "已完成");
                setItemEnable(3);
                break;
            case 4:
                GlideManager.withPlaceholder(this, lists.get(0).getLogo_url(), bindView(R.id.iv_one));
                GlideManager.withPlaceholder(this, lists.get(1).getLogo_url(), bindView(R.id.iv_two));
                GlideManager.withPlaceholder(this, lists.get(2).getLogo_url(), bindView(R.id.iv_three));
                GlideManager.withPlaceholder(this, lists.get(3).getLogo_url(), bindView(R.id.iv_four));
                bindText(R.id.tv_one, "已完成");
                bindText(R.id.tv_two, "已完成");
                bindText(R.id.tv_three, "已完成");
                bindText(R.id.tv_four, "已完成");
                setItemEnable(4);
                break;
            case 5:
                GlideManager.withPlaceholder(this, lists.get(0).getLogo_url(), bindView(R.id.iv_one));
                GlideManager.withPlaceholder(this, lists.get(1).getLogo_url(), bindView(R.id.iv_two));
                GlideManager.withPlaceholder(this, lists.get(2).getLogo_url(), bindView(R.id.iv_three));
                GlideManager.withPlaceholder(this, lists.get(3).getLogo_url(), bindView(R.id.iv_four));
                GlideManager.withPlaceholder(this, lists.get(4).getLogo_url(), bindView(R.id.iv_five));
                bindText(R.id.tv_one, "已完成");
                bindText(R.id.tv_two, "已完成");
                bindText(R.id.tv_three, "已完成");
                bindText(R.id.tv_four, "已完成");
                bindText(R.id.tv_five, "已完成");
                setItemEnable(5);
                // Only a full set of five rewrites the receive button text to prompt claiming.
                tvToReceive.setText("任务完成,点击领取奖励");
                break;
        }
    }

    /**
     * The screen closes on success; a false result leaves it open with no message.
     */
    public void getSignRewardSuccess(Boolean isSuccess) {
        if(isSuccess){
            ToastUtils.show("领取奖励成功");
            finish();
        }
    }
    /**
     * 签到记录ID
     */
    String signId;

    /**
     * Disables the text and image of the first position slots and enables the rest. A smaller
     * count on a later refresh therefore re-enables slots, and positions outside 1 to 5 change
     * nothing.
     */
    private void setItemEnable(int position) {
        switch (position) {
            case 1:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);
                bindEnable(R.id.tv_two, true);
                bindEnable(R.id.iv_two, true);
                bindEnable(R.id.tv_three, true);
                bindEnable(R.id.iv_three, true);
                bindEnable(R.id.tv_four, true);
                bindEnable(R.id.iv_four, true);
                bindEnable(R.id.tv_five, true);
                bindEnable(R.id.iv_five, true);
                break;
            case 2:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);
                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.iv_two, false);
                bindEnable(R.id.tv_three, true);
                bindEnable(R.id.iv_three, true);
                bindEnable(R.id.tv_four, true);
                bindEnable(R.id.iv_four, true);
                bindEnable(R.id.tv_five, true);
                bindEnable(R.id.iv_five, true);
                break;
            case 3:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);
                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.iv_two, false);
                bindEnable(R.id.tv_three, false);
                bindEnable(R.id.iv_three, false);
                bindEnable(R.id.tv_four, true);
                bindEnable(R.id.iv_four, true);
                bindEnable(R.id.tv_five, true);
                bindEnable(R.id.iv_five, true);
                break;
            case 4:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);
                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.iv_two, false);
                bindEnable(R.id.tv_three, false);
                bindEnable(R.id.iv_three, false);
                bindEnable(R.id.tv_four, false);
                bindEnable(R.id.iv_four, false);
                bindEnable(R.id.tv_five, true);
                bindEnable(R.id.iv_five, true);
                break;
            case 5:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);
                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.iv_two, false);
                bindEnable(R.id.tv_three, false);
                bindEnable(R.id.iv_three, false);
                bindEnable(R.id.tv_four, false);
                bindEnable(R.id.iv_four, false);
                bindEnable(R.id.tv_five, false);
                bindEnable(R.id.iv_five, false);
                break;
        }
    }

    /**
     * Task shown in the card; null until getTaskPool first runs, which keeps the play button
     * inert.
     */
    private RecommendTaskPoolBean.ListBean recommendTaskBean;
    /**
     * Whether the sign reward can be claimed, from the last progress response; false until one
     * arrives.
     */
    private boolean is_receive;
    private TextView tvToReceive;
    /**
     * Takes one task from the shared pool and fills the card's logo, title and reward line, e.g. a
     * commission of 1.5 reads 奖励+1.5元. It runs as the pool callback after requestOneTask and again
     * on each change-task tap, each time replacing recommendTaskBean.
     */
    @Override
    public void getTaskPool() {
        recommendTaskBean = TaskPoolManager.getInstance().getOneInTaskPool();
        GlideManager.withPlaceholder(this, recommendTaskBean.getLogo_url(), bindView(R.id.iv_task_img));
        bindText(R.id.tv_name, recommendTaskBean.getFrontend_plan_title());
        bindText(R.id.tv_earn, "奖励+" + recommendTaskBean.getTotal_commission() + "元");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reissue_sign;
    }
}
