/*
 * Describes one row of a sectioned list. Extending SectionEntity from
 * BaseRecyclerViewAdapterHelper lets the same type act as either a section header or an item,
 * chosen by the constructor's isHeader flag. The rest is plain data with getters and setters that
 * follows the snake_case keys in the sample comment, plus ScrollItemBean, the text-and-type pair
 * given as SectionEntity's item type.
 */
package com.kz.taozizhuan.home.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GameListBean extends SectionEntity<GameListBean.ScrollItemBean> {

    /**
     * id : 22
     * class_id : 31
     * adplan_tag_id : 2
     * adplan_tag_title : 服务
     * frontend_plan_title : 曹操专车
     * intro : 注册一次得最高金额为5元现金
     * requirement : 新注册用户，授权任务
     * period_num : 0   任务期数
     * total_commission : 70.00
     * player_limit : 0  限制用户总数
     *
     */

    private int id;
    /**
     * class_id is a String, while the other ids in this class are ints.
     */
    private String class_id;
    private int adplan_tag_id;
    private String adplan_tag_title;
    private String unique_id;
    private String frontend_plan_title;
    private String intro;
    private String requirement;
    private int period_num;
    private String total_commission;
    private int player_limit;
    /**
     * begin_at, end_at and time_remaining are ints stored as given, with no unit, range or
     * ordering enforced here.
     */
    private int begin_at;
    private int end_at;
    private String logo_url;
    private int time_remaining;
    /**
     * rightTitle and package_name are absent from the sample keys, and rightTitle is the only
     * camelCase field among snake_case ones.
     */
    private String rightTitle;
    private String package_name;

    /**
     * This is the only constructor: it passes isHeader and header to SectionEntity and also stores
     * class_id, so even a header row carries a class id. Every other field starts at null or 0
     * until its setter runs.
     */
    public GameListBean(boolean isHeader, String header, String class_id) {
        super(isHeader, header);
        this.class_id = class_id;
    }

    public String getAdplan_tag_title() {
        return adplan_tag_title;
    }

    public void setAdplan_tag_title(String adplan_tag_title) {
        this.adplan_tag_title = adplan_tag_title;
    }

    public int getPeriod_num() {
        return period_num;
    }

    public void setPeriod_num(int period_num) {
        this.period_num = period_num;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public int getPlayer_limit() {
        return player_limit;
    }

    public void setPlayer_limit(int player_limit) {
        this.player_limit = player_limit;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public int getAdplan_tag_id() {
        return adplan_tag_id;
    }

    public void setAdplan_tag_id(int adplan_tag_id) {
        this.adplan_tag_id = adplan_tag_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getFrontend_plan_title() {
        return frontend_plan_title;
    }

    public void setFrontend_plan_title(String frontend_plan_title) {
        this.frontend_plan_title = frontend_plan_title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    public int getBegin_at() {
        return begin_at;
    }

    public void setBegin_at(int begin_at) {
        this.begin_at = begin_at;
    }

    public int getEnd_at() {
        return end_at;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(int time_remaining) {
        this.time_remaining = time_remaining;
    }

    /**
     * Pairs a text with a type string, both set in the constructor and changeable by setters; it
     * is the item type named in the generic argument of SectionEntity above.
     */
    public static class ScrollItemBean {
        private String text;
        private String type;

        public ScrollItemBean(String text, String type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
