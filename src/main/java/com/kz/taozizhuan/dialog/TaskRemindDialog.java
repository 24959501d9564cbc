/*
 * Reminds the user about the newcomer task and loads its progress through NewTaskManager. It then
 * offers either to claim the newcomer reward or to open the newcomer task dialog. onCreate builds
 * the views and then requests progress, passing this as the NewTaskListener. setNewTaskBean fills
 * in the texts and records is_receive, which decides what the action button does.
 * setNewBieTaskBean handles a completed claim: it updates stored state, broadcasts a recheck event
 * and closes.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.event.CheckNewTaskEvent;
import com.kz.taozizhuan.main.model.NewBieTaskBean;
import com.kz.taozizhuan.main.model.NewTaskBean;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.SPVaulesManager;

import org.greenrobot.eventbus.EventBus;

public class TaskRemindDialog extends Dialog implements View.OnClickListener, NewTaskManager.NewTaskListener {

    private Activity mActivity;

    private TextView tvToPlay, tvProgress;

    private NewTaskBean newTaskBean;

    /**
     * Stays false until setNewTaskBean runs, so until then a tap on the action button opens the
     * task dialog.
     */
    private boolean is_receive;

    public TaskRemindDialog(Activity context) {
        super(context, R.style.MineDialog);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_remind);
        initView();
        // Must come after initView, because the listener methods write into tvToPlay and
        // tvProgress.
        NewTaskManager.getInstance().getNewTaskProgress(this);
    }

    private void initView() {
        tvToPlay = findViewById(R.id.tv_to_play);
        tvProgress = findViewById(R.id.tv_progress);
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, 500L));
        tvToPlay.setOnClickListener(ClickDelegate.delay(this, 500L));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_to_play) {
            // When the reward can be claimed, the tap starts the claim and leaves this dialog
            // open; setNewBieTaskBean closes it.
            if (is_receive) {
                NewTaskManager.getInstance().receiveNewBieTask(this);
                return;
            }
            NewcomerTaskDialog newcomerTaskDialog = new NewcomerTaskDialog(mActivity, newTaskBean);
            // If the host activity is finishing, the next dialog is not shown, but this one is
            // still dismissed.
            if (!mActivity.isFinishing()) {
                newcomerTaskDialog.show();
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setNewTaskBean(NewTaskBean bean) {
        newTaskBean = bean;
        is_receive = bean.isIs_receive();
        if (is_receive) {
            tvToPlay.setText("领取新人奖励");
        } else {
            tvToPlay.setText("马上去试玩");
        }
        tvProgress.setText(bean.getProgress());
    }

    @Override
    public void setNewBieTaskBean(NewBieTaskBean bean) {
        ToastUtils.show("领取奖励成功啦");
        // Clears the stored can-do flag and posts CheckNewTaskEvent so subscribers can refresh
        // their newcomer-task state.
        SPVaulesManager.getInstance().setCanDoNewTask(false);
        EventBus.getDefault().post(new CheckNewTaskEvent());
        dismiss();
    }
}
