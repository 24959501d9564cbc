/*
 * Sign-in screen with three task slots and one recommended task card. Each onResume asks the
 * presenter for sign-task progress and asks TaskPoolManager for one task, passing this screen as
 * the listener. getSignDoTaskSuccess marks finished slots and stores whether the reward can be
 * claimed, and getTaskPool fills the recommended card. Taps open a CPA or CPL detail page through
 * ARouterManager, show the make-money dialog, or request the reward with signId. A successful
 * reward closes the screen.
 */
package com.kz.taozizhuan.main.ui.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.main.model.SignDoTaskBean;
import com.kz.taozizhuan.main.presenter.SignInPresenter;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.manager.TaskPoolManager;

import java.util.List;

/**
 * 签到
 */
public class SignInActivity extends BaseActivity<SignInPresenter> implements View.OnClickListener, TaskPoolManager.TaskPoolFinishListener, SignInPresenter.SignTaskView {

    private TextView tvToReceive;

    /**
     * Starts false and is overwritten by every non-null progress response; until the first
     * response arrives, a tap on tv_to_receive shows the dialog instead of claiming.
     */
    private boolean is_receive;

    /**
     * Set from the intent by the injector before use; it is only sent along with the reward
     * request.
     */
    @Autowired
    String signId;

    /**
     * Stays null until getTaskPool first runs, so play-now taps are ignored before then.
     */
    private RecommendTaskPoolBean.ListBean recommendTaskBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public SignInPresenter newP() {
        return new SignInPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Placing both requests in onResume makes them run again each time the screen returns to
        // the foreground, so progress and the card refresh after a task page closes.
        getP().getSignDoTask("1");
        TaskPoolManager.getInstance().requestOneTask(SignInActivity.this);
    }

    private void initView() {
        setBarViewGone();
        Kits.TitleBar.setTitleBarMarginTop(this, bindView(R.id.rl_title_bar));

        bindView(R.id.iv_white_back, this);
        bindView(R.id.tv_play_now, this);

        bindView(R.id.tv_one, this);
        bindView(R.id.tv_two, this);
        bindView(R.id.tv_three, this);

        bindView(R.id.iv_one, this);
        bindView(R.id.iv_two, this);
        bindView(R.id.iv_three, this);

        bindView(R.id.tv_change_task, this);
        tvToReceive = bindView(R.id.tv_to_receive, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_white_back:
                finish();
                break;

            case R.id.tv_play_now:
                if (recommendTaskBean != null) {

                    // Type 1 opens the CPA page with the id, and type 2 opens the CPL page with
                    // the id and package name; any other type does nothing.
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

            case R.id.tv_one:
            case R.id.tv_two:
            case R.id.tv_three:
            case R.id.iv_one:
            case R.id.iv_two:
            case R.id.iv_three:
                ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                break;

            case R.id.tv_to_receive:
                if (is_receive) {
                    getP().getSignReward("1", signId);
                } else {
                    ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                }
                break;

            // Calls the same handler the pool listener uses, so each tap replaces the card with
            // another entry taken from TaskPoolManager.
            case R.id.tv_change_task:
                getTaskPool();
                break;
        }
    }

    /**
     * The list size sets how many slots show as done. For example, 2 entries load logos into
     * iv_one and iv_two, label both 已完成 and call setItemEnable(2), which leaves slot three
     * tappable. Size 0 or more than 3 changes no views, and only size 3 rewrites the receive
     * button text. A null list still updates is_receive.
     */
    public void getSignDoTaskSuccess(SignDoTaskBean signDoTaskBean) {
        if (signDoTaskBean != null) {

            List<SignDoTaskBean.ListsBean> list = signDoTaskBean.getLists();

            is_receive = signDoTaskBean.isIs_receive();

            if (list != null) {

                int size = list.size();

                switch (size) {
                    case 1:
                        GlideManager.withPlaceholder(SignInActivity.this, list.get(0).getLogo_url(), bindView(R.id.iv_one));
                        bindText(R.id.tv_one, "已完成");

                        setItemEnable(1);
                        break;

                    case 2:
                        GlideManager.withPlaceholder(SignInActivity.this, list.get(0).getLogo_url(), bindView(R.id.iv_one));
                        GlideManager.withPlaceholder(SignInActivity.this, list.get(1).getLogo_url(), bindView(R.id.iv_two));

                        bindText(R.id.tv_one, "已完成");
                        bindText(R.id.tv_two, "已完成");

                        setItemEnable(2);
                        break;

                    case 3:

                        GlideManager.withPlaceholder(SignInActivity.this, list.get(0).getLogo_url(), bindView(R.id.iv_one));
                        GlideManager.withPlaceholder(SignInActivity.this, list.get(1).getLogo_url(), bindView(R.id.iv_two));
                        GlideManager.withPlaceholder(SignInActivity.this, list.get(2).getLogo_url(), bindView(R.id.iv_three));

                        bindText(R.id.tv_one, "已完成");
                        bindText(R.id.tv_two, "已完成");
                        bindText(R.id.tv_three, "已完成");

                        setItemEnable(3);
                        tvToReceive.setText("任务完成,点击领取奖励");
                        break;

                }

            }

        }
    }

    /**
     * Disables the first `size` slot views and enables the rest, so unfinished slots still open
     * the dialog; values other than 1 to 3 change nothing.
     */
    private void setItemEnable(int size) {
        switch (size) {
            case 1:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);

                bindEnable(R.id.tv_two, true);
                bindEnable(R.id.tv_three, true);

                bindEnable(R.id.iv_two, true);
                bindEnable(R.id.iv_three, true);

                break;

            case 2:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);

                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.iv_two, false);

                bindEnable(R.id.tv_three, true);
                bindEnable(R.id.iv_three, true);
                break;

            case 3:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.iv_one, false);

                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.iv_two, false);

                bindEnable(R.id.tv_three, false);
                bindEnable(R.id.iv_three, false);
                break;
        }
    }

    /**
     * A false result leaves the screen open with no message.
     */
    public void getSignRewardSuccess(Boolean isSuccess) {

        if (isSuccess) {
            ToastUtils.show("领取奖励成功");
            finish();
        }
    }

    /**
     * Replaces the current card entry and shows its logo, title and reward; for example, a total
     * commission of "1.5" displays as 奖励+1.5元.
     */
    @Override
    public void getTaskPool() {
        recommendTaskBean = TaskPoolManager.getInstance().getOneInTaskPool();

        GlideManager.withPlaceholder(SignInActivity.this, recommendTaskBean.getLogo_url(), bindView(R.id.iv_task_img));

        bindText(R.id.tv_name, recommendTaskBean.getFrontend_plan_title());
        bindText(R.id.tv_earn, "奖励+" + recommendTaskBean.getTotal_commission() + "元");
    }
}
