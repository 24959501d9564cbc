/*
 * Adapts share content to the share library's ShareEntityAdapter. Each getter returns a public
 * field unchanged, so callers fill the fields directly before handing the object over.
 */
package com.kz.taozizhuan.main.model;

import com.lib.share_lib.data.ShareEntityAdapter;

import java.util.Map;

public class ShareBean implements ShareEntityAdapter {

    public String shareTitle;
    public String shareDescription;
    /**
     * getShareThumb returns this same array, so later changes to it are seen through the getter.
     */
    public byte[] bytes;
    public String shareUrl;
    public Map<Object,Object> map;
    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public String getShareDescription() {
        return shareDescription;
    }

    @Override
    public byte[] getShareThumb() {
        return bytes;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public Map<Object, Object> extraData() {
        return map;
    }
}
