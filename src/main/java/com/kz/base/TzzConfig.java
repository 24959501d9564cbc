/*
 * Holds app-wide settings in static fields: switches for logging and dev mode, a log tag, base
 * addresses for the API and H5 pages, string keys for stored preferences, and int codes for task
 * and link types. LOG starts false and DEV starts true until configLog and devMode change them at
 * runtime. LOG_TAG and RECYCLER_REFRESH can also be reassigned, while the other values are final
 * constants. Each H5 page address is built by appending a page name to H5_BASE_URL, so changing
 * that base moves all of them.
 */
package com.kz.base;

import com.kz.base.kit.Kits;

/**
 * Only static members are used and no instance state exists, so callers read and write its fields
 * directly on the class.
 */
public class TzzConfig {

    /** 在正式环境中，将使用log输出时，一定要改为false */
    public static boolean LOG;
    //是否是测试环境
    public static boolean DEV = true;
    /** log默认Tag */
    public static String LOG_TAG = "Tzz";

    /** 接口地址 */
    public static final String API_BASE_URL = "http://app.demo.example";
    /** h5地址*/
    public static final String H5_BASE_URL = "http://h5.demo.example/";

    //七牛云URL地址
    public static final String QI_NIU_URL = "/";

    /** 默认sp名称*/
    public static final String DEFAULT_SP_NAME = "Tzz";

    /** 是否开始下载 */
    public static final String IS_START_DOWN = "is_start_donw";

    /**
     * Sets the logging switch and, if accepted, the tag in one call; LOG has no initializer, so it
     * reads false until this runs with true.
     */
    public static void configLog(boolean log, String logTag){
        LOG = log;
        // The tag is replaced only when Kits.Empty.check(logTag) returns false; otherwise the
        // previous tag stays, which is "Tzz" unless changed by an earlier call.
        if (!Kits.Empty.check(logTag)) LOG_TAG = logTag;
    }

    /**
     * Overwrites DEV, which starts as true; this method is the only writer of it inside this
     * class.
     */
    public static void devMode(boolean mode){
        DEV = mode;
    }

    // SP--------------------------------------------------------------------------
    /**
     * 是否是第一次安装
     */
    public static final String FIRST_INSTALL = "first_install";

    /**
     * 是否展示引导页
     */
    public static final String IS_SHOW_GUIDE_VIEW = "is_show_guide_view";

    /** 用户ID */
    public static final String USER_ID = "user_id";
    /** 用户令牌 */
    public static final String TOKEN = "token";



    //侧边栏QQ
    public static final String QQ_BEAN = "qq_bean";
    //是否显示提现
    public static final String IS_SHOW = "is_show";
    //是否是新手任务、首页弹框
    public static final String CAN_DO_NEW_TASK = "can_do_new_task";
    //是否展示签到任务成功
    public static final String IS_SHOW_SIGN_TODAY = "is_show_sign_today";
    //签到任务展示位置
    public static final String SIGN_POSITION = "sign_position";
    //首页推荐左边列表随机数
    public static final String RECOMMEND_RANDOM_BEAN = "recommend_random_bean";
    //CPA左边列表随机数
    public static final String CPA_RANDOM_BEAN = "cpa_random_bean";
    //CPA id随机数
    public static final String CPA_RANDOM_ID = "cpa_random_id";
    /**
     * Preference key saved as "is_repel_bean"; stored entries are found by this exact string, so
     * changing the value leaves data saved under the old one unreachable.
     */
    public static final String IS_REPEL_BEAN = "is_repel_bean";
    //首页推荐左边随机数
    public static final String CPL_RANDOM_BEAN = "cpl_random_bean";
    //首页推荐左边列表位置
    public static final String CPL_RANDOM_POSITION = "cpl_random_position";
    //OAID
    public static final String OAID = "oaid";
    //连续签到动态奖励第一次弹框
    public static final String NEVER_SHOW_REWARD_STEPS ="never_show_reward_steps";
    //签到日期
    public static final String SIGN_TODAY_TIME = "sign_today_time";
    //需要签到任务的id
    public static final String FIRST_SIGN_CODE_ID ="YOUR_FIRST_SIGN_CODE_ID";
    //第一次点击完成任务代码位
    public static final String NEW_PEOPLE_TASK_CODE_ID ="YOUR_NEW_PEOPLE_TASK_CODE_ID";
    //第一次签到信息流广告代码位
    public static final String NF_GAME_CODE_ID ="YOUR_NF_GAME_CODE_ID";
    //第一次签到观看次数
    public static final String FIRST_SIGN_WATCH_COUNT ="first_sign_watch_count";
    //是否展示打卡奖励弹框
    public static final String IS_SHOW_CLOCK_IN_REWARD_DIALOG ="is_show_clock_in_reward_dialog";
    //是否展示用户协议
    public static final String IS_SHOW_PROTOCOL_DIALOG = "is_show_protocol_dialog";
    //首页弹框时间
    public static final String HOME_SHOW_DIALOG_TIME = "home_show_dialog_time";
    //开屏广告位
    public static final String SPLASH_CODE_ID ="YOUR_SPLASH_CODE_ID";
    //福袋广告位
    public static final String RED_PACKAGE_TOP_CODE_ID ="YOUR_RED_PACKAGE_TOP_CODE_ID";
    //福袋广告位
    public static final String RED_PACKAGE_BOTTOM_CODE_ID ="YOUR_RED_PACKAGE_BOTTOM_CODE_ID";
    //福袋开启时间
    public static final String LUCK_PACKAGE_TIME = "luck_package_time";
    //福袋开启时间一天限制
    public static final String LUCK_PACKAGE_TIME_DAY = "luck_package_time_day";
    //小游戏广告位
    public static final String GOLD_EXCHANGE_CODE_ID ="YOUR_GOLD_EXCHANGE_CODE_ID";
    //小游戏广告位
    public static final String GOLD_MAKE_CODE_ID ="YOUR_GOLD_MAKE_CODE_ID";
    //走路广告位
    public static final String WALK_MAKE_CODE_ID ="YOUR_WALK_MAKE_CODE_ID";
    //今日步数
    public static final String WALK_TODAY_STEPS = "walk_today_steps";
    //步数累计金币
    public static final String WALK_TOTAL_GOLD = "walk_total_gold";
    //步数日期
    public static final String WALK_TODAY_TIME = "walk_today_time";
    //今日金币
    public static final String WALK_TODAY_GOLD = "walk_today_gold";

