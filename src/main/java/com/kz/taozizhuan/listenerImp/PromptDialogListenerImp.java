/*
 * Both dialog callbacks do nothing here, so a subclass can override just the one it handles.
 */
package com.kz.taozizhuan.listenerImp;

import com.kz.base.view.PromptDialog;

public class PromptDialogListenerImp implements PromptDialog.CommonOnConfirmListener {
    @Override
    public void confirm(PromptDialog dialog) {
        //adapter
    }

    @Override
    public void close(PromptDialog dialog) {
        //adapter
    }
}
