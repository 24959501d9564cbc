/*
 * Shows three newcomer tasks (profile, five videos, a third task that opens another dialog) and a
 * claim button that appears once all three show as done. Initial states come from NewTaskBean in
 * initData, where status 1 means not done. Later, the video state changes through a rewarded-ad
 * callback and the profile state through a NewTaskFinishEvent on EventBus. isFinishAll treats the
 * three buttons' selected state as the record of completion. A claim goes through
 * NewTaskManager.receiveNewBieTask with this dialog as listener; on success, setNewBieTaskBean
 * marks newcomer tasks as no longer available, posts CheckNewTaskEvent and dismisses.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.TzzConfig;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.event.CheckNewTaskEvent;
import com.kz.taozizhuan.event.NewTaskFinishEvent;
import com.kz.taozizhuan.listenerImp.TTAdListenerImp;
import com.kz.taozizhuan.main.model.NewBieTaskBean;
import com.kz.taozizhuan.main.model.NewTaskBean;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.manager.ttad.MineTTAdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewcomerTaskDialog extends Dialog implements View.OnClickListener, NewTaskManager.NewTaskListener {
    private Activity mActivity;

    private TextView tvWatchProgress;
    private TextView tvGet;
    private TextView tvCompleteOne;
    private TextView tvCompleteTwo;
    private TextView tvCompleteThree;
    /**
     * Videos watched, parsed from the part of the progress string before "/". Only exactly 5 marks
     * the task done.
     */
    private int count;
    private NewTaskBean newTaskBean;

    public NewcomerTaskDialog(Activity context,NewTaskBean newTaskBean) {
        super(context, R.style.MineDialog);
        this.mActivity = context;
        this.newTaskBean = newTaskBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newcomer_task);
        // Registered here and unregistered in onStop, which runs when the dialog is dismissed, so
        // events arrive only while it is showing.
        EventBus.getDefault().register(this);

        initView();
    }

    /**
     * Delivered on the main thread. The null check covers an event arriving before the views are
     * bound. The task is marked done with the same text, disabled and selected trio used in
     * initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewTaskFinishEvent event) {
        if (tvCompleteOne!=null){
            tvCompleteOne.setText("已完成");
            tvCompleteOne.setEnabled(false);
            tvCompleteOne.setSelected(true);
        }

        isFinishAll();
    }

    private void initView() {
        tvWatchProgress = findViewById(R.id.tv_watch_progress);
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        tvGet = findViewById(R.id.tv_get);
        tvCompleteOne = findViewById(R.id.tv_to_complete_one);
        tvCompleteTwo = findViewById(R.id.tv_to_complete_two);
        tvCompleteThree = findViewById(R.id.tv_to_complete_three);

        tvCompleteOne.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        tvCompleteTwo.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        tvCompleteThree.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        tvGet.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        // initData writes into the views, so it must follow the findViewById calls above.
        initData();


    }

    private void initData() {
        if (newTaskBean!=null){
            String watchVideoProgress = newTaskBean.getWatch_video_progress();
            // "2/5" splits into ["2","5"] and sets count to 2. Integer.parseInt throws if the
            // first part is not an integer, and the raw string is shown unchanged.
            String[] split = watchVideoProgress.split("/");
            if (split.length>0){
                count =  Integer.parseInt(split[0]);
            }
            tvWatchProgress.setText(watchVideoProgress);
            int watchVideoStatus = newTaskBean.getWatch_video_status();
            int completeProfileStatus = newTaskBean.getComplete_profile_status();
            int finishTaskStatus = newTaskBean.getFinish_task_status();
            //task status,1 未完成  其他已完成
            if (completeProfileStatus==1){
                tvCompleteOne.setText("去完成");
                tvCompleteOne.setEnabled(true);
                tvCompleteOne.setSelected(false);

            }else {
                tvCompleteOne.setText("已完成");
                tvCompleteOne.setEnabled(false);
                tvCompleteOne.setSelected(true);

            }
            if (watchVideoStatus==1){
                tvCompleteTwo.setText("去完成");
                tvCompleteTwo.setEnabled(true);
                tvCompleteTwo.setSelected(false);

            }else {
                tvCompleteTwo.setText("已完成");
                tvCompleteTwo.setEnabled(false);
                tvCompleteTwo.setSelected(true);

            }
            if (finishTaskStatus==1){
                tvCompleteThree.setText("去完成");
                tvCompleteThree.setEnabled(true);
                tvCompleteThree.setSelected(false);

            }else {
                tvCompleteThree.setText("已完成");
                tvCompleteThree.setEnabled(false);
                tvCompleteThree.setSelected(true);

            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_to_complete_one:
                //去完善资料
                ARouter.getInstance().build("/app/webview/task_web").withString("url","http://h5.app.example/diaocha.html").navigation();
                break;
            case R.id.tv_to_complete_two:
                MineTTAdManager.loadAd(mActivity, "YOUR_TT_AD_CODE_ID_NEWCOMER_TASK", new TTAdListenerImp() {
                    @Override
                    public void onRewardVerify() {
                        // One increment per verified reward. The label is rebuilt as "(count/5)"
                        // with parentheses, so count 2 becomes "(3/5)", unlike the raw text set by
                        // initData.
                        count++;
                        tvWatchProgress.setText(Kits.Strings.append("(").append(count).append("/5)"));
                        checkCount();
                        // Reports the view to NewTaskManager with task type "1", after the UI
                        // update.
                        NewTaskManager.getInstance().getWatchVideoLogs("1");
                    }
                });

                break;
            case R.id.tv_to_complete_three:
                // The third task hands off to another dialog through ShowDialogManager and closes
                // this one.
                ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                dismiss();
                break;
            case R.id.tv_get:
                // The result comes back through the NewTaskListener callbacks, and
                // setNewBieTaskBean handles success.
                NewTaskManager.getInstance().receiveNewBieTask(this);

                break;
        }
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    private void checkCount() {
        // Exactly 5 marks the task done and rechecks whether all tasks are finished; any other
        // count restores the "to do" state.
        if (count == 5) {
            tvCompleteTwo.setEnabled(false);
            tvCompleteTwo.setSelected(true);
            tvCompleteTwo.setText("已完成");
            isFinishAll();
        } else {
            tvCompleteTwo.setEnabled(true);
            tvCompleteTwo.setSelected(false);
            tvCompleteTwo.setText("去完成");

        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onCreate, so the dialog is not left subscribed after it
        // closes.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setNewBieTaskBean(NewBieTaskBean newBieTaskBean) {
        // Saves that newcomer tasks can no longer be done, tells other subscribers to refresh
        // through CheckNewTaskEvent, then closes.
        ToastUtils.show("领取奖励成功啦");
        //领取成功控制不在显示  新人任务
        SPVaulesManager.getInstance().setCanDoNewTask(false);
        //发送跟新新人任务的EVENT
        EventBus.getDefault().post(new CheckNewTaskEvent());
        dismiss();
    }

    @Override
    public void setNewTaskBean(NewTaskBean newTaskBean) {

    }

    /**
     * Shows tvGet once all three buttons are selected; nothing here hides it again. The null
     * checks allow calls before initView.
     */
    private void isFinishAll(){
        if (tvCompleteOne!=null&&tvCompleteTwo!=null&&tvCompleteThree!=null){
            if (tvCompleteOne.isSelected()&&tvCompleteTwo.isSelected()&&tvCompleteThree.isSelected()){
                if (tvGet!=null){
                    tvGet.setVisibility(View.VISIBLE);
                }
            }
        }

    }


}
