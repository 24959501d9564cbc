/*
 * Presenter contract. The bases attach a view whenever hasV is false and detach it on teardown.
 */
package com.kz.base.mvp;

public interface IPresent<V> {

    void attachV(V v);

    void detachV();

    boolean hasV();
}
