/*
 * Lays a dim full-window overlay with a white rounded frame and a tip text on the activity's decor
 * view, then steps through up to four anchor views, one per tap. The Runnable and the click
 * listener share a step counter held in a one-element array. Each run moves to the next non-null
 * anchor and places the frame and tip around it. After the last anchor it removes the overlay,
 * records the flag through SPVaulesManager and calls the finish callback.
 */
package com.kz.taozizhuan.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 首页新手引导：依次高亮4个控件，点击任意处进入下一步，全部走完后不再展示
 */
public class GuideViewManager {

    private static GuideViewManager instance;

    /**
     * Indexed by the same step as the anchors array, so the texts must stay in the same order as
     * the view parameters.
     */
    private static final String[] TIPS = {"应用赚、游戏赚，海量任务随心赚", "一元就能提现，秒到账", "世界红包，每天都能领", "点我赚钱，一键领取任务"};

    public static GuideViewManager getInstance() {
        if (instance == null) {
            synchronized (GuideViewManager.class) {
                if (instance == null) {
                    instance = new GuideViewManager();
                }
            }
        }
        return instance;
    }

    public interface GuideViewFinish {
        void closeGuideView();
    }

    /**
     * 为空的控件跳过
     */
    public void showGuideView(Activity activity, View yellowView, View clOnceWithDraw, View whiteView, View ivClick, final GuideViewFinish guideViewFinish) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final View[] anchors = {yellowView, clOnceWithDraw, whiteView, ivClick};
        final FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.parseColor("#B3000000"));
        final View frame = new View(activity);
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke(4, Color.WHITE);
        stroke.setCornerRadius(12);
        frame.setBackground(stroke);
        final TextView tip = new TextView(activity);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setGravity(Gravity.CENTER);
        layer.addView(frame);
        layer.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        decorView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts at -1 so the first run lands on index 0. For example, with clOnceWithDraw null
        // the steps go 0, 2, 3 and TIPS[1] is never shown.
        final int[] step = {-1};
        final Runnable next = new Runnable() {
            @Override
            public void run() {
                step[0]++;
                while (step[0] < anchors.length && anchors[step[0]] == null) {
                    step[0]++;
                }
                if (step[0] >= anchors.length) {
                    decorView.removeView(layer);
                    SPVaulesManager.getInstance().setIsShowGuideView();
                    if (guideViewFinish != null) {
                        guideViewFinish.closeGuideView();
                    }
                    return;
                }
                View anchor = anchors[step[0]];
                int[] anchorLocation = new int[2];
                int[] layerLocation = new int[2];
                anchor.getLocationInWindow(anchorLocation);
                layer.getLocationInWindow(layerLocation);
                // Both positions are in window coordinates, so subtracting gives the anchor's
                // offset inside the overlay.
                int left = anchorLocation[0] - layerLocation[0];
                int top = anchorLocation[1] - layerLocation[1];
                // The frame is 16px larger than the anchor and shifted 8px up and left, leaving an
                // 8px gap on every side.
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(anchor.getWidth() + 16, anchor.getHeight() + 16);
                frameParams.leftMargin = left - 8;
                frameParams.topMargin = top - 8;
                frame.setLayoutParams(frameParams);
                tip.setText(TIPS[step[0]] + "\n(点击任意处继续)");
                FrameLayout.LayoutParams tipParams = (FrameLayout.LayoutParams) tip.getLayoutParams();
                // 控件在下半屏时提示文字放在上方
                if (top > layer.getHeight() / 2) {
                    tipParams.gravity = Gravity.BOTTOM;
                    tipParams.topMargin = 0;
                    // With an overlay 2000px high and top at 1200, bottomMargin is 2000 - 1200 +
                    // 40 = 840, so the tip's bottom edge sits 40px above the anchor.
                    tipParams.bottomMargin = layer.getHeight() - top + 40;
                } else {
                    tipParams.gravity = Gravity.TOP;
                    // The tip starts 40px below the anchor's bottom edge.
                    tipParams.topMargin = top + anchor.getHeight() + 40;
                    tipParams.bottomMargin = 0;
                }
                tip.setLayoutParams(tipParams);
            }
        };
        // The overlay is clickable and covers the window, so taps advance the guide instead of
        // reaching the screen below until the guide ends.
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next.run();
            }
        });
        // Posted rather than run directly, so the overlay has been laid out before getHeight and
        // getLocationInWindow are read.
        layer.post(next);
    }
}