    //顶部走路
    public static final String WALK_LEFT_TOP = "walk_left_top";
    /**
     * Right-hand counterpart of WALK_LEFT_TOP; each key names its own stored entry, so the left
     * and right values are saved separately.
     */
    public static final String WALK_RIGHT_TOP = "walk_right_top";
    //中部走路
    public static final String WALK_LEFT_CENTER = "walk_left_center";
    /**
     * Right-hand counterpart of WALK_LEFT_CENTER, stored under its own separate key.
     */
    public static final String WALK_RIGHT_CENTER = "walk_right_center";
    //底部走路
    public static final String WALK_LEFT_BOTTOM = "walk_left_bottom";

    //是否展示抢榜规则
    public static final String RUSH_TOP_RULE_IS_SHOW = "rush_top_rule_is_show";
    //是否展示悬赏挑战榜规则
    public static final String BOUTY_CHALLENGE_RULE_IS_SHOW = "bouty_challenge_rule_is_show";
    //存储安装推广广告app
    public static final String INSTALLED_APP_RECORD = "install_app_record";
    //是否从我的页面下载的
    public static final String DOWNLOAD_IN_MINE_APP = "download_in_mine_app";
    /** 邀请链接 */
    public static final String INVITATION_URL = "invitation_url";

    /**
     * 是否开启周挑战、抢榜
     */
    public static final String OPEN_WEEK_CHALLENGE = "open_week_challenge";
    /**
     * Unlike the keys around it, this field is not final, so any code can reassign it and every
     * later reader sees the new value.
     */
    public static String RECYCLER_REFRESH = "refresh";

    //任务类型
    public static final int Try_Time_Task = 1;
    /**
     * Task type codes continue 2 and 3 after Try_Time_Task = 1; these ints and the string names
     * below are separate constants, and nothing here maps one onto the other.
     */
    public static final int Answer_Que_Task = 2;
    public static final int Screen_Shots_Task = 3;
    /**
     * TryThreeMinutes is stored as "Default", not as its field name, so any match must be made
     * against the value.
     */
    public static final String TryThreeMinutes = "Default";
    public static final String AnswerQuestions = "AnswerQuestions";
    public static final String Screenshots = "Screenshot";

    //链接类型
    public static final int APK_URL = 1;
    /**
     * Link type codes continue 2 to 4 after APK_URL = 1; a value outside 1 to 4 matches none of
     * them.
     */
    public static final int H5 = 2;
    public static final int H5_APP = 3;
    public static final int POP_CONTENT = 4;

    /**
     * An absolute address, unlike the H5 pages declared below it; those are compile-time constants
     * formed by appending a page file name to H5_BASE_URL, which already ends with a slash, so no
     * separator is added.
     */
    public static final String PRIVACY_URL = "https://admin.demo-privacy.example/privacy.html"; //隐私协议
    /**签名密钥*/
    public static final String SIGN_KEY= "key=YOUR_SIGN_KEY";
    /** 每日邀请邀请地址*/
    public static final String INVITE_URL = H5_BASE_URL + "yaoqing.html";
    /**周榜地址*/
    public static final String WEEK_LIST_URL = H5_BASE_URL + "zhoubang.html";
    /**每日红包地址*/
    public static final String EVERY_DAY_URL = H5_BASE_URL + "hongbao.html";
    /**游戏攻略*/
    public static final String PLAY_STRATEGY_URL = H5_BASE_URL + "gonglue.html";
    /**问卷调查 */
    public static final String QUESTIONNAIRE_URL = H5_BASE_URL + "diaocha.html";
    /**成为达人地址*/
    public static final String APPLICANT_URL = H5_BASE_URL + "daren.html";
    /**用户协议*/
    public static final String USER_URL= "file:////android_asset/xieyi.html";


    /**
     * Shared int with the value 300; nothing in this class reads it, so its unit and use are set
     * by the code that does.
     */
    public static final int CLICK_TIME = 300;
}
