/*
 * Public fields without accessors: a step_id plus user_text and user_url.
 */
package com.kz.taozizhuan.cpa.model;

public class CpaStepBean {

    public int step_id;
    public String user_text;
    public String user_url;

}
