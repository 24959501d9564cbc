/*
 * Shows a daily game leaderboard for the id received through the intent: game header, top three
 * players, a reward config list, and a ranking list switchable between today and yesterday, with
 * the user's own row below. Details are requested on every resume. getRushTopDetailsSuccess fills
 * the header, caches both days' lists and own rows in fields, then selects today's tab through
 * onClick. Tab clicks only swap the cached data and make no request. A countdown runs to the next
 * midnight, the rules dialog opens once per id, and a failed request closes the screen once its
 * message is acknowledged.
 */
package com.kz.taozizhuan.gold.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.RushTopAdapter;
import com.kz.taozizhuan.adapter.RushTopConfigAdapter;
import com.kz.taozizhuan.dialog.ReceiveRewardDialog;
import com.kz.taozizhuan.dialog.RushTopRuleDialog;
import com.kz.taozizhuan.gold.model.RushTopDetailsBean;
import com.kz.taozizhuan.gold.presenter.RushTopPresenter;
import com.kz.taozizhuan.listenerImp.PromptDialogListenerImp;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.cyvaza.opensdk.H5GameSdk;

import java.util.Calendar;
import java.util.List;

/*
 * 冲顶
 * */
public class RushTopActivity extends BaseActivity<RushTopPresenter> implements View.OnClickListener{

    private RushTopAdapter rushTopAdapter;
    private TextView tvNowRank,tvYesRank;
    /**
     * Last successful response; null until the first one arrives, so the play button does nothing
     * before then.
     */
    private RushTopDetailsBean data;
    private RushTopConfigAdapter rushTopConfigAdapter;
    /**
     * Both days' lists and own rows, kept from the last response so tab clicks can switch without
     * a new request; null before the first response or when the response lacks them.
     */
    private List<RushTopDetailsBean.LogsBean> today_logs,yesterday_logs;
    private RushTopDetailsBean.TodayUserLogsBean today_user_logs;
    private RushTopDetailsBean.YesterdayUserLogsBean yesterday_user_logs;

    @Override
    public RushTopPresenter newP() {
        return new RushTopPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        initView();
    }

    private void initView() {
        CountdownView cv = bindView(R.id.countdownview);
        // Counts down the milliseconds left until the next midnight, e.g. 3,600,000 when opened at
        // 23:00. It is started only here, not again on resume.
        cv.start(getTimesNight() - System.currentTimeMillis());
        initRankTab();
        initRecycler();
        showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume. Each response resets the tab, the list and the user's own row
        // to today's data.
        getP().getRushTopDetails(id+"");
    }

    private void showDialog() {
        // The flag key includes the id, so each leaderboard shows its rules once. The flag is
        // stored even when the dialog was skipped because the activity was finishing.
        if(!SPUtils.get("rush_top_rule_is_show"+id,false)){
            RushTopRuleDialog ruleDialog = new RushTopRuleDialog(this);
            if(!isFinishing()){
                ruleDialog.show();
            }
            SPUtils.put("rush_top_rule_is_show"+id, true);
        }
    }

    private void initRankTab() {
        tvNowRank = bindView(R.id.tv_now_rank,this);
        tvYesRank = bindView(R.id.tv_yes_rank,this);
        bindView(R.id.tv_right_button,this);
        bindView(R.id.iv_back,this);
        bindView(R.id.tv_play_game,this);
    }

    private void initRecycler() {
        RecyclerView rv_gold_rank = bindView(R.id.recycler_rush_top);
        RecyclerManager.getInstance().setLinearLayoutManager(this,rv_gold_rank);
        rv_gold_rank.setAdapter(rushTopAdapter = new RushTopAdapter());
        RecyclerView rv_top_config = bindView(R.id.recycler_config);
        RecyclerManager.getInstance().setLinearLayoutManager(this,rv_top_config);
        rv_top_config.setAdapter(rushTopConfigAdapter = new RushTopConfigAdapter());
    }

