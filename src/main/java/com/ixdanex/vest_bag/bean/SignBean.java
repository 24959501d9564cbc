package com.ixdanex.vest_bag.bean;

/**
 * One cell of the daily sign-in grid; SignFragment rewrites status in place.
 */
public class SignBean {


    /**
     * status : 1 未签到 2 可领取 3 已签到 4 未到签到时间
     */

    public String title;
    public int status;


}
