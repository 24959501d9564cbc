/*
 * A bottom dialog that offers one task at a time from three tabs. Tasks come from
 * ClickMakeTaskPoolManager, and the task for each tab is cached in SPVaulesManager. onCreate
 * builds the tabs and requests the pool with this dialog as the TaskPoolFinishListener; when
 * getTaskPool is called, the recommended task is bound. Switching tabs reuses that tab's cached
 * task when there is one, while the change-task button draws a fresh task and overwrites the
 * cache. Each bind records jumpType, jumpId and jumpPackageName, which the start button uses.
 * onStop resets the pool and clears all three caches.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.kz.base.TzzConfig;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.ClickMakeTaskPoolManager;
import com.kz.taozizhuan.manager.SPVaulesManager;

public class ClickMakeMoneyDialog extends Dialog implements View.OnClickListener, TabLayout.OnTabSelectedListener, ClickMakeTaskPoolManager.TaskPoolFinishListener {
    private TabLayout tabLayout;
    private ImageView ivHead, ivBottomType;
    private TextView tvPrompt, tvTopName, tvTopFinished, tvTopEarn, tvBottomDes, tvBottomEarn;
    private Context context;
    /**
     * The tab order fixes the positions that onTabSelected and tv_change_task switch on: 0 goes to
     * the recommend methods, 1 to the cpa methods and 2 to the cpl methods.
     */
    private String[] titles = {"推荐", "应用", "游戏"};
    /**
     * Copied from the last bound task. jumpType starts at 0, which matches no case in onClick, so
     * until a task has been bound, start only dismisses the dialog.
     */
    private int jumpType, jumpId;
    private String jumpPackageName;

    public ClickMakeMoneyDialog(Context context) {
        super(context, R.style.MineDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_click_make_money);
        initView();
        // The pool request comes after initView because the callback binds into the views that
        // initView looks up.
        ClickMakeTaskPoolManager.getInstance().getRecommendTaskPool(this);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab does not reach onTabSelected. The first task is bound by getTaskPool instead.
        tabLayout.addOnTabSelectedListener(this);
        findViewById(R.id.tv_change_task).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        findViewById(R.id.tv_start).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        findViewById(R.id.bg_bottom).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));

        tvPrompt = findViewById(R.id.tv_prompt);
        ivHead = findViewById(R.id.iv_head);
        tvTopName = findViewById(R.id.tv_top_name);
        tvTopFinished = findViewById(R.id.tv_top_finished);
        tvTopEarn = findViewById(R.id.tv_top_earn);
        tvBottomDes = findViewById(R.id.tv_bottom_des);
        tvBottomEarn = findViewById(R.id.tv_bottom_earn);
        ivBottomType = findViewById(R.id.iv_bottom_type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_task:
                // Draws a new task for the selected tab. For example, with the tab at position 2
                // selected, changeCplTask replaces the cached cpl task and rebinds the views.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        changeRecommendTask();
                        break;
                    case 1:
                        changeCpaTask();
                        break;
                    case 2:
                        changeCplTask();
                        break;

                }
                break;
            case R.id.tv_start:
                // Type 1 opens the cpa detail by id, and type 2 opens the cpl detail with the id
                // and package name. Any other type skips navigation, but the dialog is still
                // dismissed.
                switch (jumpType) {
                    case 1:
                        ARouterManager.getInstance().jumpCpaTaskDetail(jumpId);
                        break;
                    case 2:
                        ARouterManager.getInstance().jumpCplTaskDetail(jumpId, jumpPackageName);
                        break;
                }
                dismiss();
                break;
            case R.id.bg_bottom:
                // Navigates by route path through ARouter and leaves the dialog open.
                ARouter.getInstance().build("/app/main/sign_every_day").navigation();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            // Anchored to the bottom at full width, with a window animation style applied after
            // show.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.home_click_dialog_animal);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a change of selection arrives here. Tapping the current tab again goes to
        // onTabReselected, which does nothing.
        switch (tab.getPosition()) {
            case 0:
                setRecommendTask();
                break;
            case 1:
                setCpaTask();
                break;
            case 2:
                setCplTask();
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 设置推荐任务
     */
    private void setRecommendTask() {
        // A cached task is reused, so switching back to this tab shows the same task. Only when
        // the cache is empty is a task drawn from the pool and stored.
        RecommendTaskPoolBean.ListBean oneInTaskPool = SPVaulesManager.getInstance().getRecommendRandomBean();
        if (oneInTaskPool == null) {
            oneInTaskPool = ClickMakeTaskPoolManager.getInstance().getOneInTaskPool();
            SPVaulesManager.getInstance().setRecommendRandomBean(oneInTaskPool);
        }
        bindview(oneInTaskPool);
        jumpType = oneInTaskPool.getAdplan_type();
        jumpPackageName = oneInTaskPool.getPackage_name();
        jumpId = oneInTaskPool.getId();
    }

    /**
     * 设置cpa任务
     */
    private void setCpaTask() {
        RecommendTaskPoolBean.ListBean cpaTask = SPVaulesManager.getInstance().getCpaRandomBean();
        // Unlike the recommend tab, the cache is also skipped when the manager reports an empty
        // cpa list. For example, if a cached task exists but getCpaListSize() returns 0,
        // getCPAInTaskPool() is still called and its result is cached.
        if (cpaTask == null || ClickMakeTaskPoolManager.getInstance().getCpaListSize() == 0) {
            cpaTask = ClickMakeTaskPoolManager.getInstance().getCPAInTaskPool();
            SPVaulesManager.getInstance().setCpaRandomBean(cpaTask);
        }
        bindview(cpaTask);
        jumpType = cpaTask.getAdplan_type();
        jumpPackageName = cpaTask.getPackage_name();
        jumpId = cpaTask.getId();
    }

    /**
     * 设置cpl任务
     */
    private void setCplTask() {
        RecommendTaskPoolBean.ListBean cplTask = SPVaulesManager.getInstance().getCplRandomBean();
        // Same rule as the cpa tab: a null cache or a cpl list size of 0 forces a new draw, which
        // then replaces the cache.
        if (cplTask == null || ClickMakeTaskPoolManager.getInstance().getCplListSize() == 0) {
            cplTask = ClickMakeTaskPoolManager.getInstance().getCPLInTaskPool();
            SPVaulesManager.getInstance().setCplRandomBean(cplTask);
        }
        bindview(cplTask);
        jumpType = cplTask.getAdplan_type();
        jumpPackageName = cplTask.getPackage_name();
        jumpId = cplTask.getId();
    }

    private void changeRecommendTask() {
        // Always draws a new task and overwrites the cached one, so switching tabs and coming back
        // shows this task rather than the earlier one.
        RecommendTaskPoolBean.ListBean oneInTaskPool = ClickMakeTaskPoolManager.getInstance().getOneInTaskPool();
        SPVaulesManager.getInstance().setRecommendRandomBean(oneInTaskPool);
        bindview(oneInTaskPool);
        jumpType = oneInTaskPool.getAdplan_type();
        jumpPackageName = oneInTaskPool.getPackage_name();
        jumpId = oneInTaskPool.getId();
    }

    private void changeCpaTask() {
        RecommendTaskPoolBean.ListBean cpaTask = ClickMakeTaskPoolManager.getInstance().getCPAInTaskPool();
        SPVaulesManager.getInstance().setCpaRandomBean(cpaTask);
        bindview(cpaTask);
        jumpType = cpaTask.getAdplan_type();
        jumpPackageName = cpaTask.getPackage_name();
        jumpId = cpaTask.getId();
    }

    private void changeCplTask() {
        RecommendTaskPoolBean.ListBean cplTask = ClickMakeTaskPoolManager.getInstance().getCPLInTaskPool();
        SPVaulesManager.getInstance().setCplRandomBean(cplTask);
        bindview(cplTask);
        jumpType = cplTask.getAdplan_type();
        jumpPackageName = cplTask.getPackage_name();
        jumpId = cplTask.getId();
    }

    /**
     * A medal type outside 1–3 clears the previous medal image.
     */
    private void bindview(RecommendTaskPoolBean.ListBean oneInTaskPool) {
        // A task with adplan type 2 gets the weekly ranking prompt; any other type gets the
        // generic prompt.
        tvPrompt.setText(oneInTaskPool.getAdplan_type() == 2 ? "提示：该游戏计入周榜大赛，可获得最高200元额外奖励" : "选个喜欢的，开始任务吧!");
        GlideManager.withPlaceholder(context, oneInTaskPool.getLogo_url(), ivHead);
        // The amount is wrapped with "+" before and "元" after; a total commission of 1.5 reads
        // "+1.5元".
        tvTopEarn.setText(Kits.Strings.append("+").append(oneInTaskPool.getTotal_commission()).append("元"));
        tvTopName.setText(oneInTaskPool.getFrontend_plan_title());
        // When the title equals the fixed no-task text, the finished count is replaced by a hint
        // to choose another category. Calling equals on the constant means a null title falls
        // through to the else branch.
        if ("暂无任务".equals(oneInTaskPool.getFrontend_plan_title())) {
            tvTopFinished.setText("请选择其他类别任务");
        } else {
            tvTopFinished.setText(Kits.Strings.append("已有").append(oneInTaskPool.getFinish_num()).append("人完成"));
        }
        switch (oneInTaskPool.getFirst_medal_type()) {
            case 1:
                GlideManager.with(context, R.drawable.icon_gold_medal, ivBottomType);
                break;
            case 2:
                GlideManager.with(context, R.drawable.icon_silver_medal, ivBottomType);
                break;
            case 3:
                GlideManager.with(context, R.drawable.icon_bronze_medal, ivBottomType);
                break;
            default:
                Glide.with(context).clear(ivBottomType);
                break;
        }
        // The bottom amount gets the "+" prefix but no "元" suffix.
        tvBottomEarn.setText(Kits.Strings.append("+").append(oneInTaskPool.getFirst_user_commission()));
        tvBottomDes.setText(oneInTaskPool.getFirst_title());
    }

    @Override
    public void getTaskPool() {
        // Callback registered in onCreate. It binds the recommended task, which matches tab 0
        // being selected at first.
        setRecommendTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialog.onStop runs when the dialog is dismissed. Resetting the pool and clearing the
        // three cached tasks means a later showing draws its tasks again instead of reusing these.
        ClickMakeTaskPoolManager.getInstance().resetTaskPool();
        SPVaulesManager.getInstance().removeRecommendRandomBean();
        SPVaulesManager.getInstance().removeCpaRandomBean();
        SPVaulesManager.getInstance().removeCplRandomBean();
    }
}