    //获得今日24点毫秒值
    public long getTimesNight() {
        Calendar todayEnd = Calendar.getInstance();
        // The default lenient Calendar rolls hour 24 over to 00:00 of the next day; clearing
        // minutes, seconds and milliseconds then gives that exact midnight. Example: at 15:20:05
        // it returns the next day's 00:00:00.000.
        todayEnd.set(Calendar.HOUR_OF_DAY, 24);
        todayEnd.set(Calendar.SECOND, 0);
        todayEnd.set(Calendar.MINUTE, 0);
        todayEnd.set(Calendar.MILLISECOND, 0);
        return todayEnd.getTimeInMillis();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_now_rank:
                // The selected tab gets larger dark text and a visible indicator. The other
                // indicator becomes INVISIBLE, not GONE, so it keeps its space and the tabs do not
                // shift.
                tvNowRank.setTextSize(16);
                tvYesRank.setTextSize(14);
                tvNowRank.setTextColor(Color.parseColor("#333333"));
                tvYesRank.setTextColor(Color.parseColor("#999999"));
                bindView(R.id.view_now_rank,true);
                bindView(R.id.view_yes_rank).setVisibility(View.INVISIBLE);
                rushTopAdapter.setNewData(today_logs);
                setOneSelfTodayData(today_user_logs);
                break;
            case R.id.tv_yes_rank:
                tvNowRank.setTextSize(14);
                tvYesRank.setTextSize(16);
                tvNowRank.setTextColor(Color.parseColor("#999999"));
                tvYesRank.setTextColor(Color.parseColor("#333333"));
                bindView(R.id.view_now_rank).setVisibility(View.INVISIBLE);
                bindView(R.id.view_yes_rank,true);
                rushTopAdapter.setNewData(yesterday_logs);
                setOneSelfYesData(yesterday_user_logs);
                break;
            case R.id.tv_right_button:
                RushTopRuleDialog rushTopRuleDialog = new RushTopRuleDialog(this);
                if(!isFinishing()){
                    rushTopRuleDialog.show();
                }
                break;
            case R.id.tv_play_game:
                if(data != null){
                    // Launches the game with the loaded game id and URL.
                    H5GameSdk.launchGame(this,1,data.getId(),data.getGame_url());
                }
                break;
        }
    }

    // injected from the intent extra "id" by RushTopActivity$$ARouter$$Autowired
    int id;



    public void getRushTopDetailsSuccess(RushTopDetailsBean data){
        if(data != null){
            this.data = data;
            // A response is requested on every resume, so this dialog appears each time a response
            // has display set. con must be non-null whenever display is true.
            if(data.isDisplay()){

                RushTopDetailsBean.ConBean con = data.getCon();
                ReceiveRewardDialog receiveDialog = new ReceiveRewardDialog.Builder()
                        .setAmount(con.getAmount())
                        .setBtnText("立即领取")
                        .setRewardTypeText("本次奖励(金币)")
                        .setRewardDetail(con.getDescribe())
                        .setTitle(con.getTitle()).build(this);
                if(!isFinishing()){
                    receiveDialog.show();
                }
            }
            GlideManager.withPlaceholder(this,data.getIcon(),bindView(R.id.iv_game_icon));
            GlideManager.with(this,data.getBackground_image(),bindView(R.id.iv_game_bg));
            bindText(R.id.tv_game_name,data.getTitle());
            RushTopDetailsBean.Top1Bean top1 = data.getTop1();
            // Each podium slot is filled only when present; a missing slot keeps whatever the
            // layout or an earlier response showed.
            if(top1 != null){
                GlideManager.withPlaceholder(this,top1.getAvatar(),bindView(R.id.iv_no_1_head_view));
                bindText(R.id.tv_no_1_name,top1.getNickname());
                bindText(R.id.tv_no_1_money, Kits.Strings.append("+").append(top1.getReward()).append("金币"));
            }
            RushTopDetailsBean.Top2Bean top2 = data.getTop2();
            if(top2 != null){
                GlideManager.withPlaceholder(this,top2.getAvatar(),bindView(R.id.iv_no_2_head_view));
                bindText(R.id.tv_no_2_name,top2.getNickname());
                bindText(R.id.tv_no_2_money, Kits.Strings.append("+").append(top2.getReward()).append("金币"));
            }
            RushTopDetailsBean.Top3Bean top3 = data.getTop3();
            if(top3 != null){
                GlideManager.withPlaceholder(this,top3.getAvatar(),bindView(R.id.iv_no_3_head_view));
                bindText(R.id.tv_no_3_name,top3.getNickname());
                bindText(R.id.tv_no_3_money,Kits.Strings.append("+").append(top3.getReward()).append("金币"));
            }
            rushTopConfigAdapter.setNewData(data.getConfig_list());
            today_logs = data.getToday_logs();
            yesterday_logs = data.getYesterday_logs();
            today_user_logs = data.getToday_user_logs();
            yesterday_user_logs = data.getYesterday_user_logs();
            // Selects today's tab, its styling together with its list and own row.
            onClick(tvNowRank);
        }

    }


    private void setOneSelfTodayData(RushTopDetailsBean.TodayUserLogsBean todayUserLogsBean) {
        if(todayUserLogsBean !=null){
            // The row is visible only when the avatar is non-null, but its texts are filled either
            // way; a null bean hides the row.
            bindView(R.id.cl_oneself,todayUserLogsBean.getAvatar() == null ? false : true);
            bindText(R.id.tv_oneself_rank_number,todayUserLogsBean.getRanking());
            bindText(R.id.tv_oneself_name,todayUserLogsBean.getNickname());
            bindText(R.id.tv_oneself_fraction, Kits.Strings.append(todayUserLogsBean.getHighest_score()).append("分"));
            GlideManager.withPlaceholder(this,todayUserLogsBean.getAvatar(),bindView(R.id.iv_oneself_head_view));
        }else{
            bindView(R.id.cl_oneself,false);
        }
    }

    /**
     * Same steps as setOneSelfTodayData, for yesterday's bean type.
     */
    private void setOneSelfYesData(RushTopDetailsBean.YesterdayUserLogsBean yesUserLogsBean) {
        if(yesUserLogsBean !=null){
            bindView(R.id.cl_oneself,yesUserLogsBean.getAvatar() == null ? false : true);
            bindText(R.id.tv_oneself_rank_number,yesUserLogsBean.getRanking());
            bindText(R.id.tv_oneself_name,yesUserLogsBean.getNickname());
            bindText(R.id.tv_oneself_fraction, Kits.Strings.append(yesUserLogsBean.getHighest_score()).append("分"));
            GlideManager.withPlaceholder(this,yesUserLogsBean.getAvatar(),bindView(R.id.iv_oneself_head_view));
        }else{
            bindView(R.id.cl_oneself,false);
        }
    }


    public void getRushTopDetailsFail(String content){
        // The confirm and close buttons both finish the activity, so a failed load does not leave
        // an empty leaderboard open.
        PromptDialog promptDialog = new PromptDialog.Builder().setContent(content).setConfirm("确定").build(this);
        if(!isFinishing()){
            promptDialog.show();
        }
        promptDialog.setDialogOnClickListener(new PromptDialogListenerImp() {
            @Override
            public void confirm(PromptDialog dialog) {
                finish();
            }

            @Override
            public void close(PromptDialog dialog) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rush_top;
    }
}
