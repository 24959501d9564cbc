/*
 * Asks the user to grant permissions, listing only those not already held: each constructor flag
 * hides its matching line when true. Back press and outside taps are disabled, so the cancel and
 * agree buttons are the only ways out. Each reports to DialogOnClickListener before dismissing.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

public class MandatoryDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DialogOnClickListener dialogOnClickListener;
    private TextView tvPhoneState;
    private TextView tvReadWrite;
    boolean havePhoneStatePermission;
    boolean haveWriteReadPermission;

    public MandatoryDialog(Context context,boolean havePhoneStatePermission,boolean haveWriteReadPermission) {
        super(context, R.style.MineDialog);
        this.context = context;
        this.haveWriteReadPermission =haveWriteReadPermission;
        this.havePhoneStatePermission = havePhoneStatePermission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mandatory);
        // Together these two calls force an explicit choice between the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        tvPhoneState = findViewById(R.id.tv_phone_state);
        tvReadWrite = findViewById(R.id.tv_read_write);
        findViewById(R.id.tv_cancle).setOnClickListener(ClickDelegate.delay(this, 500));
        findViewById(R.id.tv_argee).setOnClickListener(ClickDelegate.delay(this, 500));
        // GONE rather than INVISIBLE, so a granted line takes no space. With phone state granted
        // and storage not, only the storage line shows.
        tvPhoneState.setVisibility(havePhoneStatePermission?View.GONE:View.VISIBLE);
        tvReadWrite.setVisibility(haveWriteReadPermission?View.GONE:View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.tv_cancle:
                // Needs setDialogOnClickListener to have been called before the dialog is shown.
                // The listener is called before dismiss().
                dialogOnClickListener.cancle();
                dismiss();

                break;
            case R.id.tv_argee:
                // The agree path mirrors cancel: notify first, then dismiss.
                dialogOnClickListener.agree();
                dismiss();

                break;

        }
    }
    @Override
    public void show() {
        // Stretches the shown window to full width with wrapped height and centres it.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        this.dialogOnClickListener = dialogOnClickListener;
    }

    /**
     * The callback contract: cancle reports refusal and agree reports acceptance, each fired once
     * per button press.
     */
    public interface DialogOnClickListener {
        public void cancle();
        public void agree();

    }
}
