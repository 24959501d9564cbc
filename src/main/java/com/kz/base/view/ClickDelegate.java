/*
 * Wraps a click listener and forwards a click only when more than minDelay milliseconds have
 * passed since the last click it forwarded.
 */
package com.kz.base.view;

import android.view.View;

/**
 * Describe: view点击事件防重复
 */

public class ClickDelegate implements View.OnClickListener {

    private View.OnClickListener listener;
    private long minDelay = 1200;
    private long lastTime;

    /**
     * A null listener yields null, so passing the result to setOnClickListener still clears the
     * listener.
     */
    public static View.OnClickListener delay(View.OnClickListener listener, long delay) {
        if (listener == null) {
            return null;
        } else {
            return new ClickDelegate(listener, delay);
        }
    }

    private ClickDelegate(View.OnClickListener listener, long minDelay) {
        this.listener = listener;
        this.minDelay = minDelay;
    }

    @Override
    public void onClick(View v) {
        long current = System.currentTimeMillis();
        // lastTime starts at 0, so the first click passes. With a delay of 1200, clicks at t and
        // t+1000 forward only the first. Dropped clicks do not move lastTime, so they do not
        // extend the wait.
        if (current - lastTime > minDelay) {
            lastTime = current;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
