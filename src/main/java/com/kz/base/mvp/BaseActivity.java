/*
 * Base screen for the MVP pages. In onCreate it wraps the subclass layout in a shared frame with a
 * status-bar spacer and an optional title bar. It then registers with AppManager, forces portrait,
 * sets up the immersive status bar, injects ARouter parameters and finally calls initData. The
 * presenter comes lazily from newP and is attached in getP. A VDelegate is built on first use and
 * gets resume, pause and destroy from the lifecycle. onDestroy undoes the setup: it leaves
 * AppManager, unregisters EventBus, detaches the presenter and drops both references.
 */
package com.kz.base.mvp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.kz.base.R;
import com.kz.base.view.ClickDelegate;
import com.kz.base.view.ProgressDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends IPresent> extends RxAppCompatActivity implements IBaseView<P> {

    protected Activity mActivity;
    private P p;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initData runs, so subclasses can find their views there.
        bindLayoutId();
        mActivity = this;
        // Paired with removeIndexActivity in onDestroy, which keeps the AppManager stack in step
        // with live screens.
        AppManager.getInstance().addActivityStack(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        //强制为竖屏
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        //注入ARouter参数
        ARouter.getInstance().inject(this);
        // initData runs last, after ARouter has filled the routed fields, so it can read them.
        initData(savedInstanceState);
    }

    private void bindLayoutId() {
        // A layout id of zero or less skips setContentView entirely, so the frame, spacer and
        // title stub are not built.
        if (getLayoutId() > 0) {
            /*初始化getLayoutId*/
            setContentView(onReplaceRootView(getLayoutId()));
        }
    }

    private ViewStub stubTitle;
    private View barView;
    private RelativeLayout rlTitleBar;

    private ImageView ivBack;

    private TextView tvTitle;
    private TextView tvRightButton;


    protected View onReplaceRootView(int id) {
        // The shared frame holds the status-bar spacer, the title-bar stub and the container that
        // receives the subclass layout.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_base_content, null);
        barView = rootView.findViewById(R.id.bar_view);
        stubTitle = rootView.findViewById(R.id.stub_title);
        setStatusBarHeight(barView);
        // Color.WHITE is -1 as an int, so the base setBarViewColor turns it into the colour parsed
        // from "#ffffff". Subclasses override setBarViewColor to choose another spacer colour.
        barView.setBackgroundColor(setBarViewColor(Color.WHITE));
        ViewGroup mRootContentView = rootView.findViewById(R.id.content_container);
        // Passing the container as root attaches the subclass layout inside it.
        View.inflate(this, id, mRootContentView);
        return rootView;
    }


    /**
     * Runs only from setTitleBarVisiable. Until then the title fields are null, so the setters
     * that check for null do nothing, and setBackImageView and setTitleText need the title bar
     * inflated first.
     */
    private void initStubView(View view) {
        rlTitleBar = view.findViewById(R.id.rl_title_bar);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tvRightButton = view.findViewById(R.id.tv_right_button);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick();
            }
        });
    }

    protected VDelegate getvDelegate() {
        if (vDelegate == null) {
            /*初始化VDelegate*/
            vDelegate = VDelegateBase.create(mActivity);
        }
        return vDelegate;
    }

    /*多p的情况 可以重写这个方法*/
    public P getP() {
        // Creates the presenter once through newP. It attaches this view whenever hasV reports
        // none, for example after detachV.
        if (p == null) {
            p = newP();
        }

        if (p != null && !p.hasV()) {
            p.attachV(this);
        }
        return p;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground. The isRegistered check
        // avoids registering twice, which EventBus rejects. Unregistering happens only in
        // onDestroy.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        getvDelegate().resume();
        /*开始监听*/
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        getvDelegate().pause();
        MobclickAgent.onPause(this);
    }

    private ProgressDialog progressDialog;

    /**
     * 显示加载loading
     */
    protected void showProgress() {
        // One dialog per screen, so a second call shows the same one and closeProgress closes it.
        if (progressDialog == null) {
            // One dialog is kept per screen, so repeated calls show the same instance that
            // closeProgress dismisses.
            progressDialog = new ProgressDialog(this);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载loading
     */
    protected void closeProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // A finishing screen still closes it; a destroyed one has already dropped its window.
                if (!isDestroyed()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    private VDelegate vDelegate;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getInstance().removeIndexActivity(this);
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // If no presenter was made yet, getP creates and attaches one here, and it is detached
        // right away.
        if (getP() != null) {
            getP().detachV();
        }
        getvDelegate().destory();
        // Dropping the references keeps the presenter and delegate from being held by the
        // destroyed screen.
        p = null;
        vDelegate = null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * Hook for the spacer colour. -1 maps to the colour parsed from "#ffffff", and any other value
     * passes through unchanged.
     */
    public int setBarViewColor(int color) {
        if (color == -1) {
            return Color.parseColor("#ffffff");
        }
        return color;
    }

    /*隐藏虚拟状态栏的高度*/
    public void setBarViewGone() {
        // barView is set only when a layout id above zero built the frame.
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
    }

    public void setTitleBarVisiable() {
        // A ViewStub can be inflated only once, so this should be called a single time per screen,
        // and only after the frame was built.
        View view = stubTitle.inflate();
        initStubView(view);
    }

    public void setRightButtonVisiable(String text) {
        if (tvRightButton != null) {
            tvRightButton.setText(text);
            tvRightButton.setVisibility(View.VISIBLE);
        }
    }

    public void setRightButtonColor(int color) {
        if (tvRightButton != null) {
            tvRightButton.setTextColor(color);
        }
    }

    public void setTitleBarBackground(int color) {
        if (rlTitleBar != null) {
            // Despite the name, the argument is used as a drawable or colour resource id, not a
            // colour value.
            rlTitleBar.setBackgroundResource(color);
        }
    }

    public void setBackImageView(int imageId) {
        ivBack.setImageResource(imageId);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void back() {
        finish();
    }

    /**
     * Empty hook for the title bar's right button. Subclasses override it.
     */
    public void rightClick() {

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
        View v = bindView(id);
        // The listener is wrapped by ClickDelegate.delay with 500L, and a missing view is skipped
        // and returned as null.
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
        // A null text is shown as an empty string. Views that are not TextViews are left untouched
        // but still returned.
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
     * 根据id查找控件
     *
     * @param id id
     * @param <T> view
     * @return
     */
    public <T extends View> T bindView(@IdRes int id) {
        // Searches the whole window, so ids in the inflated title bar are found as well as those
        // in the content.
        return findViewById(id);
    }

    /*设置toolbar高度*/
    public void setStatusBarHeight(View toolbar) {
        // Reads the platform status_bar_height dimension and gives the spacer exactly that pixel
        // height at full width.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = statusHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        toolbar.setLayoutParams(layoutParams);
    }
}
