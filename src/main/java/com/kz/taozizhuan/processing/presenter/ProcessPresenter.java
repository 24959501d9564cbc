/*
 * A presenter with no requests of its own that only binds ProcessFragment as its view type.
 */
package com.kz.taozizhuan.processing.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.taozizhuan.processing.ui.ProcessFragment;

public class ProcessPresenter extends BasePresent<ProcessFragment> {

}
