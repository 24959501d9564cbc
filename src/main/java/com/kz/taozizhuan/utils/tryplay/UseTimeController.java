/*
 * Measures how long a given package has been used for a try-play task, using one of three
 * strategies chosen by the static plan value. autoSeletePlan sets the plan. startRecording stores
 * a start timestamp in the "TryPlay" SharedPreferences and, under PLAN_B, also runs a 2-second
 * counter. getUsageTimeData then dispatches on the plan. PLAN_A reads usage events, groups the
 * first run of events from one package, prunes it into foreground/background pairs and sums the
 * paired durations that end after the stored start; PLAN_B reads the counter; PLAN_C subtracts the
 * stored start from the end time. The PLAN_A helpers pass data through the instance fields
 * mEventList and mEventListChecked, so those helpers must run in the order getHighVerUsageTimeData
 * calls them.
 */
package com.kz.taozizhuan.utils.tryplay;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateUtils;

import com.kz.base.log.MineLog;
import com.kz.base.permission.PermissionManager;
import com.kz.taozizhuan.utils.tryplay.utils.DateTransUtils;
import com.kz.taozizhuan.utils.tryplay.utils.UseTimeEventUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UseTimeController {
    public static final String SP_NAME = "TryPlay";
    public static final String TAG = "tryplay";
    public static final int PLAN_A = 10001;// 高版本 统计算法
    public static final int PLAN_B = 10002;// 低版本 计时器方式
    public static final int PLAN_C = 10003;// 记录开始时间的方式设置
    private static UseTimeController instance;
    /**
     * Static, so every caller shares it; it stays PLAN_A until autoSeletePlan or setmPlan changes
     * it.
     */
    public static int mPlan = PLAN_A;  // 统计方式
    private ArrayList<UsageEvents.Event> mEventList;
    private ArrayList<UsageEvents.Event> mEventListChecked;
    /**
     * Static handle for the single PLAN_B interval timer; stopSubscribe disposes it before a new
     * one is stored.
     */
    private static Disposable subscribe;


    public static UseTimeController getInstance() {
        if (instance == null) {
            synchronized (UseTimeController.class) {
                if (instance == null) {
                    instance = new UseTimeController();
                }
            }
        }
        return instance;
    }

    public UseTimeController autoSeletePlan(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 优先从Usage 系统中获取数据
            // 首先判断系统权限，是否开启。
            try {
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                // The query result is discarded, because the call only tests whether usage events
                // can be read. Without usage access the query returns no events instead of
                // throwing, so the permission is checked too. Either failure switches to PLAN_C,
                // and API levels below LOLLIPOP always get PLAN_B.
                usageStatsManager.queryEvents(DateTransUtils.getZeroClockTimestamp(System.currentTimeMillis()), System.currentTimeMillis());
                mPlan = PermissionManager.getInstance().checkPackagePermission(context) ? PLAN_A : PLAN_C;
            } catch (Exception e) {
                // 未获取权限，采取记录开始时间的方式
                mPlan = PLAN_C;
            }
        } else {
            mPlan = PLAN_B;
        }
        return this;
    }

    public int getPlan() {
        return mPlan;
    }

    public static void setmPlan(int mPlan) {
        UseTimeController.mPlan = mPlan;
    }

    /**
     * @param context     上下文 用于获取sp用户存储的Timer
     * @param packageName 包名
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @return 返回使用时间
     */
    public long getUsageTimeData(Context context, String packageName, long startTime, long endTime) {
        // A plan of 0 means the plan currently selected by autoSeletePlan is used.
        return getUsageTimeData(context, packageName, startTime, endTime, 0);
    }

    /**
     * @param context     上下文 用于获取sp用户存储的Timer
     * @param packageName 包名
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param plan        统计方式
     * @return 返回使用时间
     */
    public long getUsageTimeData(Context context, String packageName, long startTime, long endTime, int plan) {
        MineLog.e(TAG, "自动选择方案" + getPlan());
        // For example, plan 0 with mPlan set to PLAN_C takes the start-time path. Any unknown
        // nonzero plan returns endTime itself as the usage time.
        switch (plan == 0 ? getPlan() : plan) {
            case PLAN_A:
                //高版本尝试从Usage中获取
                return getHighVerUsageTimeData(context, packageName, startTime, endTime);
            case PLAN_B:
                //低版本 计时器记录的时间
                return getLowVerUsageTimeData(context, packageName);
            case PLAN_C:
                //兼容方式 按记录开始时间计算
                return getCompatibleWithUsageTimeData(context, packageName, endTime);
            default:
                return endTime;
        }
    }


    /**
     * 开启试玩计时
     */
    public void startRecording(Context mContext, String mPackageName) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The start point is written only when the stored value is 0 or absent, so repeated calls
        // keep the first start until clearUseTimeTag removes it.
        if (sp.getLong(mPackageName, 0) == 0) {
            sp.edit().putLong(mPackageName, System.currentTimeMillis()).apply();
            MineLog.d(TAG, "存入试玩时间记录点:" + DateFormat.getInstance().format(sp.getLong(mPackageName, 0)));
        }
        // 低版本 开启subscribe
        if (getPlan() == PLAN_B) {
            // Each 2-second tick adds 2 to the "_use" counter, so the counter holds seconds, not
            // milliseconds. An earlier timer stops first, so only one counts at a time.
            stopSubscribe();
            subscribe = Observable.interval(2, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (checkAppRunningProcess(mContext, mPackageName)) {
                                long tryTime = sp.getLong(mPackageName + "_use", 0);
                                // The limit is 120 * 1.75 = 210. Counting up from 0 in steps of 2,
                                // the value reaches exactly 210, and the next tick stops the
                                // timer. The timer also stops once the package is no longer in the
                                // foreground, and only another startRecording call restarts it.
                                if (tryTime < UseTimeManager.DEFAULT_TIMER * 1.75) {
                                    sp.edit().putLong(mPackageName + "_use", tryTime + 2).apply();
                                } else {
                                    stopSubscribe();
                                }
                            } else {
                                stopSubscribe();
                            }
                        }
                    });
        }
    }

    /**
     * 获取记录点
     */
    public long getTaskRecordStartTime(Context context, String mPackageName) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no start point was recorded; getAppUseTime treats a value of 0 or less as
        // "nothing recorded".
        return sp.getLong(mPackageName, 0);
    }

    public SharedPreferences getSp(Context mContext) {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }


    /**
     * 得到试玩时间  Eventlist总列表
     */
    private long getHighVerUsageTimeData(Context context, String packageName, long startTime, long endTime) {
        // Fetches the events for this package and time range through UseTimeEventUtils and stores
        // them in the field that getEventListChecked reads.
        mEventList = UseTimeEventUtils.getEventList(context, packageName, startTime, endTime);
        if (mEventList == null || mEventList.size() == 0) {
            MineLog.e(TAG, " UseTimeDataManager-refreshData()   未查到events");
            return 0;
        }
        mEventListChecked = getEventListChecked();
        // Only index 0 is passed, so only the first run of same-package events is measured.
        OneTimeDetails details = refreshOneTimeDetailList(0, context, packageName);
        if (details != null) {
            details.getUseTime();
            return details.getUseTime();
        }
        return 0;
    }

    /**
     * 筛选后的 EventList
     * 存储每次点击app的起始
     */
    private ArrayList<UsageEvents.Event> getEventListChecked() {
        // Keeps only foreground and background transitions, in their original order. It returns
        // null below LOLLIPOP, but it is only reached through PLAN_A, which autoSeletePlan selects
        // only on LOLLIPOP or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ArrayList<UsageEvents.Event> mEventListChecked = new ArrayList<>();
            for (int i = 0; i < mEventList.size(); i++) {
                //只保留切到前台和切到后台的事件
                if (mEventList.get(i).getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND || mEventList.get(i).getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND)
                    mEventListChecked.add(mEventList.get(i));
            }
            return mEventListChecked;
        } else {
            return null;
        }
    }

    /**
     * 将eventlist 中每一次启动存一份
     *
     * @return 本次启动的使用详情
     */
    private OneTimeDetails refreshOneTimeDetailList(int index, Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int startIndex = index;
            String mCurrentPackageName = null;
            long usetime = 0;
            ArrayList<UsageEvents.Event> eventList = new ArrayList<>();
            // 将"event"事件 按每次启动app ,存入 eventList 中.
            // 方法:根据包名 判断一次事件的起止
            for (int i = startIndex; i < mEventListChecked.size(); i++) {
                if (i == startIndex) {
                    // 第一个activity的类型是2时记录日志
                    if (mEventListChecked.get(i).getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        MineLog.d(TAG, "  refreshOneTimeDetailList()   每次打开一个app  第一个activity的类型是 2     ");
                    }
                    mCurrentPackageName = mEventListChecked.get(i).getPackageName();
                    eventList.add(mEventListChecked.get(i));
                } else if (mCurrentPackageName != null) {
                    if (!mCurrentPackageName.equals(mEventListChecked.get(i).getPackageName()))
                        break;
                    eventList.add(mEventListChecked.get(i));
                }
            }
            // Prunes the group in place so that, before the summing loop below, it consists of
            // foreground-then-background pairs for the same class.
            checkEventList(eventList);
            MineLog.d(TAG, "   mEventListChecked 分类:  " + "本次启动的包名：" + eventList.get(0).getPackageName() + "   时间：" + DateUtils.formatSameDayTime(eventList.get(0).getTimeStamp(), System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.MEDIUM));
            // 根据每次点试玩按钮时间去判断累计的试玩时间
            long startTime = getTaskRecordStartTime(context, packageName);

            // event 集合按时间戳成对排列 , 前台 1  后台 2
            for (int i = 1; i < eventList.size(); i = i + 2) {
                if (startTime < eventList.get(i).getTimeStamp() && eventList.get(i).getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && eventList.get(i - 1).getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    usetime += eventList.get(i).getTimeStamp() - eventList.get(i - 1).getTimeStamp();
                    MineLog.d(TAG, "记录起点时间:" + DateFormat.getInstance().format(startTime) + "      试玩时间:" + DateFormat.getInstance().format(eventList.get(i).getTimeStamp()) + "     累计试玩时间：" + usetime / 1000);
                }
            }
            // The usage time is in milliseconds.
            return new OneTimeDetails(mCurrentPackageName, usetime, eventList);
        }
        return null;
    }

    /**
     * 校验 eventList
     * 保证相邻两个元素为同一 activity 的前台、后台事件
     */
    private void checkEventList(ArrayList<UsageEvents.Event> eventList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isContinue = false;
            for (int i = 0; i < eventList.size() - 1; ) {
                if (eventList.get(i).getClassName() == null) {
                    eventList.remove(i);
                    isContinue = true;
                    break;
                }
                if (eventList.get(i).getClassName().equals(eventList.get(i + 1).getClassName())) {
                    if (eventList.get(i).getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        MineLog.d(TAG, "   EventList 出错  ： " + eventList.get(i).getPackageName() + "  " + DateUtils.formatSameDayTime(eventList.get(i).getTimeStamp(), System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.MEDIUM).toString());
                        eventList.remove(i);
                        isContinue = true;
                        break;
                    } else {
                        if (eventList.get(i + 1).getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                            i = i + 2;
                        } else {
                            MineLog.d(TAG, "   EventList 出错 ： " + eventList.get(i + 1).getPackageName() + "  " + DateUtils.formatSameDayTime(eventList.get(i + 1).getTimeStamp(), System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.MEDIUM).toString());
                            eventList.remove(i);
                            isContinue = true;
                            break;
                        }
                    }
                } else {
                    eventList.remove(i);
                    isContinue = true;
                    break;
                }
            }
            if (isContinue) {
                checkEventList(eventList);  // 递归。
            }
        }
    }

    /**
     * 低版本计时器记录的使用时间
     */
    private long getLowVerUsageTimeData(Context context, String mPackageName) {
        // The counter holds seconds, so it is multiplied by 1000 to return milliseconds like the
        // other plans.
        return getSp(context).getLong(mPackageName + "_use", 0) * 1000L;
    }

    /**
     * 判断应用是否在前台
     *
     * @param mContext Context
     * @param packages String
     * @return true:表示应用在前台 false:应用没在前台
     */
    private boolean checkAppRunningProcess(Context mContext, String packages) {
        //获取ActivityManager
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        //获得当前运行的进程
        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        // Matches processName exactly against the package name. The method returns true at the
        // first matching process that has foreground importance, and false if none matches.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procList) {
            //找到对应包名的进程即可
            if (packages == null || !packages.equals(runningAppProcessInfo.processName)) {
                continue;
            }
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                MineLog.e(TAG, "运行在前台 -------》 Tag");
                return true;
            } else {
                MineLog.d(TAG, "运行在后台-------》 Tag");
            }
        }
        return false;
    }


    /**
     * 停止订阅
     */
    private void stopSubscribe() {
        // The guard makes repeated calls a no-op once the timer is disposed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            MineLog.e(TAG, "subscribe  停止...   ");
        }
    }

    private long getCompatibleWithUsageTimeData(Context context, String packageName, long endTime) {
        // 获取试玩开始时间点
        long startTime = getTaskRecordStartTime(context, packageName);
        // For example, a start stored at 1,000,000 and an end of 1,090,000 give 90,000 ms. With no
        // stored start (0), the result is endTime itself.
        return endTime - startTime;
    }

}
