/*
 * Read-only version check result: an upgrade status and, in info, the description, the forced
 * flag, the display version and the download URL.
 */
package com.kz.taozizhuan.main.model;

/**
 * 版本信息：upgrade_status 2 需要升级
 */
public class VersionInfoBean {
    private int upgrade_status;
    private InfoBean info;

    public int getUpgrade_status() {
        return upgrade_status;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Stays null if the response leaves it out, so check it before reading any field.
     */
    public static class InfoBean {
        private String update_desc;
        /**
         * 1 强制升级
         */
        private int update_type;
        private String external_version;
        private String apk_url;

        public String getUpdate_desc() {
            return update_desc;
        }

        public int getUpdate_type() {
            return update_type;
        }

        public String getExternal_version() {
            return external_version;
        }

        public String getApk_url() {
            return apk_url;
        }
    }
}
