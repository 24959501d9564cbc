/*
 * Stand-in for the Qiniu SDK's FixedZone (com.qiniu.android.common): a zone is its default upload
 * host. Not the real library.
 */
package com.qiniu.android.common;

public class FixedZone {

    public static final FixedZone zone0 = new FixedZone("upload.qiniup.com");

    private final String upHost;

    public FixedZone(String upHost) {
        this.upHost = upHost;
    }

    public String getUpHost() {
        return upHost;
    }
}
