/*
 * Shows the user's gold balance, today's earnings, a list of reward records and a grid of activity
 * entries, all reloaded by the presenter's gold-detail request on every resume. The presenter
 * calls back into getGoldDetailSuccess to fill both adapters, and into goldRewardSuccess after a
 * reward claim. Clicking a grid entry opens a route chosen from the entry's id and reports the
 * click for statistics. Clicking an eligible record plays a rewarded ad, whose verification sends
 * the claim; the detail is then fetched again.
 */
package com.kz.taozizhuan.gold.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.GoldMakeItemAdapter;
import com.kz.taozizhuan.adapter.GoldMakeMoneyAdapter;
import com.kz.taozizhuan.gold.model.GoldDetailBean;
import com.kz.taozizhuan.gold.model.GoldRewardBean;
import com.kz.taozizhuan.gold.presenter.GoldMakePresenter;
import com.kz.taozizhuan.listenerImp.TTAdListenerImp;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.ttad.MineTTAdManager;
import com.kz.taozizhuan.utils.DoubleClickUtil;

public class GoldMakeActivity extends BaseActivity<GoldMakePresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Both adapters use this activity as their click listener, and onItemClick tells them apart by
     * class, so they must stay distinct adapter types.
     */
    private GoldMakeMoneyAdapter goldMakeMoneyAdapter;
    private GoldMakeItemAdapter goldMakeItemAdapter;
    /**
     * Id of the record whose ad was started last. The ad callback reads it only at verification,
     * so a second eligible tap before then changes which id is claimed.
     */
    private int taskId;

    @Override
    public GoldMakePresenter newP() {
        return new GoldMakePresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        setBarViewGone();
        Kits.TitleBar.setTotalHeightAndMargin(this,48, bindView(R.id.iv_total),bindView(R.id.rl_gold_title_bar));
        initView();
        initRecycler();
        // Closed in getGoldDetailSuccess, after the first detail request that onResume starts.
        showProgress();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again on every return to this screen, so balance and lists are
        // refetched each time.
        getP().getGoldDetail();
    }

    private void initView() {
        bindView(R.id.right_click,this);
        bindView(R.id.iv_white_back,this);
        bindView(R.id.iv_scratch_card,this);
    }


    private void initRecycler() {
        RecyclerView rv_gold_tw_detail = bindView(R.id.recycler_gold_make_money);
        RecyclerManager.getInstance().setLinearLayoutManager(this,rv_gold_tw_detail);
        rv_gold_tw_detail.setAdapter(goldMakeMoneyAdapter = new GoldMakeMoneyAdapter());
        goldMakeMoneyAdapter.setOnItemClickListener(this);
        RecyclerView rv_make_item = bindView(R.id.recycler_make_item);
        RecyclerManager.getInstance().setGridLayoutManager(this,3,rv_make_item);
        rv_make_item.setAdapter(goldMakeItemAdapter = new GoldMakeItemAdapter());
        goldMakeItemAdapter.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.right_click:
                ARouter.getInstance().build("/app/mine/gold_exchange").navigation();
                break;
            case R.id.iv_scratch_card:
                ToastUtils.show("刮刮乐开发中,敬请期待~");
                break;
        }
    }


    public void getGoldDetailSuccess(GoldDetailBean goldDetailBean){
        closeProgress();
        // A null bean leaves the previous values and lists in place.
        if(goldDetailBean != null){
            bindText(R.id.tv_gold_balance,goldDetailBean.getCredit_balance());
            bindText(R.id.tv_today_reward,goldDetailBean.getToday_revenue());
            goldMakeMoneyAdapter.setNewData(goldDetailBean.getRecord());
            goldMakeItemAdapter.setNewData(goldDetailBean.getActivity_list());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops rapid repeat taps so one tap does not open a route twice or start two ads.
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        if(adapter instanceof GoldMakeItemAdapter){
            GoldDetailBean.ActivityListBean activityListBean = (GoldDetailBean.ActivityListBean) adapter.getItem(position);
            if(activityListBean != null){
                // The string id is first mapped to a type, then the type picks the route. Only
                // types 1, 2 and 4 navigate; ids "1", "4", "6" and unknown ids open nothing.
                // Example: id "3" gives type 2, which opens the walking route, and "3" is then
                // reported.
                int type = -1;
                 switch (activityListBean.getId()){
                     case "1":
                         type = 0;
                         break;
                     case "2":
                         //趣赚广告
                         type = 1;
                         break;
                     case "3":
                         //免费测步
                         type = 2;
                         break;
                     case "4":
                         type = 3;
                         break;
                     case "5":
                         //游戏
                         type = 4;
                         break;
                     case "6":
                         type = 5;
                         break;
                     default:
                         type = -1;
                         break;

                }
                switch (type){
                    case 1:
                        //趣赚广告
                        ARouter.getInstance().build("/app/webview/task_web").withBoolean("showTitle",true)
                                .withString("url", "https://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID")
                                .navigation();
                        break;
                    case 2:
                        //免费测步
                        ARouter.getInstance().build("/app/walk/make/money").navigation();
                        break;
                    case 4:
                        //游戏
                        ARouter.getInstance().build("/app/mine/game").navigation();
                        break;
                }


                // Reported for every non-null entry, whether or not a route was opened.
                getP().statisticsNumberAndTimes(activityListBean.getId());
            }
        }else{
            // Any adapter that is not the grid is taken to be the record list, so its items are
            // cast to RecordBean.
            GoldDetailBean.RecordBean recordBean = (GoldDetailBean.RecordBean) adapter.getItem(position);
            if(recordBean != null){

                int bt_status = recordBean.getBt_status();
                // Only status 1 or 3 starts an ad; other statuses ignore the tap.
                if(bt_status == 1 || bt_status == 3){
                    taskId = recordBean.getId();
                    MineTTAdManager.loadAd(this, "YOUR_AD_CODE_ID", new TTAdListenerImp(){

                        @Override
                        public void onRewardVerify() {
                            // The id is sent as a string, e.g. 42 becomes "42"; the result arrives
                            // through goldRewardSuccess.
                            getP().goldReward(Kits.Strings.append(taskId).toString());
                        }
                    });
                }
            }
        }
    }

    public void goldRewardSuccess(GoldRewardBean goldRewardBean) {
        // goldRewardBean must be non-null. The unit suffix is added only to a non-empty amount; an
        // empty one goes to the dialog unchanged.
        boolean empty = Kits.Empty.check(goldRewardBean.getAmount());
        String amount = goldRewardBean.getAmount();
        if(!empty){
            amount = Kits.Strings.append(amount).append("金币").toString();
        }
        PromptDialog promptDialog = new PromptDialog.Builder()
                .setTitle("任务奖励")
                .setContent("恭喜您完成任务,获得")
                .setAmount(amount)
                .setConfirm("确定").build(this);
        // The dialog is skipped on a finishing activity, but the refresh and log call below still
        // run.
        if(!isFinishing()){
            promptDialog.show();
        }
        getP().getGoldDetail();

        NewTaskManager.getInstance().getWatchVideoLogs("6");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_make;
    }
}
