/*
 * Presenter for InviteMoneyFragment that adds nothing to BasePresent.
 */
package com.kz.taozizhuan.invite.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.taozizhuan.invite.ui.InviteMoneyFragment;

public class InviteMoneyPresenter extends BasePresent<InviteMoneyFragment> {


}
