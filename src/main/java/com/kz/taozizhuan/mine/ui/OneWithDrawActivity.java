/*
 * Runs the one-yuan withdrawal page. Three slots show finished tasks, and a recommended task from
 * the task pool can be started. Each onResume requests the finished-task list and one task from
 * TaskPoolManager, registering this activity as the listener whose getTaskPool reads a task out of
 * the pool. The finished count kept in size gates the withdraw button: only 3 opens the withdraw
 * page, and any other count shows the earn-money dialog. The right title button opens the withdraw
 * page with no such check.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.manager.TaskPoolManager;
import com.kz.taozizhuan.mine.model.OneWithDrawListBean;
import com.kz.taozizhuan.mine.presenter.OneWithDrawPresenter;

import java.util.List;

/**
 * Description :一元提现页面
 */
public class OneWithDrawActivity extends BaseActivity<OneWithDrawPresenter> implements View.OnClickListener, TaskPoolManager.TaskPoolFinishListener {
    /**
     * The task currently shown. When it is null, the play button does nothing.
     */
    private RecommendTaskPoolBean.ListBean recommendTaskBean;
    private TextView tvToWithDraw;
    /**
     * Number of finished tasks from the last list received; it stays 0 until a list arrives.
     */
    private int size;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setRightButtonVisiable("其他提现金额");
        setTitleText("一元提现");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume picks up tasks finished while the user was on another page.
        getP().get_adplan_finish_list();
        TaskPoolManager.getInstance().requestOneTask(this);
    }

    private void initView() {
        bindView(R.id.tv_play_now, this);
        bindView(R.id.tv_one, this);
        bindView(R.id.tv_two, this);
        bindView(R.id.tv_three, this);
        bindView(R.id.iv_one, this);
        bindView(R.id.iv_two, this);
        bindView(R.id.iv_three, this);
        bindView(R.id.tv_change_task, this);
        tvToWithDraw = bindView(R.id.tv_to_withdraw, this);
    }

    @Override
    public OneWithDrawPresenter newP() {
        return new OneWithDrawPresenter();
    }

    @Override
    public void rightClick() {
        super.rightClick();
        jumpToWithDraw();
    }

    private void jumpToWithDraw() {
        //跳转至提现页面
        ARouter.getInstance().build("/app/mine/withdraw").withInt("jumpType", 1).navigation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_play_now:
                if (recommendTaskBean != null) {
                    // Plan type 1 opens the CPA detail by id, and type 2 opens the CPL detail with
                    // id and package name; any other type does nothing.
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
                // Every slot shows the same dialog; setItemEnable marks finished slots disabled.
                ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                break;
            case R.id.tv_change_task:
                // Takes another task straight from the pool without sending a new request.
                getTaskPool();
                break;
            case R.id.tv_to_withdraw:
                // Exactly 3 finished tasks unlock withdrawal; for example size 2 shows the dialog
                // instead.
                if (size == 3) {
                    jumpToWithDraw();
                } else {
                    ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_withdraw;
    }

    public void getAdplanFinishListSuccess(List<OneWithDrawListBean> listBeans) {
        // A null list leaves size and all slots as they were.
        if (listBeans != null) {
            size = listBeans.size();
            // Slots fill in list order. Sizes 0 or above 3 match no case, so the slots stay
            // unchanged while size still updates, and above 3 the withdraw button stays locked
            // because only 3 passes.
            switch (size) {
                case 1:
                    GlideManager.withPlaceholder(this, listBeans.get(0).getLogo_url(), bindView(R.id.iv_one));
                    bindText(R.id.tv_one, "已完成");
                    setItemEnable(1);
                    break;
                case 2:
                    GlideManager.withPlaceholder(this, listBeans.get(0).getLogo_url(), bindView(R.id.iv_one));
                    GlideManager.withPlaceholder(this, listBeans.get(1).getLogo_url(), bindView(R.id.iv_two));
                    bindText(R.id.tv_one, "已完成");
                    bindText(R.id.tv_two, "已完成");
                    setItemEnable(2);
                    break;
                case 3:
                    GlideManager.withPlaceholder(this, listBeans.get(0).getLogo_url(), bindView(R.id.iv_one));
                    GlideManager.withPlaceholder(this, listBeans.get(1).getLogo_url(), bindView(R.id.iv_two));
                    GlideManager.withPlaceholder(this, listBeans.get(2).getLogo_url(), bindView(R.id.iv_three));
                    bindText(R.id.tv_one, "已完成");
                    bindText(R.id.tv_two, "已完成");
                    bindText(R.id.tv_three, "已完成");

                    setItemEnable(3);
                    tvToWithDraw.setText("任务完成,点击去提现");
                    break;
            }
        }
    }

    /**
     * i is the number of finished slots: the text and image of the first i slots are disabled and
     * the rest enabled. Values other than 1 to 3 change nothing.
     */
    private void setItemEnable(int i) {
        switch (i) {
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
                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.tv_three, true);
                bindEnable(R.id.iv_one, false);
                bindEnable(R.id.iv_two, false);
                bindEnable(R.id.iv_three, true);
                break;
            case 3:
                bindEnable(R.id.tv_one, false);
                bindEnable(R.id.tv_two, false);
                bindEnable(R.id.tv_three, false);
                bindEnable(R.id.iv_one, false);
                bindEnable(R.id.iv_two, false);
                bindEnable(R.id.iv_three, false);
                break;
        }
    }

    @Override
    public void getTaskPool() {
        // An empty pool gives null; recommendTaskBean becomes null and the play button stops
        // responding, while the earlier task's views stay on screen.
        recommendTaskBean = TaskPoolManager.getInstance().getOneInTaskPool();
        if (recommendTaskBean != null) {
            GlideManager.withPlaceholder(this, recommendTaskBean.getLogo_url(), bindView(R.id.iv_task_img));
            bindText(R.id.tv_name, recommendTaskBean.getFrontend_plan_title());
            // Builds the reward label, for example 奖励 + total commission + 元.
            bindText(R.id.tv_earn, Kits.Strings.append("奖励").append(recommendTaskBean.getTotal_commission()).append("元"));
        }
    }
}
