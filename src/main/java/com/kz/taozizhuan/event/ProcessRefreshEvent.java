/*
 * Mutable event whose tag is set after construction through setTag, and read by whoever receives
 * the event.
 */
package com.kz.taozizhuan.event;

/**
 * 进行中页面下拉刷新: tag 0 应用, 1 游戏, 2 悬赏. The default -1 matches no tab.
 */
public class ProcessRefreshEvent {
    private int tag = -1;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
