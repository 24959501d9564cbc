/*
 * Fragment-side view contract. It adds nothing to IBaseView.
 */
package com.kz.base.mvp;

public interface IView<P> extends IBaseView<P> {
}
