/*
 * Builds the "mine" tab. initView caches the QQ list and routes clicks on each entry to onClick,
 * which opens a route, shows a dialog or copies the user id. User info is requested in
 * loadDataLazy rather than in initData. getUserInfoSuccess then fills the profile, stores the
 * invitation URL and decides whether an inviter can still be entered. The id and qqListBean fields
 * are shared between these steps: copying works only after user info has arrived, and QQ-based
 * actions do nothing if no QQ list was cached. addInvitationCodeSuccess locks the inviter entry
 * once a code is added.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.BindInviteDialog;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.mine.model.UserInfoBean;
import com.kz.taozizhuan.mine.presenter.MinePresenter;

/**
 * Description :我的主页fragment
 */
public class MineFragment extends LazyFragment<MinePresenter> implements View.OnClickListener {
    /**
     * Set from the user info response; it stays null until then, so the copy action does nothing
     * before that.
     */
    private String id;
    /**
     * Read once when the view is set up, so a QQ list cached later is not seen by this fragment.
     */
    private QQListBean qqListBean;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void loadDataLazy() {
        getP().getUserInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        qqListBean = SPVaulesManager.getInstance().getQQListBean();
        bindView(R.id.tv_copy, this);
        bindView(R.id.iv_one_doller_withdraw, this);
        bindView(R.id.iv_account_detail, this);
        bindView(R.id.iv_task_record, this);
        bindView(R.id.iv_make_strategy, this);
        bindView(R.id.tv_one_doller_withdraw, this);
        bindView(R.id.tv_account_detail, this);
        bindView(R.id.tv_task_record, this);
        bindView(R.id.tv_make_strategy, this);
        bindView(R.id.rl_mine_invite_people, this);
        bindView(R.id.rl_contact_customer_service, this);
        bindView(R.id.rl_business_cooperation, this);
        bindView(R.id.rl_about_tzz, this);
        bindView(R.id.rl_setting, this);
        bindView(R.id.view_earn, this);
        bindView(R.id.view_gold, this);
        bindText(R.id.tv_version, "v" + Kits.Package.getAppVersionName(mActivity));
    }

    @Override
    public MinePresenter newP() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon and the text of each shortcut share a case, so either one opens the same
            // route.
            case R.id.iv_one_doller_withdraw:
            case R.id.tv_one_doller_withdraw:
                ARouter.getInstance().build("/app/mine/one_withdraw").navigation();
                break;
            case R.id.iv_account_detail:
            case R.id.tv_account_detail:
                ARouter.getInstance().build("/app/mine/account_details").navigation();
                break;
            case R.id.iv_task_record:
            case R.id.tv_task_record:
                ARouter.getInstance().build("/app/mine/task_record").navigation();
                break;
            case R.id.iv_make_strategy:
            case R.id.tv_make_strategy:
                ARouter.getInstance().build("/app/webview/task_web").withString("url", "http://h5.app.example/gonglue.html").navigation();
                break;
            case R.id.rl_mine_invite_people:
                // The dialog hands the entered code to the listener, which passes it to the
                // presenter to add.
                BindInviteDialog bindInviteDialog = new BindInviteDialog(mActivity);
                bindInviteDialog.setBindCodeListener(new BindInviteDialog.BindCodeListener() {
                    @Override
                    public void bind(String inviteCode) {
                        getP().addInvitationCode(inviteCode);
                    }
                });
                // Showing a dialog on a finishing activity fails, so the dialog is skipped in that
                // case.
                if (!mActivity.isFinishing()) {
                    bindInviteDialog.show();
                }
                break;
            case R.id.rl_contact_customer_service:
                ShowDialogManager.getInstance().showCustomerServiceDialog(mActivity);
                break;
            case R.id.rl_business_cooperation:
                // With no cached QQ list the business entry does nothing.
                if (qqListBean != null) {
                    //商务合作
                    Kits.Package.jumpQQChat(mActivity, qqListBean.getBusiness_qq());
                }
                break;
            case R.id.rl_about_tzz:
                ARouter.getInstance().build("/app/mine/about").navigation();
                break;
            case R.id.rl_setting:
                ARouter.getInstance().build("/app/mine/setting").navigation();
                break;
            case R.id.tv_copy:
                // id is null until user info loads, so a tap before then copies nothing and shows
                // no toast.
                if (id != null) {
                    Kits.Copy.copyBoard(mActivity, id);
                    ToastUtils.show("成功复制到剪切板");
                }
                break;
            case R.id.view_earn:
                //跳转到提现
                ARouter.getInstance().build("/app/mine/withdraw").navigation();
                break;
            case R.id.view_gold:
                ARouter.getInstance().build("/app/mine/make_gold").navigation();
                break;
        }
    }

    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        id = userInfoBean.getId();
        GlideManager.withPlaceholder(mActivity, userInfoBean.getAvatar(), bindView(R.id.iv_head));
        bindText(R.id.tv_name, userInfoBean.getNickname());
        // The invite code label shows the user id itself.
        bindText(R.id.tv_invite_code, "邀请码: " + userInfoBean.getId());
        // Balance goes through formatDouble, while the credit balance below is shown as received.
        bindText(R.id.tv_cash, Kits.Strings.formatDouble(userInfoBean.getBalance()));
        bindText(R.id.tv_gold, userInfoBean.getCredit_balance());
        // Father id "0" means no inviter and is shown blank; for example "0" gives "" and "123"
        // gives "123".
        bindText(R.id.tv_father_id, "0".equals(userInfoBean.getFather_id())?"":userInfoBean.getFather_id());
        if (qqListBean != null) {
            bindText(R.id.tv_bussines_qq, Kits.Strings.append("QQ:").append(qqListBean.getBusiness_qq()));
        }
        // The inviter row is enabled only while father id is "0", and the arrow view gets the same
        // condition, so a user who already has an inviter cannot enter another.
        bindEnable(R.id.rl_mine_invite_people,"0".equals(userInfoBean.getFather_id()));//有老板id就不能填邀请人id了
        bindView(R.id.iv_arrow,"0".equals(userInfoBean.getFather_id()));
        // The invitation URL is written to SPVaulesManager on every successful load.
        SPVaulesManager.getInstance().setInvitationUrl(userInfoBean.getInvitation_url());
    }

    public void addInvitationCodeSuccess(String code){
        ToastUtils.show("添加成功");
        // Sets the same state getUserInfoSuccess sets for a non-zero father id, without fetching
        // user info again.
        bindText(R.id.tv_father_id,code);
        bindEnable(R.id.rl_mine_invite_people,false);
        bindView(R.id.iv_arrow,false);
    }

}
