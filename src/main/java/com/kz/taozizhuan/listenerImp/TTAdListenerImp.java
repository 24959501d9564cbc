/*
 * Empty reward-verify and error callbacks, so a subclass can override only the callback it needs.
 */
package com.kz.taozizhuan.listenerImp;

import com.kz.taozizhuan.manager.ttad.MineTTAdManager;

public class TTAdListenerImp implements MineTTAdManager.onRewardVerifyListener {

    @Override
    public void onRewardVerify() {

    }

    @Override
    public void onError(String msg) {
    }
}
