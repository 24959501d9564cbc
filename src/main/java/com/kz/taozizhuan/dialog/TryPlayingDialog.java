/*
 * Asks the user whether to keep working on a CPA plan or give it up. It shows the plan's logo,
 * title and total commission, plus an optional intro line. Continuing notifies the
 * DialogOnClickListener, opens the plan's task detail by id and dismisses. Giving up opens a
 * GiveUpReasonDialog with this dialog as its listener, and relays its two outcomes: continue_make
 * repeats the continue path, and give_up forwards the chosen reason and dismisses.
 * setDialogOnClickListener has to be called before use, because both paths call the listener.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.manager.ARouterManager;

public class TryPlayingDialog extends Dialog implements View.OnClickListener, GiveUpReasonDialog.DialogOnClickListener {

    private DialogOnClickListener dialogOnClickListener;

    private CpaDetailBean.AdplansBean dataBean;

    private GiveUpReasonDialog giveUpReasonDialog;

    private String intro;

    private Activity context;

    public TryPlayingDialog(Activity context,
                            CpaDetailBean.AdplansBean dataBean,
                            String intro) {
        super(context, R.style.MineDialog);
        this.dataBean = dataBean;
        this.context = context;
        this.intro = intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_try_playing);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, 500L));
        findViewById(R.id.tv_make_continue).setOnClickListener(ClickDelegate.delay(this, 500L));
        findViewById(R.id.tv_give_up).setOnClickListener(ClickDelegate.delay(this, 500L));
        TextView tvIntro = findViewById(R.id.tv_intro);
        tvIntro.setText(intro);
        // The intro line is set to GONE when Kits.Empty.check reports it empty, so it takes no
        // space in the layout.
        tvIntro.setVisibility(Kits.Empty.check(intro) ? View.GONE : View.VISIBLE);

        ImageView ivAppImg = findViewById(R.id.iv_app_img);
        TextView tvAppName = findViewById(R.id.tv_app_name);
        TextView tvAppEarn = findViewById(R.id.tv_app_earn);

        GlideManager.withPlaceholder(context, dataBean.getLogo_url(), ivAppImg);
        // Shows the plan's total commission with the yuan sign in front.
        tvAppEarn.setText(Kits.Strings.append("¥").append(dataBean.getTotal_commission()));
        tvAppName.setText(dataBean.getFrontend_plan_title());
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_give_up) {
            // A new reason dialog is created on each tap. This dialog stays open underneath until
            // the reason dialog reports back.
            giveUpReasonDialog = new GiveUpReasonDialog(context);
            giveUpReasonDialog.setDialogOnClickListener(this);
            // If the activity is finishing, the reason dialog is not shown and this dialog stays
            // open.
            if (!context.isFinishing()) {
                giveUpReasonDialog.show();
            }
        } else if (id == R.id.tv_make_continue) {
            dialogOnClickListener.continue_make();
            ARouterManager.getInstance().jumpCpaTaskDetail(dataBean.getId());
            dismiss();
        }
    }

    /**
     * GiveUpReasonDialog calls this when the user chooses to continue. It takes the same three
     * steps as tapping continue here.
     */
    @Override
    public void continue_make() {
        dialogOnClickListener.continue_make();
        ARouterManager.getInstance().jumpCpaTaskDetail(dataBean.getId());
        dismiss();
    }

    @Override
    public void give_up(String reason) {
        dialogOnClickListener.give_up(reason);
        dismiss();
    }

    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        this.dialogOnClickListener = dialogOnClickListener;
    }

    public interface DialogOnClickListener {
        void continue_make();

        void give_up(String reason);
    }
}
