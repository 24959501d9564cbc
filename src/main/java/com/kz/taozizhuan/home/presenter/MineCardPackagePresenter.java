/*
 * Binds MineCardPackageActivity to the presenter base, with no requests of its own.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.taozizhuan.home.ui.MineCardPackageActivity;

public class MineCardPackagePresenter extends BasePresent<MineCardPackageActivity> {
}
