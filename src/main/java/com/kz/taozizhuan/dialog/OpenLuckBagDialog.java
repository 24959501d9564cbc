/*
 * Shows progress toward a lucky-bag reward for watching videos, working in seconds derived from
 * minute values. The constructor stores progress as needTime*60 - currentTime and takes the bar
 * maximum from the first and third VideoDetailBean intervals. initView turns these into a
 * watched-minutes label and picks either a claim state or a keep-watching state. In the claim
 * state the reward button calls CanReceiveListener without dismissing; otherwise it just
 * dismisses.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kz.base.TzzConfig;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.VideoDetailBean;
import com.kz.taozizhuan.view.MyVideoProgressView;

import java.util.List;

public class OpenLuckBagDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private float progress;
    private int currentTime;
    private int needTime;
    private boolean isCanReceive;
    private CanReceiveListener canReceiveListener;
    private int defaultTime;
    private List<VideoDetailBean> videoDetailBeans;
    private int maxProgress;

    public OpenLuckBagDialog(Context context, int defaultTime,int currentTime, int needTime,List<VideoDetailBean> videoDetailBeans) {
        super(context, R.style.MineDialog);
        this.context = context;
        // With needTime 5 and currentTime 90, progress is 300 - 90 = 210.
        progress = needTime * 60 - currentTime;
        this.needTime = needTime;
        this.currentTime = currentTime;
        this.defaultTime = defaultTime;
        this.videoDetailBeans = videoDetailBeans;

        // Needs at least three beans, because index 2 is read. Intervals of 5 and 10 give
        // maxProgress (10 + 5) * 60 = 900.
        int firstStatusTime = videoDetailBeans.get(0).getInterval_minutes();
        int nextStatusTime = videoDetailBeans.get(2).getInterval_minutes();
        maxProgress = (nextStatusTime+firstStatusTime)*60;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_luck_bag);
        initView();

    }

    private void initView() {
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvWatchTime = findViewById(R.id.tv_watched_time);
        TextView tvGetReward = findViewById(R.id.tv_get_reward);
        TextView tvQuickReceive = findViewById(R.id.tv_quick_receive);
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        tvGetReward.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        MyVideoProgressView myVideoProgressView = findViewById(R.id.progress);
        myVideoProgressView.setMaxProgress(maxProgress);
        // This reduces to currentTime / 60, truncated. For needTime 5 and currentTime 90: (300 -
        // 210) / 60 = 1.5, so time is 1.
        int time = (int) ((needTime*60-progress)/60);
        // progress % 60 is 0 only when currentTime is a whole number of minutes. Otherwise the
        // label rounds up: 210 % 60 = 30, so it shows 2.
        if (progress%60==0){
            tvWatchTime.setText(Kits.Strings.append(time));

        }else {
            tvWatchTime.setText(Kits.Strings.append(time+1));

        }
        // Holds only when currentTime is 0. The label is then overwritten with needTime, and the
        // button switches to claiming.
        if (progress == needTime * 60) {
            isCanReceive = true;
            tvLeft.setText("已刷满视频");
            tvQuickReceive.setText("赶快领取您的奖励吧！");
            tvGetReward.setText("领取奖励");
            tvWatchTime.setText(Kits.Strings.append(needTime));

        } else {
            tvLeft.setText("继续刷");
            tvQuickReceive.setText("即可拆福袋领取奖励");
            tvGetReward.setText("好哒,继续刷视频");
        }
        // The bar receives defaultTime - currentTime, not the progress field, with maxProgress
        // already set above.
        myVideoProgressView.setProgress(videoDetailBeans,defaultTime,defaultTime-currentTime,needTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();


                break;
            case R.id.tv_get_reward:
                if (isCanReceive) {
                    // The dialog stays open, leaving the listener to act. setCanReceiveListener
                    // must have been called before the claim state can be tapped.
                    canReceiveListener.canReceive();

                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        // After showing, the window is set to full width with wrapped height and centred.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);

        }
    }

    public void setCanReceiveListener(CanReceiveListener canReceiveListener) {
        this.canReceiveListener = canReceiveListener;
    }

    public interface CanReceiveListener {
        void canReceive();
    }
}
