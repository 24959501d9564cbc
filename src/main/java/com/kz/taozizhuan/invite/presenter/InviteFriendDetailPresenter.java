/*
 * Presenter for InviteFriendDetailActivity with no behaviour of its own beyond BasePresent.
 */
package com.kz.taozizhuan.invite.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.taozizhuan.invite.ui.InviteFriendDetailActivity;

public class InviteFriendDetailPresenter extends BasePresent<InviteFriendDetailActivity> {
}
