/*
 * View helper that the bases create lazily and call on resume, pause and teardown. It also offers
 * visibility and toast calls.
 */
package com.kz.base.mvp;

import android.view.View;

public interface VDelegate {

    void destory();

    void resume();

    void pause();

    void visible(boolean visibile, View view);

    void inVisible(View view);

    void gone(boolean goOrGone, View view);

    void toastShort(String msg);

    void toastLong(String msg);
}
