/*
 * Stand-in for the Yilan video SDK's CommentConfig (com.yilan.sdk.ui.configs). Not the real
 * library.
 */
package com.yilan.sdk.ui.configs;

public class CommentConfig {
    public enum CommentType {
        DISMISS_COMMENT
    }
}
