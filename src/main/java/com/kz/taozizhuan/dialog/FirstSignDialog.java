/*
 * Shows a reward dialog whose claim button unlocks after three rewarded video views. The view
 * count starts from the constructor value, but onCreate replaces it with any nonzero count saved
 * in SPVaulesManager. Each reward verified by MineTTAdManager raises the count, saves it,
 * refreshes the "n/3" label, logs to NewTaskManager with "4" and re-runs checkCount to set the
 * claim button's selected state. Claiming calls the ReceiveAwardListener and then dismisses.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.kz.base.TzzConfig;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.listenerImp.TTAdListenerImp;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ttad.MineTTAdManager;

public class FirstSignDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private ReceiveAwardListener receiveAwardListener;
    private String amount;
    private TextView tvWatchCount;

    private TextView tvGet;
    /**
     * Number of verified views. Only the exact value 3 counts as complete, both in onClick and in
     * checkCount.
     */
    private int count;
    private ImageView ivVideo;

    public FirstSignDialog(Activity context,String amount,int count) {
        super(context, R.style.MineDialog);
        this.mActivity = context;
        this.amount = amount;
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_sign);

        // A stored 0 is treated as nothing saved, so the constructor's count is kept. Any other
        // stored value wins: stored 2 with constructor 0 shows "2/3".
        if (SPVaulesManager.getInstance().getFisrtSignWatchCount()!=0){
            count =  SPVaulesManager.getInstance().getFisrtSignWatchCount();
        }
        initView();
        // Must run after initView, because it reads tvGet, which is bound there.
        checkCount();

    }

    private void initView() {
        tvWatchCount = findViewById(R.id.tv_watch_count);
        tvWatchCount.setText(count+"/3");
        tvGet = findViewById(R.id.tv_get);
        TextView tvGetReward = findViewById(R.id.tv_get_reward);
        tvGetReward.setText(amount);
        ivVideo = findViewById(R.id.iv_video);

        // All three clickable views are routed through ClickDelegate.delay with
        // TzzConfig.CLICK_TIME into this dialog's onClick.
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        findViewById(R.id.tv_get).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));

        ivVideo.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_video:
                // At 3 views no further ad is loaded, and the user is told to claim the reward.
                if (count == 3){
                  ToastUtils.show("可以领取奖励啦~");
                  return;
                }
                MineTTAdManager.loadAd(mActivity, "YOUR_TT_AD_CODE_ID_FIRST_SIGN", new TTAdListenerImp() {
                    @Override
                    public void onRewardVerify() {
                        // Runs only when the ad SDK verifies the reward. The count is saved at
                        // once, so reopening the dialog resumes from it.
                        count++;
                        //本地存视频次数
                        SPVaulesManager.getInstance().setFisrtSignWatchCount(count);
                        tvWatchCount.setText(Kits.Strings.append(count).append("/3"));
                        NewTaskManager.getInstance().getWatchVideoLogs("4");
                        checkCount();

                    }
                });

                break;
            case R.id.tv_get:
                if (count==3) {
                    // Requires setReceiveAwardListener to have been called before a claim at count
                    // 3.
                    receiveAwardListener.getReward();
                    dismiss();

                }else {
                    ToastUtils.show("请点击播放按钮,看视频三次即可领取红包");
                }
                break;
        }
    }

    @Override
    public void show() {
        // Window attributes are set after super.show(), stretching the dialog to full width with
        // wrapped height and centring it.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void setReceiveAwardListener(ReceiveAwardListener receiveAwardListener) {
        this.receiveAwardListener = receiveAwardListener;
    }

    private void checkCount(){
        // The selected state drives the claim button's look; it is selected only at exactly 3.
        if (count==3){
            tvGet.setSelected(true);
        }else {
            tvGet.setSelected(false);
        }
    }

    public interface ReceiveAwardListener {
        void getReward();
    }

}
