/*
 * Gives the screens one entry point for try-play timing on top of UseTimeController. init selects
 * the plan and starts recording. getAppUseTime turns the controller's milliseconds into seconds.
 * checkUseTimeComplete compares those seconds with a target and shows a progress toast.
 * clearUseTimeTag deletes the stored keys so the next init records a fresh start.
 */
package com.kz.taozizhuan.utils.tryplay;

import android.content.Context;
import android.content.SharedPreferences;

import com.hjq.toast.ToastUtils;
import com.kz.base.log.MineLog;
import com.kz.taozizhuan.utils.tryplay.utils.DateTransUtils;

public class UseTimeManager {

    /**
     * Target length in seconds; the PLAN_B counter is capped at 1.75 times this value.
     */
    public static final int DEFAULT_TIMER = 120;
    private static final String TAG = "tryplay";
    private static UseTimeManager instance;
    private final UseTimeController mUseTimeControl;


    private UseTimeManager() {
        mUseTimeControl = UseTimeController.getInstance();
    }

    public static UseTimeManager getInstance() {
        if (instance == null) {
            instance = new UseTimeManager();
        }
        return instance;
    }

    public void init(Context mContext, String packageName) {
        if(null != mUseTimeControl) {
            mUseTimeControl.autoSeletePlan(mContext).startRecording(mContext, packageName);
        }
    }


    public long getAppUseTime(Context mContext, String packageName) {
        long mTotalTryPlayTime = 0;
        if(null != mUseTimeControl) {
            long startTime = mUseTimeControl.getTaskRecordStartTime(mContext, packageName);
            if (startTime <= 0) {
                return 0;
            }
            long endTime = System.currentTimeMillis();
            // PLAN_A queries events from the timestamp that DateTransUtils.getZeroClockTimestamp
            // derives from now. The other plans ignore startTime, so 0 is passed for them.
            if (mUseTimeControl.getPlan() == UseTimeController.PLAN_A) {
                startTime = DateTransUtils.getZeroClockTimestamp(endTime);
            } else {
                startTime = 0;
            }

            long mTryTime = mUseTimeControl.getUsageTimeData(mContext, packageName, startTime, endTime);
            // Integer division turns milliseconds into whole seconds; for example, 59,999 ms
            // becomes 59.
            mTotalTryPlayTime = mTryTime / 1000;

            MineLog.e(TAG, "mTotalTryPlayTime :" + mTotalTryPlayTime);
        }

        return mTotalTryPlayTime;
    }

    /**
     * 完成目标时长
     */
    public boolean checkUseTimeComplete(Context mContext, String packageName, int time) {
        // The method returns false here only when both arguments are null.
        if (packageName == null && mContext == null) {
            return false;
        }

        long useTime = getAppUseTime(mContext, packageName);

        // The time is in seconds. With a time of 100, a useTime of 25 shows the first message (at
        // or below 30), 45 the half message, 75 the eighty-percent message and 90 the final one.
        if (useTime >= time) {//完成
            return true;
        } else {
            if (useTime <= 0) {
                ToastUtils.show("点击下方【打开】按钮，体验一会儿任务应用才可以领奖哦~");
                return false;
            }

            if (useTime <= time * 0.3) {
                ToastUtils.show("才体验一小会，得继续加油呀~");
                return false;
            }
            if (useTime <= time * 0.5) {
                ToastUtils.show("剩余体验时间还剩一半，继续加油哦~");
                return false;
            }
            if (useTime <= time * 0.8) {
                ToastUtils.show("已完成百分之八十了，胜利就在眼前，继续加油哦~");
                return false;
            }

            ToastUtils.show("体验时长还不够，继续加油哦~");
            return false;
        }
    }

    /**
     * 清除试玩本地记录
     */
    public void clearUseTimeTag(Context mContext, String mPackageName) {
        if (mPackageName != null && mUseTimeControl != null) {
            SharedPreferences sp = mUseTimeControl.getSp(mContext);
            try {
                // Removing the start key lets the next startRecording store a new start point; the
                // "_use" counter is removed only when it is nonzero.
                sp.edit().remove(mPackageName).apply();

                if (sp.getLong(mPackageName + "_use", 0) != 0) {
                    sp.edit().remove(mPackageName + "_use").apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MineLog.d(TAG, "删除试玩本地记录！");
        }
    }
}
