package com.kz.taozizhuan.router;

/**
 * ARouter路由表
 */
public class RouteTable {

    /**
     * 微信登录
     */
    public static final String LOGIN_WX = "/app/login/wxLogin";

    /**
     * 绑定手机号
     */
    public static final String LOGIN_BIND_PHONE = "/app/login/bind_phone";

    /**
     * 主页
     */
    public static final String MAIN_VIEW = "/app/main/view";

    /**
     * 好友详情
     */
    public static final String INVITE_FRIEND_DETAIL = "/app/invite/friend_detail";

    /**
     * pager
     */
    public static final String INVITE_FRIEND_VIEW_PAGER = "/app/invite/friend_view_pager";

    /**
     * 提现
     */
    public static final String MINE_WITHDRAW = "/app/mine/withdraw";

    /**
     * 提现记录
     */
    public static final String MINE_WITHDRAW_RECORD = "/app/mine/withdraw/record";

    /**
     * 绑定微信支付宝
     */
    public static final String MINE_BIND_WXPAY = "/app/mine/bind/wxpay";

    /**
     * 账单明细页面
     */
    public static final String MINE_ACCOUNT_DETAILS = "/app/mine/account_details";

    /**
     * 相册页
     */
    public static final String PHOTO_VIEW = "/app/main/photo_view";

    /**
     * 赚钱秘籍
     */
    public static final String MINE_MAKE_GOLD = "/app/mine/make_gold";

    /**
     * 金币兑换
     */
    public static final String MINE_GOLD_EXCHANGE = "/app/mine/gold_exchange";

    /**
     * 关于我们
     */
    public static final String MINE_ABOUT = "/app/mine/about";

    /**
     * 零钱提现
     */
    public static final String MINE_ONE_WITHDRAW = "/app/mine/one_withdraw";

    /**
     * 任务记录
     */
    public static final String MINE_TASK_RECORD = "/app/mine/task_record";

    /**
     * 挑战成功
     */
    public static final String CHALLANGE_SUCCESS = "/app/main/challenge_success";

    /**
     * 饶币挑战
     */
    public static final String BOUNTY_CHALLENGE = "/app/main/bounty_challenge";

    /**
     * 卡片背包
     */
    public static final String HOME_MINE_CARD_PACKAGE = "/app/home/mine_card_package";

    /**
     * 跳转cpa任务详情
     */
    public static final String CPA_TASK_DETAIL = "/app/detail/cpa";

    /**
     * 跳转cpl任务详情
     */
    public static final String CPL_TASK_DETAIL = "/app/detail/cpl";

    /**
     * 跳转cpr任务详情
     */
    public static final String CPR_TASK_DETAIL = "/app/detail/cpr";

    /**
     * 赚钱
     */
    public static final String WALK_MAKE_MONEY = "/app/walk/make/money";

    /**
     * 游戏赚钱
     */
    public static final String MINE_GAME = "/app/mine/game";

    /**
     * 赏金挑战
     */
    public static final String CLOCK_IN_CHALLENGE = "/app/main/clock_in_challenge";

    /**
     * 抢签到
     */
    public static final String CLOCK_IN = "/app/main/clock_in";

    /**
     * 任务记录
     */
    public static final String CLOCK_IN_CHALLENGE_RECORD = "/app/main/clock_in_challenge_record";

    /**
     * 冲榜
     */
    public static final String RUSH_TO_THE_TOP = "/app/main/rush_to_the_top";

    /**
     * 补签
     */
    public static final String REISSUE_SIGN = "/app/main/reissue_sign";

    /**
     * 签到
     */
    public static final String SIGN_IN = "/app/main/sign_in";

    /**
     * 每日上传签到
     */
    public static final String SIGN_EVERY_DAY = "/app/main/sign_every_day";

    /**
     * 任务web
     */
    public static final String TASK_WEBVIEW = "/app/webview/task_web";

    /**
     * 设置
     */
    public static final String MINE_SETTING = "/app/mine/setting";

}
