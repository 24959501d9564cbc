/*
 * Runs the countdown for a lucky-bag reward tied to a list of video entries, keeping its length in
 * the static DEFAULT_TIME shared by all three methods. resetTimeDown finds the first entry with
 * status 1 and sets DEFAULT_TIME to the gap in seconds from the previous entry. It hides the views
 * when the third entry's status is not 1. showLuckyBag and startTimeDown then start the
 * TimerCircle from that value and from state held in SPVaulesManager.
 */
package com.kz.taozizhuan.manager;

import android.view.View;

import com.kz.base.view.TimerCircle;
import com.kz.taozizhuan.home.model.VideoDetailBean;

import java.util.List;

public class YLVideoManager {
    /**
     * Holds the interval_minutes of the selected entry; it is left unchanged when no entry has
     * status 1.
     */
    public static int needTime;
    public static int DEFAULT_TIME = Integer.MAX_VALUE;

    public static int resetTimeDown(List<VideoDetailBean> video_list, boolean isStartDown, TimerCircle timerCircle, View llLayout, View ylTip) {
        int luckPackageId = 0;
        for (int i = 0; i < video_list.size(); i++) {
            if (video_list.get(i).getStatus() == 1) {
                luckPackageId = video_list.get(i).getId();
                if (i == 0) {
                    // For example, with entries at 5 and 15 minutes and the second active, (15 -
                    // 5) * 60 gives 600 seconds.
                    DEFAULT_TIME = video_list.get(i).getInterval_minutes() * 60;
                } else {
                    DEFAULT_TIME = (video_list.get(i).getInterval_minutes() - video_list.get(i - 1).getInterval_minutes()) * 60;
                }
                needTime = video_list.get(i).getInterval_minutes();
                break;
            }
        }
        // This needs at least three entries. Setting Integer.MAX_VALUE here is the marker that
        // makes showLuckyBag do nothing.
        if (video_list.get(2).getStatus() != 1) {
            llLayout.setVisibility(View.GONE);
            ylTip.setVisibility(View.GONE);
            DEFAULT_TIME = Integer.MAX_VALUE;
            isStartDown = false;
        }
        if (isStartDown) {
            startTimeDown(timerCircle);
        }
        return luckPackageId;
    }

    public static void showLuckyBag(TimerCircle timerCircle, View llLayout, View ylTip) {
        if (DEFAULT_TIME != Integer.MAX_VALUE) {
            llLayout.setVisibility(View.VISIBLE);
            ylTip.setVisibility(View.VISIBLE);
            startTimeDown(timerCircle);
        }
    }

    public static void startTimeDown(TimerCircle timerCircle) {
        SPVaulesManager.getInstance().setLuckPackagrTimeDay();
        if (SPVaulesManager.getInstance().getIsStartDown()) {
            int countDownTime = SPVaulesManager.getInstance().getLuckPackageTime();
            if (countDownTime <= 0) {
                timerCircle.setDuration(DEFAULT_TIME, 0, true);
            } else {
                // Passes DEFAULT_TIME minus the saved time; for example, 600 - 240 gives 360.
                timerCircle.setDuration(DEFAULT_TIME, DEFAULT_TIME - countDownTime, true);
            }
        } else {
            timerCircle.setDuration(DEFAULT_TIME, DEFAULT_TIME, false);
        }
    }
}
