/*
 * Creates one child view for each step item of a task detail. setDyList provides the items and
 * setInflaterLayoutListener the factory; onBuild then calls createLayout for every item in order.
 * For each item the listener returns a view, which is added as a child and remembered in
 * mViewList, after which the listener receives it again with a one-based position to bind.
 * clearAllItemView detaches the remembered views only and resets the record. Without it, calling
 * onBuild a second time appends the same items again.
 */
package com.kz.taozizhuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kz.base.log.MineLog;
import com.kz.taozizhuan.cpr.model.CprTaskDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CprDynamicLinerLayout extends LinearLayout {

    private List<CprTaskDetailBean.SeceneStepsBean> mList;

    private LayoutInflater mInflater;

    /**
     * When this is null, createLayout returns without adding anything, so onBuild produces no
     * children.
     */
    private onInFlaterLayoutListener mListener;

    public CprDynamicLinerLayout setInflaterLayoutListener(onInFlaterLayoutListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Holds exactly the views createLayout added, so clearing leaves other children alone. It is
     * null until the first view is recorded.
     */
    private ArrayList<View> mViewList;

    public CprDynamicLinerLayout(Context context) {
        this(context, null);
    }

    public CprDynamicLinerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CprDynamicLinerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayouInfalter();
    }

    private void initLayouInfalter() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    private LayoutInflater getInfalter() {
        return mInflater;
    }

    public CprDynamicLinerLayout setDyList(List<CprTaskDetailBean.SeceneStepsBean> list) {
        this.mList = list;
        return this;
    }

    public List getDyList() {
        return mList;
    }

    public CprDynamicLinerLayout onBuild() {
        // Nothing happens for a null or empty list. Existing items are kept, so each call adds
        // another full set.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                createLayout(mList.get(i), i);
            }
        }
        return this;
    }

    public interface onInFlaterLayoutListener {
        /**
         * onInflaterLayout  --->  inflater
         *
         * @param dynamicLayout
         * @param item
         * @return
         */
        View onInflaterLayout(CprDynamicLinerLayout dynamicLayout, CprTaskDetailBean.SeceneStepsBean item);

        /**
         * @param view
         * @param item
         * @param position
         */
        void onFinishInflate(View view, CprTaskDetailBean.SeceneStepsBean item, int position);
    }

    public CprDynamicLinerLayout createLayout(CprTaskDetailBean.SeceneStepsBean item, int i) {
        if (mListener != null) {
            View itemView = mListener.onInflaterLayout(this, item);
            if (itemView != null) {
                addView(itemView);
                addItemToList(itemView);
                // One-based position: index 0 is reported as position 1.
                mListener.onFinishInflate(itemView, item, i + 1);
            } else {
                MineLog.e("【ERROR】 DynamicLinerLayout creater layout is null , Please  create...");
            }


        }
        return this;
    }

    public View createLayoutRes(int layoutResId) {
        View layoutView = null;
        // Ids of 0 or less throw ExceptionInInitializerError. An inflation failure is logged and
        // returns null, as does a missing inflater.
        if (layoutResId > 0) {
            LayoutInflater infalter = getInfalter();
            if (infalter != null) {

                try {
                    // No parent is given, so the view is returned detached and gets placed when
                    // the caller adds it.
                    layoutView = getInfalter().inflate(layoutResId, null, false);
                } catch (Exception e) {
                    MineLog.e("DynamicLinerlayout  layout  inflate  failed...");
                }
                return layoutView;
            }
        } else
            throw new ExceptionInInitializerError("DynamicLinerLayout mLayoutResID is null , Please  init mLayoutResID...");
        return null;
    }


    public void addItemToList(View view) {
        if (view == null) return;
        if (mViewList == null) mViewList = new ArrayList<>();
        mViewList.add(view);
    }

    public ArrayList<View> getViewList() {
        return mViewList;
    }

    public CprDynamicLinerLayout clearAllItemView() {
        if (getViewList() != null && getViewList().size() > 0) {
            try {
                try {
                    for (int i = 0; i < getViewList().size(); i++) {
                        View itemView = getViewList().get(i);
                        // If a remembered view has no parent, removeView throws. The catch stops
                        // the loop, and finally still clears the list.
                        ViewGroup parent = (ViewGroup) itemView.getParent();
                        parent.removeView(itemView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                getViewList().clear();
            }
        }
        return this;
    }

}
