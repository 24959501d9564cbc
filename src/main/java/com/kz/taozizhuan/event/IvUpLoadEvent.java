/*
 * Mutable event pairing an int key with a root View; both are set in the constructor and can be
 * replaced later through setters.
 */
package com.kz.taozizhuan.event;

import android.view.View;

public class IvUpLoadEvent {

    private int key;
    private View rootView;

    public IvUpLoadEvent(int key, View rootView) {
        this.key = key;
        this.rootView = rootView;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
