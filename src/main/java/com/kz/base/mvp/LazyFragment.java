/*
 * Lazy-loading base fragment. The root view is inflated once and reused. loadDataLazyOnce runs on
 * the first resume after the view exists, and loadDataLazy runs on every resume. EventBus
 * registration is guarded against repeats. Teardown happens in onDestroy rather than
 * onDestroyView, so the presenter, delegate and registration outlive a view being recreated.
 * mActivity is held only between onAttach and onDetach.
 */
package com.kz.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;

import org.greenrobot.eventbus.EventBus;

public abstract class LazyFragment<P extends IPresent> extends Fragment implements IView<P> {

    public Activity mActivity;
    private P p;

    private boolean isViewInit = false;
    public boolean isFirstInit = true;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 避免多次从xml中加载布局文件
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // There is no layout-id check here, unlike BaseFragment. isViewInit is set only on
            // this first inflation.
            rootView = inflater.inflate(getLayoutId(), null);
            isViewInit = true;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs again when the view is recreated, while unregistering waits for
        // onDestroy. The isRegistered check stops a second registration.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The one-time load runs before the per-resume load. On the first resume both hooks run in
        // that order. On the second resume only loadDataLazy runs.
        initLoadData();
        loadDataLazy();
    }

    private void initLoadData() {
        if (isViewInit && isFirstInit) {
            loadDataLazyOnce();
            // isFirstInit is public. Setting it back to true makes the next resume run
            // loadDataLazyOnce again.
            isFirstInit = false;
        }
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            /*初始化VDelegate*/
            vDelegate = VDelegateBase.create(mActivity);
        }
        return vDelegate;
    }

    /*多p的情况 可以重写这个方法*/
    protected P getP() {
        if (p == null) {
            p = newP();
        }

        if (p != null && !p.hasV()) {
            p.attachV(this);
        }
        return p;
    }

    /**
     * Empty hook called on every onResume.
     */
    public void loadDataLazy() {
    }

    /**
     * Empty hook called on the first onResume after the view has been inflated.
     */
    public void loadDataLazyOnce() {
    }

    private VDelegate vDelegate;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // If no presenter exists yet, getP creates and attaches one, and it is detached right
        // away.
        if (getP() != null) {
            getP().detachV();
        }
        getvDelegate().destory();
        p = null;
        vDelegate = null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 快速绑定点击事件
     *
     * @param id
     * @param listener
     * @param <T>
     * @return
     */
    public <T extends View> T bindView(@IdRes int id, View.OnClickListener listener) {
        //添加防暴力点击
        View v = bindView(id);
        if (v != null) v.setOnClickListener(ClickDelegate.delay(listener, 500L));
        return (T) v;
    }

    /**
     * 快速隐藏、显示
     *
     * @param id
     * @param visible
     * @param <T>
     * @return
     */
    public <T extends View> T bindView(@IdRes int id, boolean visible) {
        View v = bindView(id);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
        return (T) v;
    }

    /**
     * 快速设置
     *
     * @param id  id
     * @param seq text
     * @param <T> TextView/EditText
     * @return
     */
    public <T extends View> T bindText(@IdRes int id, CharSequence seq) {
        View v = bindView(id);
        if (v instanceof TextView) ((TextView) v).setText(seq == null ? "" : seq);
        return (T) v;
    }

    /**
     * 启用禁用控件
     *
     * @param id     控件ID
     * @param enable 是否启用
     * @param <T>
     * @return
     */
    public <T extends View> T bindEnable(@IdRes int id, boolean enable) {
        View v = bindView(id);
        if (v != null) v.setEnabled(enable);
        return (T) v;
    }

    /**
     * 快速隐藏、显示
     *
     * @param id
     * @param visible
     * @param <T>
     * @return
     */
    public <T extends View> T bindInVisible(@IdRes int id, boolean visible) {
        View v = bindView(id);
        // INVISIBLE keeps the view's space in the layout, unlike bindView(id, visible), which uses
        // GONE.
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return (T) v;
    }

    /**
     * 在根布局中根据id查找控件
     *
     * @param id  id
     * @param <T> view
     * @return
     */
    public <T extends View> T bindView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /*设置toolbar高度*/
    public int setStatusBarHeight(View toolbar) {
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = statusHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        toolbar.setLayoutParams(layoutParams);
        // Returns the applied height so callers can offset other views by it.
        return statusHeight;
    }

    public void setFragmentTitleHeight(View toolbar) {
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Adds the result of Kits.Dimens.dpToPxInt(mActivity, 48) to the status bar height. If the
        // status bar is 72 and that call gives 144, the view becomes 216 pixels tall. It needs the
        // fragment attached for mActivity.
        int statusHeight = getResources().getDimensionPixelSize(statusBarHeightId) + Kits.Dimens.dpToPxInt(mActivity, 48);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = statusHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        toolbar.setLayoutParams(layoutParams);
    }
}
