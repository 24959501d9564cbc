/*
 * Stand-in for the Yilan video SDK's YLUIConfig (com.yilan.sdk.ui.configs): chainable UI switches
 * that the plain video pages do not use. Not the real library.
 */
package com.yilan.sdk.ui.configs;

/**
 * Each setter ignores its argument and returns the shared instance, so no switch changes anything,
 * unlike the SDK, which applies them.
 */
public class YLUIConfig {

    private static final YLUIConfig INSTANCE = new YLUIConfig();

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public YLUIConfig littleLikeShow(boolean show) {
        return this;
    }

    public YLUIConfig littleShareShow(boolean show) {
        return this;
    }

    public YLUIConfig littleShowGuide(boolean show) {
        return this;
    }

    public YLUIConfig littleComment(CommentConfig.CommentType type) {
        return this;
    }

    public YLUIConfig videoComment(CommentConfig.CommentType type) {
        return this;
    }

    public YLUIConfig videoLikeShow(boolean show) {
        return this;
    }

    public YLUIConfig videoShareShow(boolean show) {
        return this;
    }

    public YLUIConfig followAvailable(boolean available) {
        return this;
    }

    public YLUIConfig followChannelAvailable(boolean available) {
        return this;
    }

    public YLUIConfig feedAvatarClickable(boolean clickable) {
        return this;
    }

    public YLUIConfig feedPlayAuto(boolean auto) {
        return this;
    }
}
