/*
 * A task category: id and title come from the server, while the public isSelect is the only field
 * the client changes.
 */
package com.kz.taozizhuan.home.model;

/**
 * 任务分类(应用赚的tab、游戏赚的左侧栏)
 */
public class MakeMoneyTypeBean {
    private String id;
    private String title;
    /**
     * 本地选中状态，不来自接口
     */
    public boolean isSelect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
