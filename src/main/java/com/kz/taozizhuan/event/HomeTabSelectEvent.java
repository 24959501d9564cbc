/*
 * Immutable event carrying a top-tab index for the home page; the index is not range-checked here.
 */
package com.kz.taozizhuan.event;

/**
 * 切到首页并选中首页顶部的第 position 个tab(0点我赚 1应用赚 2游戏赚 3悬赏赚 4拆福袋)
 */
public class HomeTabSelectEvent {
    private int position;

    public HomeTabSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
