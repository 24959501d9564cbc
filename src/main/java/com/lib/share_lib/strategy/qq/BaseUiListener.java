/*
 * Reports a share's result through the tauth IUiListener callbacks by showing a toast for success,
 * failure or cancel; warnings are ignored.
 */
package com.lib.share_lib.strategy.qq;

import com.hjq.toast.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastUtils.show("分享成功");
    }

    @Override
    public void onError(UiError e) {
        ToastUtils.show("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show("分享取消");
    }

    @Override
    public void onWarning(int arg0) {
    }
}
