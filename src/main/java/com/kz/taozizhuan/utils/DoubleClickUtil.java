/*
 * Flags a call as a repeat click when it falls within a time window of the last accepted click,
 * using one static timestamp shared by all callers.
 */
package com.kz.taozizhuan.utils;

/**
 * 防重复点击的工具类
 */
public class DoubleClickUtil {

    /**
     * 上次点击时间
     */
    private static long lastTimer = 0;

    /**
     * 默认300ms为重复点击
     *
     * @return true表示是重复点击
     */
    public synchronized static boolean isDoubleClick() {
        return isDoubleClick(300);
    }

    /**
     * @param times 时间间隔
     * @return true表示是重复点击
     */
    public synchronized static boolean isDoubleClick(int times) {
        long currentTimer = System.currentTimeMillis();
        // With 300 ms and a click accepted at 1000, a call at 1200 returns true without moving
        // lastTimer, and a call at 1350 is accepted.
        if (currentTimer - lastTimer < times) {
            return true;
        }
        lastTimer = currentTimer;
        return false;
    }
}
