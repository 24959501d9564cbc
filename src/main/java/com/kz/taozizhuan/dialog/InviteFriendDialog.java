/*
 * Offers ways to share an invite: WeChat and QQ link shares through ShareManager using the
 * constructor's title, intro and link, copying the link to the clipboard, or opening a routed
 * invite-picture screen. Every option, cancel included, dismisses the dialog after its action.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.manager.ShareManager;

public class InviteFriendDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private String title;
    private String intro;
    private String link;

    public InviteFriendDialog(Activity context,String title,String intro,String link) {
        super(context, R.style.MineDialog);
        this.context = context;
        this.title = title;
        this.intro = intro;
        this.link = link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_friends);
        initView();
    }

    private void initView() {
        // Each button is debounced with a fixed delay of 500 instead of the TzzConfig.CLICK_TIME
        // used by the other dialogs.
        findViewById(R.id.tv_cancle).setOnClickListener(ClickDelegate.delay(this, 500));
        findViewById(R.id.iv_share_wx).setOnClickListener(ClickDelegate.delay(this, 500));
        findViewById(R.id.iv_share_qq).setOnClickListener(ClickDelegate.delay(this, 500));
        findViewById(R.id.iv_share_link).setOnClickListener(ClickDelegate.delay(this, 500));
        findViewById(R.id.iv_share_img).setOnClickListener(ClickDelegate.delay(this, 500));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.iv_share_wx:
                // The Activity passed to the constructor, not the dialog, is handed to
                // ShareManager.
                ShareManager.shareWxLink(context,title,intro,link);
                dismiss();
                break;
            case R.id.iv_share_qq:
                ShareManager.shareQQLink(context,title,intro,link);
                dismiss();
                break;
            case R.id.iv_share_link:
                // Only the link is copied, not the title or intro; a toast then confirms the copy.
                Kits.Copy.copyBoard(context,link);
                ToastUtils.show("已成功复制到剪切板");
                dismiss();
                break;
            case R.id.iv_share_img:
                // Navigates by ARouter path alone, with no extras passed to the target screen.
                ARouter.getInstance().build("/app/invite/friend_view_pager").navigation();
                dismiss();
                break;
        }
    }
    @Override
    public void show() {
        // After showing, the window is widened to full width with wrapped height and centred.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);

        }
    }


}
