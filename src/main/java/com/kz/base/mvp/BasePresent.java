/*
 * Holds the attached view from attachV until detachV, so hasV can guard calls after detach, and
 * keeps a page counter for paged loading.
 */
package com.kz.base.mvp;

/**
 * 基础Presenter：持有View，并提供分页页码（从1开始）
 */
public class BasePresent<V> implements IPresent<V> {

    private V v;
    protected int pageNum = 1;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    @Override
    public boolean hasV() {
        return v != null;
    }

    public V getV() {
        return v;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void addPageNum() {
        // Moves to the next page after a load; clearPageNum resets to 1 for a refresh.
        pageNum++;
    }

    public void clearPageNum() {
        pageNum = 1;
    }
}
