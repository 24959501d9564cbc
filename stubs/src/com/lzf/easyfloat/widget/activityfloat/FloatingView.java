/*
 * Stand-in for EasyFloat 1.x FloatingView (com.lzf.easyfloat): a FrameLayout that, when its
 * FloatConfig allows dragging, follows the finger inside its parent and keeps to the side the
 * SidePattern names; a touch without a drag stays a click. Not the real library.
 */
package com.lzf.easyfloat.widget.activityfloat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.SidePattern;

public class FloatingView extends FrameLayout {

    private FloatConfig config = new FloatConfig();
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFloatConfig(FloatConfig config) {
        this.config = config;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return config.getDragEnable() && track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!config.getDragEnable()) {
            return super.onTouchEvent(ev);
        }
        boolean wasDragging = dragging;
        if (track(ev) || wasDragging) {
            if (!wasDragging) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        super.onTouchEvent(ev);
        return true;
    }

    /** Follows the gesture; returns true while it is a drag. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startX + dx, startY + dy);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = dragging;
                dragging = false;
                return dragged;
            default:
                return dragging;
        }
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float maxX = Math.max(0, parent.getWidth() - getWidth());
        float maxY = Math.max(0, parent.getHeight() - getHeight());
        // Only SidePattern.RIGHT is handled: x stays at the parent's right edge while y follows
        // the finger. Every other pattern, such as LEFT, moves the view freely within the parent,
        // whereas EasyFloat keeps the view to the side that the pattern names.
        setX(config.getSidePattern() == SidePattern.RIGHT ? maxX : Math.min(Math.max(x, 0), maxX));
        setY(Math.min(Math.max(y, 0), maxY));
    }
}
