/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which Api.getTzzService turns
 * into one shared proxy bound to its base address. Each method maps to a single path. GET methods
 * send their arguments as query parameters, and POST methods marked @FormUrlEncoded send theirs as
 * form fields. Every reply is parsed into a BaseResponse that wraps the model type named in the
 * return value. The calls cover login and account data, task lists and their take, submit, give-up
 * and reward steps, check-in and walking rewards, invitations, withdrawals and game bounty
 * features.
 */
package com.kz.taozizhuan.net;

import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.clock.model.ClockInBalanceBean;
import com.kz.taozizhuan.clock.model.ClockInDetailBean;
import com.kz.taozizhuan.clock.model.ClockInRewardLogsBean;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.cpa.model.CpaReceiveRewardsBean;
import com.kz.taozizhuan.cpa.model.CpaSubmitAnswerBean;
import com.kz.taozizhuan.cpa.model.GetCpaTaskSuccessBean;
import com.kz.taozizhuan.cpa.model.QiNiuTokenBean;
import com.kz.taozizhuan.cpl.model.CplDetailBean;
import com.kz.taozizhuan.cpl.model.GameInfoBean;
import com.kz.taozizhuan.cpr.model.CprListBean;
import com.kz.taozizhuan.cpr.model.CprTaskDetailBean;
import com.kz.taozizhuan.gold.model.BountyChallengeDetailsBean;
import com.kz.taozizhuan.gold.model.GameBountyChallengeRewardBean;
import com.kz.taozizhuan.gold.model.GameCodeBean;
import com.kz.taozizhuan.gold.model.GoldDetailBean;
import com.kz.taozizhuan.gold.model.GoldLogsBean;
import com.kz.taozizhuan.gold.model.GoldRewardBean;
import com.kz.taozizhuan.gold.model.CyvaZaListBean;
import com.kz.taozizhuan.gold.model.RushTopDetailsBean;
import com.kz.taozizhuan.gold.model.WalkDetailsBean;
import com.kz.taozizhuan.home.model.AppListByTypeBean;
import com.kz.taozizhuan.home.model.GameListBean;
import com.kz.taozizhuan.home.model.MakeMoneyTypeBean;
import com.kz.taozizhuan.home.model.ReceiveVideoRewardsBean;
import com.kz.taozizhuan.home.model.TopEarnBean;
import com.kz.taozizhuan.home.model.VideoDetailBean;
import com.kz.taozizhuan.home.model.WeekRankingBean;
import com.kz.taozizhuan.invite.model.InviteAcceptDetailBean;
import com.kz.taozizhuan.invite.model.InviteRewardDetailBean;
import com.kz.taozizhuan.main.model.BindPhoneBean;
import com.kz.taozizhuan.main.model.CarouselBean;
import com.kz.taozizhuan.main.model.NewBieTaskBean;
import com.kz.taozizhuan.main.model.NewTaskBean;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.main.model.SignDoTaskBean;
import com.kz.taozizhuan.main.model.SignEveryDayBean;
import com.kz.taozizhuan.main.model.VersionInfoBean;
import com.kz.taozizhuan.main.model.VestBagStatusBean;
import com.kz.taozizhuan.main.model.WxLoginBean;
import com.kz.taozizhuan.mine.model.AccountDetailBean;
import com.kz.taozizhuan.mine.model.CashOutBean;
import com.kz.taozizhuan.mine.model.OneWithDrawListBean;
import com.kz.taozizhuan.mine.model.TaskRecordBean;
import com.kz.taozizhuan.mine.model.UserInfoBean;
import com.kz.taozizhuan.mine.model.WechatBindStatusBean;
import com.kz.taozizhuan.mine.model.WithDrawBean;
import com.kz.taozizhuan.mine.model.WithDrawDetailBean;
import com.kz.taozizhuan.processing.model.AppProcessTaskItemBean;
import com.kz.taozizhuan.processing.model.AuditRemarkBean;
import com.kz.taozizhuan.processing.model.GameProcessTaskItemBean;
import com.kz.taozizhuan.processing.model.RewardProcessTaskItemBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TzzService {
    // 获取推荐任务池
    @GET("/app/adplans/recommended_tasks")
    Observable<BaseResponse<RecommendTaskPoolBean>> getRecommendTaskPool(@Query("type") String type);

    // 获取微信QQ信息
    @GET("/app/qq/get_list")
    Observable<BaseResponse<QQListBean>> getQQList();

    // 获取马甲包状态
    @FormUrlEncoded
    @POST("/app/vest_bag/get_vest_bag_status")
    Observable<BaseResponse<VestBagStatusBean>> getVestBagStatus(@Field("internal_version") String channelId,
                                                                 @Field("version_num") String versionNum);

    // 微信登录
    @FormUrlEncoded
    @POST("/app/user/login")
    Observable<BaseResponse<WxLoginBean>> login(@FieldMap HashMap<String, String> params);

    // 登出
    @FormUrlEncoded
    @POST("/app/user/out_login")
    Observable<BaseResponse<Boolean>> loginOut(@Field("user_id") String userId);

    // 版本检测
    @FormUrlEncoded
    @POST("/app/version_controls/get_version_info")
    Observable<BaseResponse<VersionInfoBean>> getVersionInfo(@Field("internal_version") String channelId,
                                                             @Field("version_num") String versionNum);

    // 上报访问首页日志
    @GET("/app/user/visit_homepage_logs")
    Observable<BaseResponse<Boolean>> visitHomePageLogs();

    // 获取签到轮播数据
    @GET("/app/activity/daily_sign/get_carousel_data")
    Observable<BaseResponse<List<CarouselBean>>> getSignCarouselData();

    /**
     * 获取七牛云上传凭证
     */
    @GET("/app/qinniu/toke")
    Observable<BaseResponse<QiNiuTokenBean>> getQiNiuToken();

    // 获取领返赚赏金任务列表
    @GET("/app/cpr/get_list")
    Observable<BaseResponse<List<CprListBean>>> getCprList();

    // 获取领返赚提交任务信息
    @GET("/app/cpr/get_details")
    Observable<BaseResponse<CprTaskDetailBean>> getCprDetail(@Query("adplan_id") int adplanId);

    // 领返赚领取任务
    @GET("/app/cpr/collect_task")
    Observable<BaseResponse<Boolean>> getCprTask(@Query("adplan_id") int adplanId);

    // 领返赚提交任务
    @FormUrlEncoded
    @POST("/app/cpr/submit_task")
    Observable<BaseResponse<Boolean>> submitCprScreenshot(@Field("adplan_id") int adplanId,
                                                          @Field("secene_id") int seceneId,
                                                          @Field("adplan_unique_id") String uniqueId,
                                                          @Field("answer") String answer);

    // CPL领取奖励
    @GET("/app/cpl/get_receive_rewards")
    Observable<BaseResponse<Boolean>> getRewards(@Query("adplan_id") int adplanId,
                                                 @Query("secene_id") int seceneId
    );

    // 领取新手奖励
    @GET("/app/user/receive_newbie_task")
    Observable<BaseResponse<NewBieTaskBean>> receiveNewBieTask();

    // 获取新手任务进度列表
    @GET("/app/user/newbie_task_progress")
    Observable<BaseResponse<NewTaskBean>> getNewTaskProgress();

    // 一元提现successlist
    @GET("/app/activity/one_yuan_withdrawals/get_adplan_finish_list")
    Observable<BaseResponse<List<OneWithDrawListBean>>> get_adplan_finish_list();

    // 淘码赚获取任务
    @GET("/app/cpa/collect_task")
    Observable<BaseResponse<GetCpaTaskSuccessBean>> getCpaTask(@Query("adplan_id") int adplanId);

    // 淘码赚获取审核提示
    @GET("/app/cpa/get_audit_remark")
    Observable<BaseResponse<AuditRemarkBean>> getAuditRemark(@Query("adplan_id") String adplanId);

    // 获取cpa进行中列表数据
    @GET("/app/cpa/get_ongoing")
    Observable<BaseResponse<List<AppProcessTaskItemBean>>> getOnGoingList();

    // 领返赚放弃任务
    @FormUrlEncoded
    @POST("/app/cpr/give_up")
    Observable<BaseResponse<Boolean>> giveUpCpr(@Field("adplan_id") String adplanId,
                                                @Field("remark") String remark);

    //淘子赚淘码赚放弃任务
    @FormUrlEncoded
    @POST("/app/cpa/give_up")
    Observable<BaseResponse<Boolean>> giveUpTask(@Field("adplan_id") int adplanId,
                                                @Field("remark") String remark);

    // 领返赚获取审核状态详情
    @GET("/app/cpr/get_ongoing")
    Observable<BaseResponse<List<RewardProcessTaskItemBean>>> getCprGoingList();

    // 添加邀请码
    @FormUrlEncoded
    @POST("/app/user/add_invitation_code")
    Observable<BaseResponse<Boolean>> addInvitationCode(@Field("invitation_cod") String invitationCode);

    //发送验证码
    @FormUrlEncoded
    @POST("/app/user/get_mobile_code")
    Observable<BaseResponse<Boolean>> getCode(@Field("type") String type,
                                              @Field("mobile") String phone,
                                              @Field("device_id") String device_id,
                                              @Field("user_id") String user_id);

    // 获取个人信息
    @GET("/app/user/basic_info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();

    // 按分类获取CPA任务列表
    @GET("/app/cpa/get_list")
    Observable<BaseResponse<List<AppListByTypeBean>>> getAppListByType(@Query("class_id") int classId);

    // 获取任务分类
    @GET("/app/classes/get_list")
    Observable<BaseResponse<List<MakeMoneyTypeBean>>> getAdType(@Query("adplan_type") int adplanType);

    /**
     * 获取CPA任务详情
     */
    @GET("/app/cpa/get_details")
    Observable<BaseResponse<CpaDetailBean>> getCpaDetail(@Query("adplan_id") int adplanId);

    /**
     * CPA提交答案
     *
     * @param adPlanId        广告ID
     * @param seceneId        任务ID
     * @param adplan_unique_id APP包名
     * @param answer          答案
     */
    @FormUrlEncoded
    @POST("/app/cpa/submit_receive")
    Observable<BaseResponse<CpaSubmitAnswerBean>> submit_receive(@Field("adplan_id") int adPlanId,
                                                                 @Field("secene_id") int seceneId,
                                                                 @Field("adplan_unique_id") String adplan_unique_id,
                                                                 @Field("answer") String answer);

    /**
     * CPA/CPL完成任务通知给后台
     *
     * @param adplan_id   任务包ID
     * @param secene_id   任务ID
     * @param adplan_unique_id 包名
     * @param answer      回传数据
     */
    @FormUrlEncoded
    @POST("/app/cpa/submit_screenshot")
    Observable<BaseResponse<Boolean>> submitScreenshot(@Field("adplan_id") int adplan_id,
                                                       @Field("secene_id") int secene_id,
                                                       @Field("adplan_unique_id") String adplan_unique_id,
                                                       @Field("answer") String answer);

    // 获取用户提现信息
    @GET("/app/user/get_user_withdrawal")
    Observable<BaseResponse<WithDrawBean>> getUserWithdrawal();

    /**
     * 获取打卡挑战详情
     */
    @GET("/app/activity/clock_in_challenge/get_details")
    Observable<BaseResponse<ClockInDetailBean>> getClockInDetails();

    /**
     * 打卡挑战确认打卡
     */
    @GET("/app/activity/clock_in_challenge/punch_the_clock")
    Observable<BaseResponse<Boolean>> punchTheClock();


    // 获取cpl进行中列表数据
    @GET("/app/cpl/get_cpl_ongoing")
    Observable<BaseResponse<List<GameProcessTaskItemBean>>> getCplProcessList();

    // 获取CPL任务列表
    @GET("/app/cpl/get_list")
    Observable<BaseResponse<List<List<GameListBean>>>> getCplList();

    // 获取CPL任务详情
    @GET("/app/cpl/get_details")
    Observable<BaseResponse<CplDetailBean>> getCplTaskDetail(@Query("adplan_id") int adplanId,
                                                             @Query("device_id") String device_id);

    // 获取用户游戏信息
    @FormUrlEncoded
    @POST("/app/cpl/get_user_game_info")
    Observable<BaseResponse<GameInfoBean>> getGameInfo(@Field("adplan_id") int adplanId,
                                                       @Field("device_id") String device_id,
                                                       @Field("os_ver") String os_ver);

    // 上报打开任务详情页面日志统计
    @FormUrlEncoded
    @POST("/app/gold_coin_earning/view_activity")
    Observable<BaseResponse<Boolean>> statisticsNumberAndTimes(@Field("id") String id);

    // 上报活动回调统计
    @FormUrlEncoded
    @POST("/app/gold_coin_earning/activity_callbacks")
    Observable<BaseResponse<Boolean>> statisticsGoldCallBack(@Field("id") String id);

    // 金币页详情数据
    @GET("/app/gold_coin_earning/get_details")
    Observable<BaseResponse<GoldDetailBean>> getGoldDetail();

    // 金币页任务记录
    @GET("/app/gold_coin_earning/get_logs")
    Observable<BaseResponse<GoldLogsBean>> getGoldLogs();

    // 金币任务领取奖励
    @FormUrlEncoded
    @POST("/app/gold_coin_earning/reward")
    Observable<BaseResponse<GoldRewardBean>> goldReward(@Field("id") String id);

    // 用户每日签到获取详情接口
    @GET("/app/activity/daily_sign/get_details")
    Observable<BaseResponse<SignEveryDayBean>> getSignDetails();

    // 用户获取签到奖励接口
    @FormUrlEncoded
    @POST("/app/activity/daily_sign/get_sign_reward")
    Observable<BaseResponse<Boolean>> getSignReward(@Field("sign_type") String sign_type,
                                                    @Field("sign_id") String sign_id);

    // 用户去做签到任务/看视频领取任务接口
    @GET("/app/activity/daily_sign/sign_do_task")
    Observable<BaseResponse<SignDoTaskBean>> getSignDoTask(@Query("sign_type") String signType);

    // 用户获取历史金额收益数据接口
    @GET("/app/user/get_user_balance")
    Observable<BaseResponse<ClockInBalanceBean>> getUserBalance();

    // 金币页兑换金币接口
    @GET("/app/gold_coin_earning/exchange_for_cash")
    Observable<BaseResponse<GoldRewardBean>> exchangeForCash();

    //----------领福利----------


    //获取祝福红包/视频的基础信息接口
    @GET("/app/activity/blessing_bags/get_details")
    Observable<BaseResponse<List<VideoDetailBean>>> getVideoDetails();

    //祝福红包领取接口接口
    @FormUrlEncoded
    @POST("/app/activity/blessing_bags/receive_rewards")
    Observable<BaseResponse<ReceiveVideoRewardsBean>> receiveVideoRewards(@Field("id") int id);

    //绑定支付宝
    @FormUrlEncoded
    @POST("/app/user/binding_alipay")
    Observable<BaseResponse<String>> bindAliPay(@Field("alipay_user_name") String alipay_user_name,
                                                @Field("alipay_account") String alipay_account);

    // 用户点击打卡签到task/视频上报接口
    @GET("/app/user/watch_video_logs")
    Observable<BaseResponse<Boolean>> getWatchVideoLogs(@Query("type") String type);

    // 用户报名打卡吸粉赚任务上报接口
    @FormUrlEncoded
    @POST("/app/activity/clock_in_challenge/user_enroll")
    Observable<BaseResponse<Boolean>> enterClockIn(@Field("amount") String amount);

    // 获取打卡奖励记录
    @GET("/app/activity/clock_in_challenge/get_reward_logs")
    Observable<BaseResponse<ClockInRewardLogsBean>> getClockInRewardLogs();

    // 获取微信绑定状态
    @GET("/app/user/withdrawal/get_wechat_binding_status")
    Observable<BaseResponse<WechatBindStatusBean>> getWechatBindingStatus();

    //获取微信信息绑定用户手机号
    @FormUrlEncoded
    @POST("/app/user/bind_mobile")
    Observable<BaseResponse<BindPhoneBean>> bindPhone(@Field("mobile") String mobile,
                                                      @Field("mobile_code") String mobile_code,
                                                      @Field("userinfo") String userinfo,
                                                      @Field("cd") String cd,
                                                      @Field("version_num") String version_num,
                                                      @Field("os_ver") String os_ver,
                                                      @Field("copystr") String copystr);

    // 获取提现记录
    @GET("/app/user/withdrawal/get_record")
    Observable<BaseResponse<List<WithDrawDetailBean>>> getWithDrawDetails(@Query("type") String type);

    // 上报下载软件日志
    @FormUrlEncoded
    @POST("/app/phone_download_software_logs")
    Observable<BaseResponse<Boolean>> downLoadSofewareLogs(@FieldMap HashMap<String, String> params);

    // 上报安装软件日志
    @FormUrlEncoded
    @POST("/app/phone_install_software_logs")
    Observable<BaseResponse<Boolean>> installSofewareLogs(@FieldMap HashMap<String, String> params);

    // 获取用户所有任务进度
    @GET("/app/user/adplans/task_record")
    Observable<BaseResponse<TaskRecordBean>> getTaskRecord();

    // 获取用户所有账户明细
    @GET("/app/user/account_details/get_details")
    Observable<BaseResponse<List<AccountDetailBean>>> getAccountDetails();

    // 获取收益排行榜
    @GET("/app/user/top_earning_list")
    Observable<BaseResponse<List<TopEarnBean>>> getTopEarnList(@Query("type") String type);

    // 获取邀请用户成功的列表
    @GET("/app/user/invite_friends/get_total_enrollment_details")
    Observable<BaseResponse<InviteAcceptDetailBean>> getTotalEnrollmentDetail(@Query("page") String page,
                                                                              @Query("size") String size);

    // 获取邀请奖励的列表
    @GET("/app/user/invite_friends/get_total_invitation_reward")
    Observable<BaseResponse<InviteRewardDetailBean>> getTotalRewardDetail(@Query("page") String page,
                                                                          @Query("size") String size);

    // 账户提现申请
    @FormUrlEncoded
    @POST("/app/user/cash_out")
    Observable<BaseResponse<CashOutBean>> cashOut(@Field("id") String id,
                                                  @Field("cash_out_type") String withdrawType,
                                                  @Field("user_name") String user_name,
                                                  @Field("mobile") String mobile,
                                                  @Field("code") String code,
                                                  @Field("alipay_account") String alipay_account,
                                                  @Field("alipay_user_name") String alipay_user_name);

    // CPA领取奖励
    @FormUrlEncoded
    @POST("/app/cpa/receive_rewards")
    Observable<BaseResponse<CpaReceiveRewardsBean>> cpaReceiveRewards(@Field("adplan_id") int adPlanId,
                                                                      @Field("secene_id") int seceneId,
                                                                      @Field("adplan_unique_id") String adplan_unique_id,
                                                                      @Field("answer") String answer
    );

    /**
     * 南风游戏
     */

    // 南风游戏列表首页
    @GET("/app/south_wind_games/get_games_list")
    Observable<BaseResponse<CyvaZaListBean>> getGameList();

    // 南风游戏排行榜
    @GET("/app/activity/bounty_competitions/get_rankings")
    Observable<BaseResponse<WeekRankingBean>> getWeekRankings(@Query("size") String size);

    // 获取赏金挑战详情
    @FormUrlEncoded
    @POST("/app/south_wind_games/get_bounty_details")
    Observable<BaseResponse<BountyChallengeDetailsBean>> getBountyChallengeDetails(@Field("id") String id);

    // 登录进入游戏获取code接口
    @GET("/app/south_wind_games/get_game_code")
    Observable<BaseResponse<GameCodeBean>> getGameCode(@Query("id") String id);

    // 用户闯关入库code
    @FormUrlEncoded
    @POST("/app/south_wind_games/storage_game_code")
    Observable<BaseResponse<Boolean>> saveGameCode(@Field("id") String id, @Field("game_code") String game_code);

    // 闯关游戏入库分数
    @FormUrlEncoded
    @POST("/app/south_wind_games/storage_highest_score")
    Observable<BaseResponse<Boolean>> saveHighestScore(@Field("id") String id
            , @Field("highest_score") String highest_score);

    // 领赏金接口
    @FormUrlEncoded
    @POST("/app/south_wind_games/bounty_games_reward")
    Observable<BaseResponse<GameBountyChallengeRewardBean>> getBountyGamesReward(
            @Field("id") String id, @Field("south_wind_game_config_id") String south_wind_game_config_id);

    //   闯关游戏排行榜接口
    @FormUrlEncoded
    @POST("/app/south_wind_games/get_billboard_details")
    Observable<BaseResponse<RushTopDetailsBean>> getRushTopDetails(
            @Field("id") String id);

    // 用户走路获奖获取详情接口
    @GET("/app/walk_make_moneys/get_details")
    Observable<BaseResponse<WalkDetailsBean>> getWalkDetails();

    // 用户领取奖励接口
    @FormUrlEncoded
    @POST("/app/walk_make_moneys/receive_reward")
    Observable<BaseResponse<GoldRewardBean>> walkReceiveReward(@Field("id") String id, @Field("is_double") String is_double);

    // 用户兑换步数接口
    @GET("/app/walk_make_moneys/steps_exchange")
    Observable<BaseResponse<GoldRewardBean>> exchangeSteps();

}
