/*
 * Shows one bounty challenge and its list of reward items for the challenge id taken from the
 * route extra. Details are requested from the presenter on every onResume and again after a reward
 * dialog is confirmed. Results come back through the public getBountyChallengeDetailsSuccess and
 * getBountyChallengeDetailsFail methods. The success method caches the bean in data and fills the
 * header and list. Tapping an item either launches the H5 game or requests that item's reward, and
 * a successful reward shows a dialog whose confirmation reloads the details. The rule dialog opens
 * once per challenge id on the first visit, and again whenever the right title-bar button is
 * tapped.
 */
package com.kz.taozizhuan.gold.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.BountyChallengeAdapter;
import com.kz.taozizhuan.dialog.BountyChallengeRuleDialog;
import com.kz.taozizhuan.dialog.ReceiveRewardDialog;
import com.kz.taozizhuan.gold.model.BountyChallengeDetailsBean;
import com.kz.taozizhuan.gold.model.GameBountyChallengeRewardBean;
import com.kz.taozizhuan.gold.presenter.BountyChallengePresenter;
import com.kz.taozizhuan.listenerImp.PromptDialogListenerImp;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.cyvaza.opensdk.H5GameSdk;

@Route(path = "/app/main/bounty_challenge")
public class BountyChallengeActivity extends BaseActivity<BountyChallengePresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ReceiveRewardDialog.OnConfirmListener {


    /**
     * Filled from the "id" Intent extra by the generated Autowired class; it keys the rule-shown
     * preference and is sent as a string with every presenter request.
     */
    @Autowired
    int id;
    private BountyChallengeAdapter bountyChallengeAdapter;
    /**
     * Last details bean received; it is null until the first successful load, so the play button
     * does nothing before then.
     */
    private BountyChallengeDetailsBean data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bounty_challenge;
    }

    @Override
    public BountyChallengePresenter newP() {
        return new BountyChallengePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("赏金挑战");

        setRightButtonVisiable("赏金攻略");
        setRightButtonColor(Color.parseColor("#ff6538"));

        initView();
        initRecycler();
        showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, for example after the H5 game
        // closes, rather than only once in initData.
        getP().getBountyChallengeDetails(id + "");
    }

    private void initView() {
        bindView(R.id.tv_play_game, this);
    }

    /**
     * 第一次进来展示规则弹窗
     */
    private void showDialog() {
        // The key is per challenge, e.g. id 7 reads "bouty_challenge_rule_is_show7"; the default
        // false makes the dialog appear on the first visit to each challenge.
        boolean isShow = SPUtils.get("bouty_challenge_rule_is_show" + id, false);
        if (!isShow) {
            BountyChallengeRuleDialog ruleDialog = new BountyChallengeRuleDialog(this);
            if (!isFinishing()) {
                ruleDialog.show();
            }
            // The flag is stored even when show() was skipped because the activity was finishing,
            // so that visit still counts.
            SPUtils.put("bouty_challenge_rule_is_show" + id, true);
        }
    }

    private void initRecycler() {
        RecyclerView recyclerView = bindView(R.id.recycler_bounty_challenge);
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerView);
        recyclerView.setAdapter(bountyChallengeAdapter = new BountyChallengeAdapter());
        bountyChallengeAdapter.setOnItemClickListener(this);

    }

    @Override
    public void rightClick() {
        super.rightClick();
        BountyChallengeRuleDialog ruleDialog = new BountyChallengeRuleDialog(this);
        if (!isFinishing()) {
            ruleDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_play_game) {
            if (data != null) {
                H5GameSdk.launchGame(this, 1, data.getId(), data.getGame_url());
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items come from bean.getList(), set in getBountyChallengeDetailsSuccess.
        BountyChallengeDetailsBean.ListBean listBean = (BountyChallengeDetailsBean.ListBean) adapter.getItem(position);
        if (listBean == null) return;
        // Status 1 launches the same game as the play button, status 2 requests the reward for
        // this item's id, and any other status is ignored.
        switch (listBean.getStatus()) {
            case 1:
                // data is non-null here because list items only exist after
                // getBountyChallengeDetailsSuccess, which assigns data before filling the adapter.
                H5GameSdk.launchGame(this, 1, data.getId(), data.getGame_url());
                break;
            case 2:
                getP().getBountyGamesReward(id + "", listBean.getId() + "");
                break;
        }
    }

    public void getBountyChallengeDetailsSuccess(BountyChallengeDetailsBean bean) {
        // A null bean leaves the header, list and data as they were.
        if (bean != null) {
            data = bean;
            GlideManager.withPlaceholder(this, bean.getIcon(), bindView(R.id.iv_game_icon));
            bindText(R.id.tv_game_name, bean.getTitle());
            // Example: a highest score of 120 is shown as "当前最高:120分".
            bindText(R.id.tv_highest_score, Kits.Strings.append("当前最高:").append(bean.getHighest_score()).append("分"));
            bindText(R.id.tv_game_reward, Kits.Strings.append("总奖励:  ").append(bean.getTotal_reward()).append("金币")
                    .append("/已领取:  ").append(bean.getReceived()).append("金币"));
            GlideManager.with(this, bean.getBackground_image(), bindView(R.id.iv_game_bg));
            bountyChallengeAdapter.setNewData(bean.getList());
        }
    }

    public void getBountyChallengeDetailsFail(String failDesc) {
        // A failed load shows the message with one confirm button, and both confirm and close
        // finish the activity, since the screen has nothing to show without details.
        PromptDialog dialog = new PromptDialog.Builder()
                .setContent(failDesc)
                .setConfirm("确定")
                .build(this);
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setDialogOnClickListener(new PromptDialogListenerImp() {
            @Override
            public void confirm(PromptDialog promptDialog) {
                finish();
            }

            @Override
            public void close(PromptDialog promptDialog) {
                finish();
            }
        });
    }

    public void getBountyGamesRewardSuccess(GameBountyChallengeRewardBean bean) {
        // A null bean shows no dialog. Otherwise this activity is registered as the confirm
        // listener so that onConfirm reloads the details.
        if (bean != null) {
            ReceiveRewardDialog dialog = new ReceiveRewardDialog.Builder()
                    .setAmount(bean.getAmount())
                    .setBtnText("我知道了")
                    .setRewardTypeText("本次奖励(金币)")
                    .setRewardDetail(bean.getDescribe())
                    .setTitle("恭喜获得游戏奖励")
                    .build(this);
            dialog.setDialogOnClickListener(this);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onConfirm() {
        // Reloading after the dialog refreshes the received total and item statuses shown in the
        // header and list.
        getP().getBountyChallengeDetails(id + "");
    }
}
