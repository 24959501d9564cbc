/*
 * Base fragment for the MVP pages. The inflated root view is cached and reused when the fragment's
 * view is recreated. Once the activity is created it registers EventBus if asked and calls
 * initData. After that, each time the fragment is un-hidden it calls loadDataShow. The presenter
 * and VDelegate are created lazily and torn down in onDestroyView. mActivity is held only between
 * onAttach and onDetach.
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

import com.kz.base.view.ClickDelegate;
import com.kz.base.view.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends IPresent> extends Fragment implements IView<P> {

    protected Activity mActivity;
    private P p;

    protected boolean isShow = true;
    private boolean isViewInit = false;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 避免多次从xml中加载布局文件
        if (rootView == null && getLayoutId() > 0) {
            // A layout id of zero or less leaves rootView null, so no view is returned and
            // bindView cannot be used.
            rootView = inflater.inflate(getLayoutId(), null);
        } else if (rootView != null) {
            // The cached root may still sit in the old container. Detaching it first avoids the
            // framework's error for a child that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (useEventBus()) {
            // Registration here is paired with unregistering in onDestroyView. Both run again
            // whenever the view is recreated.
            EventBus.getDefault().register(this);
        }
        // Set before initData and never cleared. From then on a hide-then-show moves
        // onHiddenChanged(false) through isShow true into loadDataShow.
        isViewInit = true;
        initData(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShow = !hidden;
        if (isShow) {
            initLoadData();
        }
    }

    /**
     * Before onActivityCreated, hidden changes only update isShow and do not load data.
     */
    private void initLoadData() {
        if (isViewInit) {
            loadDataShow();
        }
    }

    protected VDelegate getvDelegate() {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // mActivity is taken only from an Activity context and cleared in onDetach.
            // showProgress, closeProgress and getvDelegate rely on the fragment being attached.
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private ProgressDialog progressDialog;

    /**
     * 显示加载loading
     */
    protected void showProgress() {
        // One dialog per fragment, so a second call shows the same one and closeProgress closes it.
        if (progressDialog == null) {
            // The dialog is built on the host activity and kept, so later calls reuse it.
            progressDialog = new ProgressDialog(mActivity);
        }
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载loading
     */
    protected void closeProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                if (!mActivity.isDestroyed()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    private VDelegate vDelegate;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // getP may create and attach a presenter here only to detach it straight away.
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
     * 在根布局中根据id查找控件
     *
     * @param id  id
     * @param <T> view
     * @return
     */
    public <T extends View> T bindView(@IdRes int id) {
        // Searches only this fragment's root view, which exists only after onCreateView.
        return rootView.findViewById(id);
    }

    /**
     * Called when the fragment is shown again after being hidden, once initialisation has run.
     */
    public abstract void loadDataShow();

}
