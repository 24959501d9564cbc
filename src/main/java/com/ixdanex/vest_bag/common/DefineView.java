/*
 * Declares four screen setup hooks, called by implementers in whatever order they need.
 */
package com.ixdanex.vest_bag.common;

public interface DefineView {
    void initView();

    void bindData();

    void initListener();

    void initValidata();
}
