/*
 * Counts down whole seconds on the main thread and draws the elapsed share as an arc. setDuration
 * resets the state and can start at once; resume and pause start and stop a tick runnable that
 * reposts itself, decrementing remaining each second, redrawing, reporting timeChange, and ending
 * with onFinish at zero. The running flag and the single posted tick keep only one countdown
 * going.
 */
package com.kz.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形倒计时：每秒回调剩余秒数，结束时回调onFinish
 */
public class TimerCircle extends View {

    public interface onTimerListener {
        void timeChange(int currentTime);

        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private onTimerListener listener;
    private int total;
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Skips a tick that runs after running was cleared.
            if (!running) return;
            remaining--;
            invalidate();
            if (listener != null) listener.timeChange(remaining);
            if (remaining <= 0) {
                running = false;
                if (listener != null) listener.onFinish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setTimerListenter(onTimerListener listener) {
        this.listener = listener;
    }

    /**
     * @param duration 总时长(秒)
     * @param elapsed  已经走过的时长(秒)
     * @param start    是否开始倒计时
     */
    public void setDuration(int duration, int elapsed, boolean start) {
        // Drops any pending tick so an earlier loop cannot keep counting after a reset.
        handler.removeCallbacks(tick);
        total = duration;
        // Elapsed beyond duration clamps to 0, e.g. 30 total with 45 elapsed gives 0; resume then
        // does not start, so onFinish is not called.
        remaining = Math.max(0, duration - elapsed);
        running = false;
        invalidate();
        if (listener != null) listener.timeChange(remaining);
        if (start) resume();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // A second resume would post another tick and count twice as fast, hence the running
        // check.
        if (running || remaining <= 0) return;
        running = true;
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the thick outline inside the view bounds.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.parseColor("#ffe4d8"));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#ff6538"));
        // Sweeps the elapsed share clockwise from the top, e.g. total 60 with 15 remaining sweeps
        // 270 degrees; a zero total draws a full ring.
        float sweep = total <= 0 ? 360 : 360f * (total - remaining) / total;
        canvas.drawArc(rect, -90, sweep, false, paint);
    }
}
