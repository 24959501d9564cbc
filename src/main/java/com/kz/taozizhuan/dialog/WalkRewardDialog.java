/*
 * Shows a reward dialog built through its nested Builder, which gathers amount, watch-video text,
 * double flag, type and id before build copies them into the dialog. On first show, onCreate
 * inflates the layout and initView hides each text whose value is empty, then show stretches the
 * window to full width. Either button reports the stored type and id to the listener set by
 * setDialogOnClickListener and then dismisses. The listener should be set before any click,
 * because a null listener is skipped without notice.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

//走路得钱领取奖励
public class WalkRewardDialog extends Dialog implements View.OnClickListener {

    /**
     * Named values for type; the dialog itself never inspects type and only passes it back to the
     * listener.
     */
    public static final int GET_REWARD_RIGHT_NOW = 0;
    public static final int GET_REWARD_CAN_DOUBLE = 1;
    public static final int GET_REWARD_NEED_WATCH_VIDEO = 2;

    private String amount;
    private boolean isDouble;
    private String watchVideoText;
    private int type;
    private String id;

    public WalkRewardDialog(Context context, Builder builder) {
        super(context, R.style.MineDialog);
        this.isDouble = builder.isDouble;
        this.watchVideoText = builder.watchVideoText;
        this.amount = builder.amount;
        this.type = builder.type;
        this.id = builder.id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_receive_reward);
        // With both cancel paths off, back presses and outside touches do nothing, so the dialog
        // closes only through the two buttons handled in onClick.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        initView();
    }

    private void initView() {
        TextView tvDouble = findViewById(R.id.tv_double);
        TextView tvNeedWatchVideo = findViewById(R.id.tv_need_watch_video);
        TextView tvRewardAmount = findViewById(R.id.tv_reward_amount);
        TextView tvGold = findViewById(R.id.tv_gold);

        tvRewardAmount.setText(amount);
        // Amount and its gold label share one check, so they appear or disappear together.
        tvGold.setVisibility(Kits.Empty.check(amount) ? View.GONE : View.VISIBLE);
        tvRewardAmount.setVisibility(Kits.Empty.check(amount) ? View.GONE : View.VISIBLE);

        tvNeedWatchVideo.setText(watchVideoText);
        // With no watch-video text the watch button is gone, leaving tv_continue as the only way
        // to close the dialog.
        tvNeedWatchVideo.setVisibility(Kits.Empty.check(watchVideoText) ? View.GONE : View.VISIBLE);

        if (isDouble) {
            tvDouble.setVisibility(View.VISIBLE);
        } else {
            tvDouble.setVisibility(View.GONE);
        }

        // Both buttons are wrapped by ClickDelegate.delay with 500 around this dialog, so their
        // clicks end in onClick below.
        tvNeedWatchVideo.setOnClickListener(ClickDelegate.delay(this, 500));
        findViewById(R.id.tv_continue).setOnClickListener(ClickDelegate.delay(this, 500));
    }

    @Override
    public void onClick(View v) {
        // viewId is the clicked view; this.id is the reward id passed to the listener.
        final int viewId = v.getId();
        if (viewId == R.id.tv_need_watch_video) {//需要观看广告的
            // The listener gets the type and id copied from the Builder; dismiss follows whether
            // or not a listener is set.
            if (onConfirmListener != null) onConfirmListener.wacthDouble(type, this.id);
            dismiss();
        } else if (viewId == R.id.tv_continue) {//继续赚钱
            if (onConfirmListener != null) onConfirmListener.mContinue(type, this.id);
            dismiss();
        }
    }

    @Override
    public void show() {
        // Sizing runs after super.show(), which runs onCreate and setContentView on the first
        // call.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width spans the screen while height follows the inflated layout, and the window is
            // centered both ways.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    private CommonOnConfirmListener onConfirmListener;

    public void setDialogOnClickListener(CommonOnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface CommonOnConfirmListener {
        void mContinue(int type, String id);

        void wacthDouble(int type, String id);
    }

    //建造者
    public static class Builder {
        private boolean isDouble;
        private String watchVideoText;
        private String amount;
        private int type;
        private String id;

        public String getId() {
            return id;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public int getType() {
            return type;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public String getWatchVideoText() {
            return watchVideoText;
        }

        public Builder setWatchVideoText(String watchVideoText) {
            this.watchVideoText = watchVideoText;
            return this;
        }

        public boolean isDouble() {
            return isDouble;
        }

        public Builder setDouble(boolean aDouble) {
            isDouble = aDouble;
            return this;
        }

        public String getAmount() {
            return amount;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }


        /**
         * Each build makes a new dialog from the values set so far; unset fields keep Java
         * defaults: null strings, false, and type 0, which equals GET_REWARD_RIGHT_NOW.
         */
        public WalkRewardDialog build(Context context) {
            return new WalkRewardDialog(context, this);
        }
    }

}
