/*
 * Holds one app entry of a typed listing as plain data: each field has a getter and setter with no
 * checks or logic. The snake_case field names match the keys in the sample comment, so each key
 * corresponds to the field of the same name.
 */
package com.kz.taozizhuan.home.model;

public class AppListByTypeBean {
    /**
     * id : 17
     * unique_id : 16131732526yaEO82c0c00000003490795000000
     * adplan_tag_id : 1
     * adplan_type : 10
     * frontend_plan_title : 建设银行
     * package_name : com.ccb.companyclient
     * first_commission : 20.00
     * total_commission : 31.00
     * is_repel : 0
     * taking_type : 1
     * adplan_tag_title : 热门
     * surplus_stock : 20297
     */

    private int id;
    /**
     * A text id kept apart from the numeric id above it; nothing in this class links the two.
     */
    private String unique_id;
    private int adplan_tag_id;
    private int adplan_type;
    private String frontend_plan_title;
    private String package_name;
    /**
     * logo_url is the only field missing from the sample keys; it is read and written like the
     * rest and stays null unless set.
     */
    private String logo_url;
    /**
     * Both commission amounts are held as text, not numbers, so any arithmetic or formatting on
     * them happens outside this class.
     */
    private String first_commission;
    private String total_commission;
    /**
     * is_repel and taking_type are raw int codes; this class gives them no meaning and no range
     * check, and both are 0 when unset.
     */
    private int is_repel;
    private int taking_type;
    private String adplan_tag_title;
    /**
     * Remaining stock as a plain int, 0 when never set.
     */
    private int surplus_stock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public int getAdplan_tag_id() {
        return adplan_tag_id;
    }

    public void setAdplan_tag_id(int adplan_tag_id) {
        this.adplan_tag_id = adplan_tag_id;
    }

    public int getAdplan_type() {
        return adplan_type;
    }

    public void setAdplan_type(int adplan_type) {
        this.adplan_type = adplan_type;
    }

    public String getFrontend_plan_title() {
        return frontend_plan_title;
    }

    public void setFrontend_plan_title(String frontend_plan_title) {
        this.frontend_plan_title = frontend_plan_title;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getFirst_commission() {
        return first_commission;
    }

    public void setFirst_commission(String first_commission) {
        this.first_commission = first_commission;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    public int getIs_repel() {
        return is_repel;
    }

    public void setIs_repel(int is_repel) {
        this.is_repel = is_repel;
    }

    public int getTaking_type() {
        return taking_type;
    }

    public void setTaking_type(int taking_type) {
        this.taking_type = taking_type;
    }

    public String getAdplan_tag_title() {
        return adplan_tag_title;
    }

    public void setAdplan_tag_title(String adplan_tag_title) {
        this.adplan_tag_title = adplan_tag_title;
    }

    public int getSurplus_stock() {
        return surplus_stock;
    }

    public void setSurplus_stock(int surplus_stock) {
        this.surplus_stock = surplus_stock;
    }
}
