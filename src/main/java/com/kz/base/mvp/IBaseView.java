/*
 * Contract for the base screens and fragments: layout id, setup step, presenter factory and
 * EventBus opt-in.
 */
package com.kz.base.mvp;

import android.os.Bundle;

public interface IBaseView<P> {

    boolean useEventBus();

    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();
}
