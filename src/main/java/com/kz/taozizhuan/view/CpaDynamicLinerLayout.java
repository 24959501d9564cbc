/*
 * Builds one child view per step item. setDyList supplies the items, setInflaterLayoutListener
 * supplies a factory, and onBuild walks the list calling createLayout for each. The listener
 * creates each view; the layout adds it, records it in mViewList, then hands it back to the
 * listener with a one-based position to fill in. clearAllItemView detaches only the recorded views
 * and empties the record. It must run before a second onBuild, or the items are appended again.
 */
package com.kz.taozizhuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kz.base.log.MineLog;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CpaDynamicLinerLayout extends LinearLayout {

    private List<CpaDetailBean.SeceneStepsBean> mList;

    private LayoutInflater mInflater;

    /**
     * Without a listener, createLayout and so onBuild add nothing.
     */
    private onInFlaterLayoutListener mListener;

    public CpaDynamicLinerLayout setInflaterLayoutListener(onInFlaterLayoutListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Views added by createLayout, kept so clearAllItemView can detach exactly these and leave
     * other children in place. It is created lazily and stays null until the first add.
     */
    private ArrayList<View> mViewList;

    public CpaDynamicLinerLayout(Context context) {
        this(context, null);
    }

    public CpaDynamicLinerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CpaDynamicLinerLayout(Context context, AttributeSet attrs, int defStyle) {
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

    public CpaDynamicLinerLayout setDyList(List<CpaDetailBean.SeceneStepsBean> list) {
        this.mList = list;
        return this;
    }

    public List getDyList() {
        return mList;
    }

    public CpaDynamicLinerLayout onBuild() {
        // A null or empty list builds nothing. Earlier items are not cleared here, so a repeated
        // call appends another copy of every step.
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
        View onInflaterLayout(CpaDynamicLinerLayout dynamicLayout, CpaDetailBean.SeceneStepsBean item);

        /**
         * @param view
         * @param item
         * @param position
         */
        void onFinishInflate(View view, CpaDetailBean.SeceneStepsBean item, int position);
    }

    public CpaDynamicLinerLayout createLayout(CpaDetailBean.SeceneStepsBean item, int i) {
        if (mListener != null) {
            View itemView = mListener.onInflaterLayout(this, item);
            if (itemView != null) {
                addView(itemView);
                addItemToList(itemView);
                // The position is one-based: the first item (i = 0) is reported as 1.
                mListener.onFinishInflate(itemView, item, i + 1);
            } else {
                MineLog.e("【ERROR】 DynamicLinerLayout creater layout is null , Please  create...");
            }


        }
        return this;
    }

    public View createLayoutRes(int layoutResId) {
        View layoutView = null;
        // A non-positive id throws ExceptionInInitializerError. A failed inflation is logged and
        // gives null, and so does a missing inflater.
        if (layoutResId > 0) {
            LayoutInflater infalter = getInfalter();
            if (infalter != null) {

                try {
                    // Inflated with no parent, so the caller decides where the view goes, e.g. by
                    // returning it from onInflaterLayout.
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

    public CpaDynamicLinerLayout clearAllItemView() {
        if (getViewList() != null && getViewList().size() > 0) {
            try {
                try {
                    for (int i = 0; i < getViewList().size(); i++) {
                        View itemView = getViewList().get(i);
                        // A recorded view with no parent makes removeView throw here. The catch
                        // ends the loop early, and finally still empties the record.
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
