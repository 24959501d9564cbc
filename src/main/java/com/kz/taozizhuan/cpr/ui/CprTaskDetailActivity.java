/*
 * Shows one task, lets the user accept it, then collects screenshots, answers and text for its
 * steps and submits them. initData asks the presenter for the task by id, and getDetailSuccess
 * stores the beans and renders them in initBaseData. That also sets mButtonState, which decides
 * whether the main button accepts the task or runs commit. Tapping an upload tile posts an
 * IvUpLoadEvent that opens the gallery, and onActivityResult then records the picked path in
 * mPicPathsMap under that tile's key. commit checks all inputs before requesting an upload token,
 * and getQiNiuTokenSuccess then hands each picked image to QiNiuManager. Each UploadQiNiuEvent
 * calls submitScreenshot, which sends the steps once the uploaded count matches the picked count.
 */
package com.kz.taozizhuan.cpr.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.net.exception.ApiException;
import com.kz.base.view.ProgressButton;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.HorizontalCprDaysAdapter;
import com.kz.taozizhuan.cpa.model.CpaStepBean;
import com.kz.taozizhuan.cpa.model.QiNiuTokenBean;
import com.kz.taozizhuan.cpr.model.CprTaskDetailBean;
import com.kz.taozizhuan.cpr.presenter.CprTaskDetailPresenter;
import com.kz.taozizhuan.event.IvUpLoadEvent;
import com.kz.taozizhuan.event.UploadQiNiuEvent;
import com.kz.taozizhuan.manager.CprDynaicLayoutManager;
import com.kz.taozizhuan.manager.QiNiuManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.view.CprDynamicLinerLayout;
import com.kz.taozizhuan.view.ExpandableTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CprTaskDetailActivity extends BaseActivity<CprTaskDetailPresenter> implements PromptDialog.CommonOnConfirmListener, View.OnClickListener {

    /**
     * Filled from the "id" extra by the ARouter injector and sent with the detail, accept and
     * submit requests.
     */
    int id;

    /**
     * Request code for the gallery picker; onActivityResult only handles results carrying it.
     */
    public static final int chooseRequestCode = 10002;
    private RecyclerView recyclerDays;
    private HorizontalCprDaysAdapter horizontalDaysAdapter;

    private CprTaskDetailBean.AdplansBean adplans;

    private CprTaskDetailBean.CurrentBean current;
    private List<CprTaskDetailBean.SeceneStepsBean> secene_steps;
    private List<CprTaskDetailBean.SecenesListBean> secenes_list;

    private CprDynamicLinerLayout cprDynamicLinerLayout;
    private CprDynaicLayoutManager cprDynaicLayoutManager;

    /**
     * Starts as accept and becomes TO_COMMIT_TASK when the loaded task has received_task 2 or 3,
     * or when accepting succeeds.
     */
    private int mButtonState = TO_GET_CPR_TASK;
    private ProgressButton progressButton;
    private static final int TO_GET_CPR_TASK = 10000;
    private static final int TO_COMMIT_TASK = 10004;
    /**
     * The event of the last tapped upload tile; checkImgSelect takes the tile's views and map key
     * from it.
     */
    private IvUpLoadEvent mIvUpLoadEvent;
    /**
     * Keys are step keys from IvUpLoadEvent and values are local file paths. Picking again for the
     * same key replaces the path but keeps its first position.
     */
    private LinkedHashMap<Integer, String> mPicPathsMap = new LinkedHashMap<>();//存储使用了多少图片路径
    /**
     * Built only in submitScreenshot and cleared right after sending, so each submission starts
     * empty.
     */
    private ArrayList<CpaStepBean> cpaStepBeans = new ArrayList<>();//提交的步骤集


    @Override
    public int getLayoutId() {
        return R.layout.activity_cpr_task_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarViewGone();
        // Views must be bound before initRecycler attaches the adapter to recyclerDays.
        initView();
        initRecycler();
        getP().getCprTaskDetailData(id);
    }

    private void initView() {
        recyclerDays = bindView(R.id.recycler_days);
        cprDynamicLinerLayout = bindView(R.id.dy_task_layout);
        ExpandableTextView expandText = bindView(R.id.expand_text_view);
        expandText.setText(getResources().getString(R.string.cpr_task_explain));
        RelativeLayout rlTitleBar = bindView(R.id.rl_cpr_title_bar);
        Kits.TitleBar.setTotalHeightAndMargin(this, 48, bindView(R.id.iv_total), rlTitleBar);
        cprDynaicLayoutManager = new CprDynaicLayoutManager();

        // The main button and the back arrow both route to onClick.
        progressButton = bindView(R.id.tv_accept_down_install, this);
        bindView(R.id.iv_white_back, this);
    }

    private void initRecycler() {
        RecyclerManager.getInstance().setHLinearLayoutManager(this, recyclerDays);
        horizontalDaysAdapter = new HorizontalCprDaysAdapter();
        recyclerDays.setAdapter(horizontalDaysAdapter);

    }


    @Override
    public CprTaskDetailPresenter newP() {
        return new CprTaskDetailPresenter();
    }

    /**
     * 获取任务信息成功
     */
    public void getDetailSuccess(CprTaskDetailBean bean) {
        // A null bean leaves the screen as it is.
        if (bean == null) return;
        adplans = bean.getAdplans();
        current = bean.getCurrent();
        secene_steps = bean.getSecene_steps();
        secenes_list = bean.getSecenes_list();
        initBaseData();
    }


    private void initBaseData() {
        // Without both beans nothing is rendered and the button keeps its current state.
        if (adplans == null || current == null) return;
        GlideManager.withPlaceholder(this, adplans.getLogo_url(), (ImageView) bindView(R.id.iv_head_view));
        // A commission of 5 shows as "+5元".
        bindText(R.id.tv_earn_money, Kits.Strings.append("+").append(current.getUser_commission()).append("元"));
        bindText(R.id.tv_name, adplans.getFrontend_plan_title());
        bindText(R.id.tv_intro, adplans.getIntro());
        bindText(R.id.tv_task_id, Kits.Strings.append("任务编号 :").append(adplans.getId()));
        bindText(R.id.tv_surplus_stock, adplans.getSurplus_stock());
        bindText(R.id.tv_pass_rate, adplans.getPass_rate());
        bindText(R.id.tv_finish_limit_minutes, adplans.getFinish_limit_minutes() + "分钟");
        bindText(R.id.tv_audit_limit_hours, adplans.getAudit_limit_hours() + "小时");
        bindText(R.id.tv_important_notice, current.getImportant_notice());

        // Most flags read 1 as yes, but player_limit reads 2 as yes, so a player_limit of 1 shows
        // "否".
        bindText(R.id.tv_today_can_do_value, current.getIs_daily_complete() == 1 ? "是" : "否");
        bindText(R.id.tv_have_pay_value, current.getIs_payment() == 1 ? "是" : "否");
        bindText(R.id.tv_only_new_people_value, current.getPlayer_limit() == 2 ? "是" : "否");
        bindText(R.id.tv_real_name_check_value, current.getIs_real_name() == 1 ? "是" : "否");

        // The day strip appears only for two or more scenes; a single scene hides it.
        if (secenes_list.size() > 1) {
            bindView(R.id.recycler_days, true);
            horizontalDaysAdapter.setNewData(secenes_list);
        } else {
            bindView(R.id.recycler_days, false);
        }

        // Clearing first keeps a reload from stacking a second set of step views.
        cprDynamicLinerLayout.clearAllItemView();
        cprDynaicLayoutManager.initLayout(this, cprDynamicLinerLayout, secene_steps);

        int received_task = current.getReceived_task();
        // Values 2 and 3 unlock the steps and switch to submit, as getTaskSuccess does; any other
        // value offers the accept action.
        switch (received_task) {
            case 2:
            case 3:
                cprDynaicLayoutManager.moveMask();
                cprDynaicLayoutManager.enableClick();
                progressButton.setText("提交");
                mButtonState = TO_COMMIT_TASK;
                break;
            default:
                progressButton.setText("开始赚钱");
                mButtonState = TO_GET_CPR_TASK;
                break;
        }
    }

    /**
     * Any load failure ends the screen, because both dialog callbacks call finish.
     */
    public void getDetailFail(ApiException e) {
        PromptDialog dialog = new PromptDialog.Builder()
                .setContent(e.getDisplayMessage())
                .setConfirm("确定")
                .build(this);
        if (!isFinishing()) dialog.show();
        dialog.setDialogOnClickListener(this);
    }

    /**
     * 接取任务成功 ,回调刷新
     */
    public void getTaskSuccess() {
        // Same state change as case 2 and 3 in initBaseData.
        mButtonState = TO_COMMIT_TASK;
        ToastUtils.show("接取任务成功啦,开始赚钱吧~");
        progressButton.setText("提交");
        cprDynaicLayoutManager.moveMask();
        cprDynaicLayoutManager.enableClick();
    }


    @Override
    public void onClick(View v) {
        // This local id shadows the field, so the accept request passes this.id.
        int id = v.getId();
        if (id == R.id.iv_white_back) {
            finish();
        } else if (id == R.id.tv_accept_down_install) {
            // Any other state does nothing.
            switch (mButtonState) {
                case TO_GET_CPR_TASK:
                    getP().getCprTask(this.id);
                    break;
                case TO_COMMIT_TASK:
                    commit();
                    break;
            }
        }
    }

    /**
     * 提交任务
     */
    private void commit() {
        // Checks run in order and the first failure shows a toast and stops, so no token is
        // requested. With 3 image steps in the manager and 2 picks, 3 > 2 fails here.
        if (cprDynaicLayoutManager.getMangerPathMap().size() > mPicPathsMap.size()) {
            ToastUtils.show("您还有截图没有提交!");
            return;
        }
        for (Map.Entry<Integer, String> entry : mPicPathsMap.entrySet()) {
            // checkImgSelect stores a null path when nothing was picked, so a tile can count as
            // picked yet still fail here.
            if (Kits.Empty.check(entry.getValue())) {
                ToastUtils.show("您还有截图没有提交!");
                return;
            }
        }

        if (!cprDynaicLayoutManager.checkEditTextInput()) {
            ToastUtils.show("您还有信息没有填写!");
            return;
        }
        for (Map.Entry<Integer, String> entry : cprDynaicLayoutManager.getAnswerMap().entrySet()) {
            if (Kits.Empty.check(entry.getValue())) {
                ToastUtils.show("您还有答案没有选择!");
                return;
            }
        }
        // Upload continues in getQiNiuTokenSuccess.
        getP().getQiNiuToken();

    }

    /**
     * Runs on every UploadQiNiuEvent, and sends nothing until the counts match.
     */
    private void submitScreenshot() {
        if (adplans == null) return;
        LinkedHashMap<Integer, String> pathMap = QiNiuManager.getInstance().getMap();
        // With 3 picked images, a map of 2 entries sends nothing; the third entry triggers
        // submission.
        if (pathMap.size() == mPicPathsMap.size()) {
            LinkedHashMap<Integer, String> editTextStringMap = cprDynaicLayoutManager.getEditTextMap();
            // Image steps go first, then answer steps, then text steps. All go into one JSON
            // array of CpaStepBean, an answer as its user_text.
            for (Map.Entry<Integer, String> entry : pathMap.entrySet()) {
                CpaStepBean stepBean = new CpaStepBean();
                stepBean.step_id = entry.getKey();
                stepBean.user_url = entry.getValue();
                cpaStepBeans.add(stepBean);
            }
            for (Map.Entry<Integer, String> entry : cprDynaicLayoutManager.getAnswerMap().entrySet()) {
                CpaStepBean stepBean = new CpaStepBean();
                stepBean.step_id = entry.getKey();
                stepBean.user_text = entry.getValue();
                cpaStepBeans.add(stepBean);
            }
            for (Map.Entry<Integer, String> entry : editTextStringMap.entrySet()) {
                CpaStepBean stepBean = new CpaStepBean();
                stepBean.step_id = entry.getKey();
                stepBean.user_text = entry.getValue();
                cpaStepBeans.add(stepBean);
            }
            //用来提交
            Gson gson = new Gson();
            // Sends the field id, the current bean's id, the plan's unique_id and the step JSON.
            getP().submitScreenshot(id,current.getId(), adplans.getUnique_id(), gson.toJson(cpaStepBeans));
            // Clearing lets the next round count its uploads from zero.
            QiNiuManager.getInstance().clearPathMap();
            cpaStepBeans.clear();
        }
    }

    /**
     * 获取token返回
     */
    public void getQiNiuTokenSuccess(QiNiuTokenBean qiNiuTokenBean) {
        // A null token or missing plan stops here silently and nothing is uploaded.
        if (qiNiuTokenBean == null || adplans == null) return;
        String unique_id = adplans.getUnique_id();
        String userId = SPVaulesManager.getInstance().getUserId();
        String token = qiNiuTokenBean.getUptoken();
        // One upload per picked image, all with the same token, and each is told the total number
        // of picks.
        for (Map.Entry<Integer, String> entry : mPicPathsMap.entrySet()) {
            String path = entry.getValue();
            StringBuilder pathBuild = new StringBuilder("app/task/");
            // Key is "app/task/" followed by unique_id, userId, the current milliseconds and the step
            // key, with no separators; the step key keeps the images of one submission apart.
            String key = pathBuild.append(unique_id).append(userId).append(System.currentTimeMillis()).append(entry.getKey()).toString();
            QiNiuManager.getInstance().upLoadImg(mPicPathsMap.size(), entry.getKey(), path, key, token);
        }
    }

    /**
     * 提交截图回调
     */
    public void cprSubmitScreenshotSuccess(String msg) {
        // Confirming or closing this dialog finishes the screen.
        PromptDialog dialog = new PromptDialog.Builder()
                .setTitle("任务完成")
                .setContent(msg)
                .setConfirm("确定")
                .build(this);
        if (!isFinishing()) dialog.show();
        dialog.setDialogOnClickListener(this);
        // Clears the picks so they are not counted again.
        mPicPathsMap.clear();
    }


    /**
     * The gallery result arrives later in onActivityResult, so storing the event after opening
     * still comes first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIvUpload(IvUpLoadEvent event) {
        GlideManager.openGalleryChoosePic(this, chooseRequestCode);
        mIvUpLoadEvent = event;
    }


    private void checkImgSelect(Intent intent) {
        String path = null;
        // Only the first selected item is used, and its compressed path is preferred when
        // compression ran.
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(intent);
        if (medias != null && medias.size() > 0) {
            LocalMedia localMedia = medias.get(0);
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath(); //压缩图路径
            } else {
                path = localMedia.getPath();
            }
        }

        View rootView = mIvUpLoadEvent.getRootView();
        TextView tvChange = rootView.findViewById(R.id.tv_change);
        ImageView ivUpload = rootView.findViewById(R.id.iv_upload);
        ImageView ivTiUpload = rootView.findViewById(R.id.iv_ti_upload);
        TextView tvUpload = rootView.findViewById(R.id.tv_upload);
        // With a path the tile shows the image and the change label and hides the upload prompts.
        // With no path the image is cleared and the prompts return.
        ivTiUpload.setImageBitmap(BitmapFactory.decodeFile(path));
        tvChange.setVisibility(Kits.Empty.check(path) ? View.GONE : View.VISIBLE);
        ivUpload.setVisibility(Kits.Empty.check(path) ? View.VISIBLE : View.GONE);
        tvUpload.setVisibility(Kits.Empty.check(path) ? View.VISIBLE : View.GONE);
        // A null path is stored as well, and commit rejects it later.
        mPicPathsMap.put(mIvUpLoadEvent.getKey(), path);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpload(UploadQiNiuEvent event) {
        submitScreenshot();
    }


    /**
     * Both dialog callbacks close the screen, for the failure and success dialogs alike.
     */
    @Override
    public void confirm(PromptDialog dialog) {
        finish();
    }

    @Override
    public void close(PromptDialog dialog) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery results are handled here; backing out keeps the image already picked.
        if (requestCode == chooseRequestCode && resultCode == RESULT_OK) {
            checkImgSelect(data);
        }
    }
}
