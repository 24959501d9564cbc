/*
 * Default VDelegate that changes view visibility and shows toasts using the Context given to
 * create; its lifecycle callbacks do nothing.
 */
package com.kz.base.mvp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * VDelegate的默认实现
 */
public class VDelegateBase implements VDelegate {

    private Context context;

    /**
     * Private, so instances come only from create.
     */
    private VDelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void destory() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void visible(boolean visibile, View view) {
        // true shows the view, false removes it from layout with GONE.
        view.setVisibility(visibile ? View.VISIBLE : View.GONE);
    }

    @Override
    public void inVisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void gone(boolean goOrGone, View view) {
        // The flag is inverted here: gone(true) hides with GONE, while visible(true) shows, so the
        // same flag gives opposite results in the two methods.
        view.setVisibility(goOrGone ? View.GONE : View.VISIBLE);
    }

    @Override
    public void toastShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastLong(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
