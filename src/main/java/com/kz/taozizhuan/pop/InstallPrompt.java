/*
 * Full-screen popup from pop_install_prompt that shows itself on construction, centred over the
 * decor view and dimmed to 0.40. Its continue button closes it and reports status 0 to the
 * listener.
 */
package com.kz.taozizhuan.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kz.taozizhuan.R;
import com.kz.taozizhuan.utils.DoubleClickUtil;

public class InstallPrompt extends BasePopupWindow {


    /**
     * Must be set before the button is tapped, since onClick calls it without a null check.
     */
    private onPopListener mListener;

    public void setListener(onPopListener listener) {
        mListener = listener;
    }

    public InstallPrompt(Activity activity) {
        super(activity);
    }

    @Override
    protected void initBasicAttrs() {
        // Runs inside the super constructor, and the layout must come first so initEvents can find
        // the button. showAsCenter posts the show, so it appears after construction finishes.
        setLayout(R.layout.pop_install_prompt)
                .setOutSideTouchables(true)
                .setLayoutWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnim(R.style.AlphaFromCenter)
                .showAsCenter(getDecorView(), 0.40f);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.btn_continue_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Dismissing first restores the window alpha through onDismiss before the listener
                // runs.
                dismiss();
                mListener.onReport(0);
            }
        });
    }

    public interface onPopListener {
        void onReport(int statusCode);
    }
}
