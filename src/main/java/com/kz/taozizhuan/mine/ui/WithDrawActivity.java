/*
 * Runs the cash-out screen. It loads the user's withdrawal data, shows the balance and a
 * three-column grid of amount options, and lets the user pick an amount and a payout channel,
 * WeChat or Alipay, then enter a name and an SMS code. Presenter callbacks update the shared
 * fields withDrawBean, withDrawList, currentPosition and cashOutType, and the click handlers read
 * them back. Submitting runs four checks in order and only then calls cashOut. The data is
 * reloaded after a successful payout, after a successful return from WeChat binding, and on every
 * CheckNewTaskEvent.
 */
package com.kz.taozizhuan.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.net.exception.ApiException;
import com.kz.base.view.PromptDialog;
import com.kz.base.view.TimeButton;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.WithDrawAdapter;
import com.kz.taozizhuan.dialog.BindAliPayInfoDialog;
import com.kz.taozizhuan.dialog.TaskRemindDialog;
import com.kz.taozizhuan.dialog.WithDrawInstructionsDialog;
import com.kz.taozizhuan.event.CheckNewTaskEvent;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.mine.model.CashOutBean;
import com.kz.taozizhuan.mine.model.WithDrawBean;
import com.kz.taozizhuan.mine.presenter.WithDrawPresenter;
import com.kz.taozizhuan.utils.DeUtils;
import com.kz.taozizhuan.utils.DoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我要提现
 */
