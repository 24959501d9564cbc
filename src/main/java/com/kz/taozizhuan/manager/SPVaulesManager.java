/*
 * Reads and writes app settings in shared preferences through SPUtils, one fixed key per setting.
 * Strings, numbers and flags go through the static get and put, where get supplies the default
 * returned before anything is stored. Whole objects go through SPUtils.getInstance().save and
 * getBean, which needs the class to read the value back. The singleton itself keeps no state;
 * every value lives in storage.
 */
package com.kz.taozizhuan.manager;

import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;

/**
 * 文件作用 : SharedPreferences 工具类
 */
public class SPVaulesManager {

    private static SPVaulesManager instance;

    private SPVaulesManager() {

    }

    public static SPVaulesManager getInstance() {
        if (instance == null) {
            synchronized (SPVaulesManager.class) {
                if (instance == null) {
                    instance = new SPVaulesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults to false; the setter only ever writes true, so once set the flag stays on as far as
     * this class goes.
     */
    public boolean getNeverShowReWardStepsVaule() {
        return SPUtils.get("never_show_reward_steps", false);
    }
    public void setNeverShowReWardStepsVaule() {
        SPUtils.put("never_show_reward_steps", true);
    }

    /**
     * token
     */
    public String getToken() {
        // An empty string means no token has been stored.
        return SPUtils.get("token", "");
    }

    public void setToken(String token) {
        SPUtils.put("token", token);
    }

    public int getOpenWeekChallenge() {
        return SPUtils.get("open_week_challenge", 0);
    }

    public void setOpenWeekChallenge(int openWeekChallenge) {
        SPUtils.put("open_week_challenge", openWeekChallenge);
    }

    public String getUserId() {
        return SPUtils.get("user_id", "");
    }

    public void setUserId(String userId) {
        SPUtils.put("user_id", userId);
    }

    public String getInvitationUrl() {
        return SPUtils.get("invitation_url", "");
    }

    public void setInvitationUrl(String url) {
        SPUtils.put("invitation_url", url);
    }

    /**
     * Defaults to true; setIsShowGuideView() writes false, so the guide shows once.
     */
    public Boolean getIsShowGuideView() {
        return SPUtils.get("is_show_guide_view", true);
    }

    public void setIsShowGuideView() {
        SPUtils.put("is_show_guide_view", false);
    }

    /**
     * Same one-time pattern as the guide flag: true until the setter stores false.
     */
    public Boolean getIsShowProtocolDialog() {
        return SPUtils.get("is_show_protocol_dialog", true);
    }

    public void setIsShowProtocolDialog() {
        SPUtils.put("is_show_protocol_dialog", false);
    }

    /**
     * Returns 0 until the setter runs; a stored value is milliseconds since the epoch taken at
     * that moment.
     */
    public Long getHomeShowDialogTime() {
        return SPUtils.get("home_show_dialog_time", 0L);
    }

    public void setHomeShowDialogTime() {
        SPUtils.put("home_show_dialog_time", System.currentTimeMillis());
    }

    public Long getLuckPackagrTimeDay() {
        return SPUtils.get("luck_package_time_day", 0L);
    }

    public void setLuckPackagrTimeDay() {
        SPUtils.put("luck_package_time_day", System.currentTimeMillis());
    }

    public QQListBean getQQListBean() {
        return (QQListBean) SPUtils.getInstance().getBean("qq_bean", QQListBean.class);
    }

    public void setQQListBean(QQListBean bean) {
        SPUtils.getInstance().save("qq_bean", bean);
    }

    /**
     * cpl广告
     */
    public RecommendTaskPoolBean.ListBean getCplRandomBean() {
        return (RecommendTaskPoolBean.ListBean) SPUtils.getInstance().getBean("cpl_random_bean", RecommendTaskPoolBean.ListBean.class);
    }

    public void setCplRandomBean(RecommendTaskPoolBean.ListBean bean) {
        SPUtils.getInstance().save("cpl_random_bean", bean);
    }

    /**
     * Deletes the key outright, whereas RepelManager clears its bean by saving null.
     */
    public void removeCplRandomBean() {
        SPUtils.remove("cpl_random_bean");
    }

    public RecommendTaskPoolBean.ListBean getCpaRandomBean() {
        return (RecommendTaskPoolBean.ListBean) SPUtils.getInstance().getBean("cpa_random_bean", RecommendTaskPoolBean.ListBean.class);
    }

    public void setCpaRandomBean(RecommendTaskPoolBean.ListBean bean) {
        SPUtils.getInstance().save("cpa_random_bean", bean);
    }

    public void removeCpaRandomBean() {
        SPUtils.remove("cpa_random_bean");
    }

    /**
     * Reads 0 both before any write and after 0 is stored, so the two cases cannot be told apart.
     */
    public int getCplRandomPosition() {
        return SPUtils.get("cpl_random_position", 0);
    }

    public void setCplRandomPosition(int value) {
        SPUtils.put("cpl_random_position", value);
    }

    public int getCpaRandomId() {
        return SPUtils.get("cpa_random_id", 0);
    }

    public void setCpaRandomId(int value) {
        SPUtils.put("cpa_random_id", value);
    }

    public RecommendTaskPoolBean.ListBean getRecommendRandomBean() {
        return (RecommendTaskPoolBean.ListBean) SPUtils.getInstance().getBean("recommend_random_bean", RecommendTaskPoolBean.ListBean.class);
    }

    public void setRecommendRandomBean(RecommendTaskPoolBean.ListBean bean) {
        SPUtils.getInstance().save("recommend_random_bean", bean);
    }

    public void removeRecommendRandomBean() {
        SPUtils.remove("recommend_random_bean");
    }

    /**
     * 今日签到提示
     */
    public Boolean getIsShowSignToday() {
        return SPUtils.get("is_show_sign_today", true);
    }

    /**
     * Unlike the guide flags, these setters take the value, so callers can switch them back to
     * true.
     */
    public void setIsShowSignToday(Boolean isShowSignToday) {
        SPUtils.put("is_show_sign_today", isShowSignToday);
    }

    /**
     * 打卡奖励弹窗
     */
    public Boolean getIsShowClockInReward() {
        return SPUtils.get("is_show_clock_in_reward_dialog", true);
    }

    public void setIsShowClockInReward(Boolean isShowClockInReward) {
        SPUtils.put("is_show_clock_in_reward_dialog", isShowClockInReward);
    }

    public String getInstallAppRecord() {
        return SPUtils.get("install_app_record", "");
    }

    public void setInstallAppRecord(String packageName) {
        SPUtils.put("install_app_record", packageName);
    }

    public Boolean getCanDoNewTask() {
        return SPUtils.get("can_do_new_task", false);
    }

    public void setCanDoNewTask(Boolean canDoNewTask) {
        SPUtils.put("can_do_new_task", canDoNewTask);
    }


    public Boolean getIsStartDown() {
        // Key strings must stay exactly as written; changing one leaves values stored under the
        // old key unread.
        return SPUtils.get("is_start_donw", true);
    }

    public void setIsStartDown(Boolean canStart) {
        SPUtils.put("is_start_donw", canStart);
    }

    public int getFisrtSignWatchCount() {
        return SPUtils.get("first_sign_watch_count", 0);
    }

    public void setFisrtSignWatchCount(int firstSignWatchCount) {
        SPUtils.put("first_sign_watch_count", firstSignWatchCount);
    }

    /**
     * Separate from luck_package_time_day: this key holds a caller-supplied int, that one a
     * timestamp.
     */
    public int getLuckPackageTime() {
        return SPUtils.get("luck_package_time", 0);
    }

    public void setLuckPackageTime(int luckPackageTime) {
        SPUtils.put("luck_package_time", luckPackageTime);
    }

    /**
     * oaid
     */
    public String getOaid() {
        return SPUtils.get("oaid", "");
    }

    public void setOaid(String oaid) {
        SPUtils.put("oaid", oaid);
    }
}
