/*
 * A button that runs one of two countdowns on a Handler. start() runs a 60-second resend countdown
 * that shows the seconds left in grey with the button disabled, then sets a fixed label, restores
 * the color and enables it again. start(millis, endTitle) shows the remaining time as mm:ss and at
 * zero shows endTitle and calls the TimeButtonListener. Each countdown is a Runnable that reposts
 * itself every second; starting one again removes the pending tick of the previous one of that
 * kind, and stopSecond and stop remove such ticks.
 */
package com.kz.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.kz.base.R;
import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;

public class TimeButton extends AppCompatButton {
    private Context context;
    private SendCodeRunnable sendCodeRunnable;
    private CountRunnable countRunnable;
    /**
     * Created in the constructor, so every tick runs on the looper of the thread that built the
     * view.
     */
    private Handler handler;
    /**
     * Kept so the resend countdown can restore the configured color after its grey phase.
     */
    private int mColor;
    private TimeButtonListener timeButtonListener;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * 倒计时Button
     */
    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        handler = new Handler();

        // Read before setTextColor, so an XML buttonTextColor overrides the #333333 default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeButton, defStyle, 0);
        mColor = ta.getColor(R.styleable.TimeButton_buttonTextColor, Color.parseColor("#333333"));
        ta.recycle();

        setTextColor(mColor);
    }

    /**
     * 开始倒计时间
     */
    public void start() {
        // Drops a pending tick so that two resend countdowns never run at once.
        if (sendCodeRunnable != null) {
            handler.removeCallbacks(sendCodeRunnable);
        }
        sendCodeRunnable = new SendCodeRunnable();
        // post runs the first tick on the next loop rather than a second later, so the text
        // changes to 59 seconds right away.
        handler.post(sendCodeRunnable);
    }

    /**
     * 停止倒计时
     */
    public void stopSecond() {
        // Only the pending tick is removed; the text and the disabled state stay as last set.
        handler.removeCallbacks(sendCodeRunnable);
    }

    public void start(long millisInFuture, String endTitle) {
        if (countRunnable != null) {
            handler.removeCallbacks(countRunnable);
        }
        countRunnable = new CountRunnable(millisInFuture, endTitle);
        // The first tick runs at once and already subtracts 1000: start(5000, t) shows 00:04,
        // 00:03, 00:02, 00:01, and the fifth tick reaches 0 and ends.
        handler.post(countRunnable);
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        handler.removeCallbacks(countRunnable);
    }

    private String formatTime(long time) {
        // Integer division drops partial seconds, so 1500 ms shows as 00:01.
        long total = time / 1000;
        // 125000 ms gives total 125, minute 2 and second 5, shown as "02:05".
        int minute = (int) (total / 60);
        int second = (int) (total % 60);

        // Values below 10 get a leading zero; minutes of 100 or more print in full, e.g. 6000000
        // ms as 100:00.
        if (minute < 10) {
            return second < 10 ? "0"+minute+":0"+second : "0" + minute + ":" + second;
        } else {
            return second < 10 ? minute+":0"+second : minute + ":" + second;

        }
    }

    private class CountRunnable implements Runnable {
        private long mCount;
        private String endTitle;

        public CountRunnable(long count, String endTitle) {
            this.mCount = count;
            this.endTitle = endTitle;
        }

        @Override
        public void run() {
            mCount -= 1000;
            // Repeated on every tick, so the button stays unclickable for the whole countdown.
            setEnabled(false);
            MineLog.d("sjk", "走到了" + mCount);

            if (mCount <= 0) {
                // Re-enabled at the end; if endTitle is empty, the last text stays.
                setEnabled(true);
                //结束显示
                if (!Kits.Empty.check(endTitle)) {
                    setText(endTitle);
                }
                if (timeButtonListener != null) {
                    timeButtonListener.timeEnd();
                }
                return;
            }
            setText(formatTime(mCount));
            // Reposting the same instance keeps mCount across ticks; the chain ends only at zero
            // or through removeCallbacks.
            handler.postDelayed(this, 1000);
        }
    }

    public void setTimeButtonListener(TimeButtonListener timeButtonListener) {
        this.timeButtonListener = timeButtonListener;
    }

    public interface TimeButtonListener {
        void timeEnd();
    }

    private class SendCodeRunnable implements Runnable {
        /**
         * A new runnable per start(), so each resend countdown begins again at 60.
         */
        private int mCount = 60;

        @Override
        public void run() {
            mCount--;

            // Reached on the 60th tick, about 59 seconds after start, because the first tick runs
            // at once.
            if (mCount == 0) {
                setText("获取验证码");
                // Restores the color the constructor set from buttonTextColor.
                setTextColor(mColor);
                setEnabled(true);
            } else {
                setText(Kits.Strings.append("重新获取(").append(mCount).append("s)"));
                // Only this branch reposts, so the chain stops by itself once the zero branch
                // runs.
                setTextColor(Color.parseColor("#BABABA"));
                setEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    }
}