public class WithDrawActivity extends BaseActivity<WithDrawPresenter> implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private WithDrawAdapter withDrawAdapter;
    /**
     * Starts empty so the loops and isEmpty checks work before data arrives;
     * getUserWithdrawalSuccess replaces it. The adapter is given this same list, so setSelect
     * changes show up after notifyDataSetChanged.
     */
    private List<WithDrawBean.ListBean> withDrawList = new ArrayList<>();
    private TimeButton timeButton;
    private RelativeLayout rlWxPay;
    private RelativeLayout rlAliPay;
    /**
     * Starts as an empty bean from initView so its getters can be called before the first load.
     * getUserWithdrawalSuccess replaces it, and bindAliPaySuccess writes the new Alipay account
     * into it.
     */
    private WithDrawBean withDrawBean;
    private BindAliPayInfoDialog bindAliPayInfoDialog;
    private EditText etSmsCode;
    private EditText etName;
    /**
     * Either "WX" or "ZFB", set only by seletWithDrawType. withDrawCheck takes the WeChat branch
     * for "WX" and the Alipay branch otherwise.
     */
    private String cashOutType = "WX";
    /**
     * Index of the last tapped amount option. It stays 0 until a tap, so reads of withDrawList at
     * this index refer to the first option by default.
     */
    private int currentPosition;
    /**
     * Filled from the intent by the generated ARouter injector. With 0, a type-3 option opens the
     * one-yuan withdrawal page; with any other value, it closes this screen instead.
     */
    int jumpType;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setRightButtonVisiable("提现说明");
        setTitleText("我要提现");
        initView();
        initRecycler();
        // Starts the first load; the result arrives in getUserWithdrawalSuccess.
        getP().getUserWithdrawal();
    }

    private void initView() {
        timeButton = bindView(R.id.time_button, this);
        rlWxPay = bindView(R.id.rl_wx_pay, this);
        rlAliPay = bindView(R.id.rl_ali_pay, this);
        bindView(R.id.tv_with_draw, this);
        bindView(R.id.tv_jump_withdraw_record, this);
        etSmsCode = bindView(R.id.et_sms_code);
        etName = bindView(R.id.et_name);
        withDrawBean = new WithDrawBean();
    }

    private void initRecycler() {
        RecyclerView recyclerView = bindView(R.id.recycler_withdraw);
        RecyclerManager.getInstance().setGridLayoutManager(this, 3, recyclerView);
        withDrawAdapter = new WithDrawAdapter();
        recyclerView.setAdapter(withDrawAdapter);
        withDrawAdapter.setOnItemClickListener(this);
    }

    @Override
    public WithDrawPresenter newP() {
        return new WithDrawPresenter();
    }

    @Override
    public void rightClick() {
        super.rightClick();
        WithDrawInstructionsDialog instructionsDialog = new WithDrawInstructionsDialog(this);
        if (!isFinishing()) {
            instructionsDialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleClickUtil.isDoubleClick()){
            //若是连续点击，则不进行下列操作
            return;
        }
        currentPosition = position;
        WithDrawBean.ListBean listBean = (WithDrawBean.ListBean) adapter.getItem(position);
        if (listBean == null) {
            return;
        }
        // Marks only the tapped row as selected; checkWithDrawMoney later relies on this flag.
        for (int i = 0; i < withDrawList.size(); i++) {
            withDrawList.get(i).setSelect(position == i);
        }
        adapter.notifyDataSetChanged();
        // Type 2 opens the task reminder. Type 3 opens the one-yuan page or closes the screen,
        // depending on jumpType. Type 4 opens the main view at position 2. Any other type only
        // changes the selection.
        switch (listBean.getType()) {
            case 2:
                showTaskRemindDialog();
                break;
            case 3:
                // Once the one-yuan payout is done, tapping that option just keeps it selected so
                // it can be submitted.
                if (listBean.isIs_cash_out()) return;
                if (jumpType == 0) {
                    ARouter.getInstance().build("/app/mine/one_withdraw").navigation();
                } else {
                    finish();
                }
                break;
            case 4:
                ARouter.getInstance().build("/app/main/view").withInt("position", 2).navigation();
                break;
        }

    }

    /**
     * 提现任务提醒
     */
    private void showTaskRemindDialog() {
        TaskRemindDialog taskRemindDialog = new TaskRemindDialog(this);
        if (!isFinishing()) {
            taskRemindDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_button://获取验证码
                // Without a mobile number in the loaded data, no code request is sent.
                if (Kits.Empty.check(withDrawBean.getMobile())) return;
                // Uses the IMEI when DeUtils returns a non-empty one, otherwise the stored OAID.
                String deviceId = Kits.Empty.check(DeUtils.getimei(this)) ? SPVaulesManager.getInstance().getOaid():DeUtils.getimei(this) ;
                // A successful send comes back through getCodeSuccess, which starts the timeButton
                // countdown.
                getP().getCode("2", withDrawBean.getMobile(), deviceId);
                break;
            case R.id.tv_with_draw://提交提现信息
                withDrawCheck();
                break;
            case R.id.rl_wx_pay://微信提现
                //判断微信是否绑定
                if (bindView(R.id.tv_wx_to_bind).getVisibility() == View.VISIBLE) {
                    ToastUtils.show("请先绑定微信!");
                    // Opens WeChat binding with request code 1; onActivityResult reloads the data
                    // when it returns with result code 1.
                    ARouter.getInstance().build("/app/mine/bind/wxpay").navigation(this, 1);
                    return;
                }
                seletWithDrawType(true);
                showWxValidation();
                break;
            case R.id.rl_ali_pay://支付宝提现
                //判断支付宝是否绑定
                if (bindView(R.id.tv_zfb_to_bind).getVisibility() == View.VISIBLE) {
                    ToastUtils.show("请先绑定支付宝!");
                    // The dialog passes the entered name and account to the presenter;
                    // bindAliPaySuccess then updates the labels without a reload.
                    showBindDialog();
                    return;
                }
                //若是1元 急速秒提，只能微信提
                if (!withDrawList.isEmpty() && withDrawList.get(currentPosition).getType() == 3){
                    ToastUtils.show("1元提现只支持微信提现");
                    return;
                }
                seletWithDrawType(false);
                showZfbValidation();
                break;
            case R.id.tv_jump_withdraw_record://提现记录
                ARouter.getInstance().build("/app/mine/withdraw/record").navigation();
                break;
        }

    }

    private void showWxValidation() {
        if (withDrawBean != null) {
            // Toggles the check block by the WeChat flag is_validation == 1 and turns valid_group
            // on.
            bindView(R.id.cl_check, withDrawBean.getIs_validation() == 1);
            bindView(R.id.valid_group, true);
        }
    }

    private void showZfbValidation() {
        if (withDrawBean != null) {
            // Alipay uses its own flag alipay_is_validation and turns valid_group off. checkVaild
            // matches this by asking only for the SMS code when Alipay is selected.
            bindView(R.id.cl_check, withDrawBean.getAlipay_is_validation() == 1);
            bindView(R.id.valid_group, false);
        }
    }

    private void seletWithDrawType(Boolean isWx) {
        // The two rows always end in opposite selected states, which checkSelectPayType and
        // checkVaild read back.
        rlAliPay.setSelected(!isWx);
        rlWxPay.setSelected(isWx);
        bindView(R.id.iv_zfb_select, !isWx);
        bindView(R.id.iv_wx_select, isWx);

        cashOutType = isWx ? "WX" : "ZFB";
    }

    //显示绑定对话框
    private void showBindDialog() {
        bindAliPayInfoDialog = new BindAliPayInfoDialog(this);
        bindAliPayInfoDialog.setBindAccountListener(new BindAliPayInfoDialog.BindAccountListener() {
            @Override
            public void bind(String name, String account) {
                getP().bindAliPay(name, account);
            }
        });
        if (!isFinishing()) {
            bindAliPayInfoDialog.show();
        }
    }

    private void withDrawCheck() {
        //获取验证码
        String smsCode = etSmsCode.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // The checks run left to right and stop at the first failure, each showing its own
        // message.
        if (checkWithDrawMoney() && checkCanWithDraw() &&  checkSelectPayType() && checkVaild(name, smsCode)) {
            // Channel "1" (WeChat) sends the typed name only when is_validation is 1, otherwise
            // the stored name, and leaves the Alipay fields blank. Channel "2" (Alipay) sends a
            // blank name plus the stored Alipay account and user name.
            if ("WX".equals(cashOutType) ) {
                 //微信提现
                getP().cashOut(withDrawList.get(currentPosition).getId(), "1", withDrawBean.getIs_validation() == 1 ? name : withDrawBean.getName(),
                        withDrawBean.getMobile(), smsCode,"","");
            } else {
                //支付宝提现
                getP().cashOut(withDrawList.get(currentPosition).getId(), "2", "",
                        withDrawBean.getMobile(), smsCode, withDrawBean.getAlipay_account(),withDrawBean.getAlipay_user_name());
            }
        }
    }

    //检测提现金额
    private boolean checkWithDrawMoney() {
        // Passes as soon as any option is marked selected; an empty list falls through to the
        // prompt.
        for (WithDrawBean.ListBean listBean : withDrawList) {
            if (listBean.isSelect()) {
                return true;
            }
        }
        ToastUtils.show("请选择提现金额!");
        return false;
    }

    /**
     * 检测选择的支付类型
     *
     * @return Boolean
     */
    private boolean checkSelectPayType() {

        // Fails only when neither channel row is selected.
        if (!rlWxPay.isSelected() && !rlAliPay.isSelected()) {
            ToastUtils.show("请选择提现方式!");
            return false;
        }
        return true;
    }

    //检测实名姓名和验证码
    private boolean checkVaild(String name, String smsCode) {
        if (bindView(R.id.cl_check).getVisibility() == View.VISIBLE) {//检测显示的时候才检测
            // Alipay needs only the SMS code. WeChat needs the real name first, then the code,
            // e.g. a filled name with an empty code still fails with the code message.
            if (rlAliPay.isSelected()) {
                if (Kits.Empty.check(smsCode)) {
                    ToastUtils.show("验证码不能为空!");
                    return false;
                }
            } else {
                if (Kits.Empty.check(name)) {
                    ToastUtils.show("真实姓名不能为空!");
                    return false;
                } else if (Kits.Empty.check(smsCode)) {
                    ToastUtils.show("验证码不能为空!");
                    return false;
                }
            }
        }

        return true;
    }
    /**
     * 检测 1元提现 是否的完成
     * @return boolean
     */
    private boolean checkCanWithDraw() {
        // A type-3 option not yet cashed out sends the user to the one-yuan task page and blocks
        // the submit. A type-2 option shows the task reminder and blocks. Every other type passes.
        if (withDrawList.get(currentPosition).getType() == 3 && !withDrawList.get(currentPosition).isIs_cash_out()) {
            ARouter.getInstance().build("/app/mine/one_withdraw").navigation();
            ToastUtils.show("请先完成一元提现任务~");
            return false;
        } else {
            if (withDrawList.get(currentPosition).getType() == 2) {
                showTaskRemindDialog();
                return false;
            }
            return true;
        }

    }

    //获取提现数据成功
    public void getUserWithdrawalSuccess(WithDrawBean withDrawData) {
        if (withDrawData == null){
            return;
        }
        // The old list and its selection flags are replaced; currentPosition is kept, so it now
        // indexes into the new list.
        withDrawBean = withDrawData;
      bindText(R.id.tv_balance, Kits.Strings.formatDouble(withDrawData.getBalance()));
        withDrawList = withDrawData.getList();
        withDrawAdapter.setNewData(withDrawList);
        // The check block starts out following the WeChat flag, matching the initial "WX" value of
        // cashOutType.
        bindView(R.id.cl_check, withDrawData.getIs_validation() == 1);
        bindText(R.id.tv_phone, withDrawData.getMobile());

        bindText(R.id.tv_wx_name, withDrawData.getNickname());
        bindText(R.id.tv_zfb_name, withDrawData.getAlipay_account());

        // An empty Alipay account shows the to-bind label and hides the name; the WeChat nickname
        // follows the same rule below. onClick reads these to-bind labels to decide whether
        // binding is still needed.
        bindView(R.id.tv_zfb_name, !Kits.Empty.check(withDrawData.getAlipay_account()));
        bindView(R.id.tv_zfb_to_bind, Kits.Empty.check(withDrawData.getAlipay_account()));

        bindView(R.id.tv_wx_name, !Kits.Empty.check(withDrawData.getNickname()));
        bindView(R.id.tv_wx_to_bind, Kits.Empty.check(withDrawData.getNickname()));
    }

    //绑定支付宝成功
    public void bindAliPaySuccess(String name, String account) {
        ToastUtils.show("支付宝账号绑定成功");
        // Updated locally so a following Alipay cashOut sends the new account and name without a
        // reload.
        withDrawBean.setAlipay_account(account);
        withDrawBean.setAlipay_user_name(name);
        if (bindAliPayInfoDialog.isShowing()) {
            bindAliPayInfoDialog.dismiss();
        }
        bindView(R.id.tv_zfb_name,true);
        bindView(R.id.tv_zfb_to_bind,false);
        //更新UI
        bindText(R.id.tv_zfb_name, account);


    }


    //提现成功
    public void cashOutSuccess(CashOutBean withDrawSuccessBean) {
        // is_receive decides the outcome: true shows a confirmation dialog and reloads the balance
        // and options; false only shows the returned message.
        if (withDrawSuccessBean.isIs_receive()) {
            PromptDialog promptDialog = new PromptDialog.Builder().setTitle("提现成功")
                    .setContent("提交成功。打款结果可以在提现记录中查看。" +
                            "打款时间可以看提现界面-提现说明")
                    .setConfirm("确定")
                    .build(this);
            if (!isFinishing()) {
                promptDialog.show();
            }
            //刷新数据
            getP().getUserWithdrawal();
        } else {
            ToastUtils.show(withDrawSuccessBean.getMsg());
        }

    }

    //获取验证码成功
    public void getCodeSuccess(Boolean isSuccess) {
        // The countdown starts only on success, so after a failed send the button can be tapped
        // again.
        if(isSuccess){
            timeButton.start();
            ToastUtils.show("验证码发送成功,请注意查收");
        }

    }

    /**
     * Shows the error's display message in a dialog; no data is reloaded.
     */
    public void cashOutFail(ApiException e) {
        PromptDialog promptDialog = new PromptDialog.Builder().setTitle("温馨提示")
                .setContent(e.getDisplayMessage())
                .setConfirm("确定")
                .build(this);
        if (!isFinishing()) {
            promptDialog.show();
        }



    }

    /**
     * Any CheckNewTaskEvent reloads the data on the main thread; this receiver is registered
     * because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckNewTaskEvent checkNewTaskEvent) {
        getP().getUserWithdrawal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the WeChat binding page (request code 1) with result code 1 triggers
        // a reload.
        if (requestCode == 1 && resultCode == 1) {
            getP().getUserWithdrawal();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeButton != null){
            // Stops the code button's countdown when the screen is destroyed.
            timeButton.stopSecond();
        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }
}
