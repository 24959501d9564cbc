/*
 * Holds a tab's title and content text as public fields set by its constructor.
 */
package com.kz.taozizhuan.home.model;

public class HomeTopTabBean {

    public String title;
    public String content;

    public HomeTopTabBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
