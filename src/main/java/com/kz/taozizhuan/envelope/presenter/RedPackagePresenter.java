/*
 * Presenter bound to RedPackageFragment, adding nothing beyond BasePresent's behavior.
 */
package com.kz.taozizhuan.envelope.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.taozizhuan.envelope.ui.RedPackageFragment;

public class RedPackagePresenter extends BasePresent<RedPackageFragment> {
}
