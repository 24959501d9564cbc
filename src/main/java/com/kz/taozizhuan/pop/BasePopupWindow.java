/*
 * Base for popups that dim the host activity's window while they are shown. The constructor sets
 * focus, background and this class as its own dismiss listener, then calls the subclass hooks
 * initBasicAttrs and initEvents in that order. Chainable setters configure the layout, size,
 * background and animation. The center and bottom show methods place the popup and then call
 * setWindowBackgroundAlpha, which either sets the window alpha at once or fades it on an Rx
 * interval held in fadeDisposable. Dismissal runs onHide, which restores alpha to 1.0, and the
 * context must be an Activity because the window is reached by casting it.
 */
package com.kz.taozizhuan.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Must be an Activity: getDecorView and setWindowBackgroundAlpha cast it to reach the window.
     */
    public Context mContext;
    /**
     * Inflated once by setLayout and reused afterwards; while it is null, findViewById returns
     * null.
     */
    private View mContentView;
    /**
     * Applied when setOutSideTouchables(true) runs; it starts as the empty BitmapDrawable passed
     * from initViews.
     */
    private Drawable mBackgroundDrawable;
    /**
     * Subscription of the running fade, if any; stopSubscribe disposes it but leaves the reference
     * in place.
     */
    private Disposable fadeDisposable;
    /**
     * Running alpha for the fade, reset from the window's current alpha at the start of each fade
     * and lowered by 0.012 per tick.
     */
    private float mLocalAlpha = 1.0f;


    /**
     * 初始化 基本属性
     */
    protected abstract void initBasicAttrs();

    /**
     * 初始化 事件
     */
    protected abstract void initEvents();

    /**
     * Order matters: initViews stores the context that setLayout inflates with, and initEvents
     * looks up views that exist only after initBasicAttrs has set the layout. Both hooks run
     * inside this super constructor, before the subclass's own field initializers and constructor
     * body.
     */
    public BasePopupWindow(Context context) {
        initViews(context);
        initBasicAttrs();
        initEvents();
    }

    private void initViews(Context context) {
        this.mContext = context;
        setFocusables(true);
        // setBackgroundDrawables stores this drawable but applies it only if the popup is already
        // outside-touchable; otherwise it clears the background.
        setBackgroundDrawables(new BitmapDrawable());
        // Registering itself routes dismissal through onDismiss, which restores the window alpha.
        setOnDismissListener(this);
    }

    /**
     *  设置 Layout
     */
    public BasePopupWindow setLayout(int layoutID) {
        // Rejects zero and negative ids before any inflation.
        if (layoutID <= 0) {
            throw new ExceptionInInitializerError("请先设置一个PopupWindows Layout ");
        }
        try {
            // Only the first call inflates, so a later call with another id keeps the first view.
            // Measuring with UNSPECIFIED gives the view its natural size before it is shown.
            if (mContentView == null) {
                mContentView = LayoutInflater.from(mContext).inflate(layoutID, null);
                mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when inflation throws, in which case the content view that gets set is
            // still null.
            setContentView(mContentView);
        }
        return this;
    }

    /**
     * 获取 View
     */
    public <T extends View> T findViewById(int id) {
        // Unchecked cast: a wrong T fails at the caller with ClassCastException, not here. An id
        // of 0 or a missing layout yields null.
        return (mContentView != null && id != 0) ? (T) mContentView.findViewById(id) : null;
    }

    public void setBackgroundDrawables(Drawable mBackgroundDrawable) {
        try {
            this.mBackgroundDrawable = mBackgroundDrawable;
            // When isOutsideTouchable() is false, this clears the background instead of applying
            // the stored drawable.
            setOutSideTouchables(isOutsideTouchable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 length和width
     */
    public BasePopupWindow setLayoutWidthAndHeight(int w, int h) {
        setWidth(w);
        setHeight(h);
        return this;
    }

    /**
     * 设置 popup 背景
     */
    public BasePopupWindow setOutSideTouchables(boolean isOutSider) {
        // Only the background changes here, and setOutsideTouchable is never called. When no
        // drawable is stored, a transparent ColorDrawable is used.
        if (isOutSider) {
            if (mBackgroundDrawable == null) {
                mBackgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            }
            this.setBackgroundDrawable(mBackgroundDrawable);
        } else {
            this.setBackgroundDrawable(null);
        }
        return this;
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public BasePopupWindow setFocusables(boolean focusable) {
        this.setFocusable(focusable);
        return this;
    }

    /**
     * 设置 动画style
     */
    public BasePopupWindow setAnim(int resID) {
        this.setAnimationStyle(resID);
        return this;
    }

    /**
     * Throws ClassCastException if the context is not an Activity.
     */
    public View getDecorView() {
        return ((Activity) mContext).getWindow().getDecorView();
    }

    /**
     * Shorthand for a non-hiding call, so a value below 1 fades only while the popup is showing.
     */
    public void setWindowBackgroundAlpha(float alpha) {
        setWindowBackgroundAlpha(false, alpha);
    }

    /**
     * 设置背景透明度
     * isHide 是否隐藏PopWindow
     */
    public void setWindowBackgroundAlpha(final boolean isHide, final float alpha) {

        // The same attributes object is kept and written back on every tick, so the fade keeps
        // mutating one LayoutParams.
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();

        // A fade still running stops first, so it cannot dim the window after a new target or a
        // hide.
        stopSubscribe();
        // A call with the current value does nothing, for example a second restore to 1.0 after
        // the window is already opaque.
        if (layoutParams.alpha == alpha) return;
        // Values of 1 or more skip the fade and apply at once; this is the restore path onHide
        // uses. A hide below 1, or a call while the popup is not showing, changes nothing.
        if (alpha >= 1f) {
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
        } else if (!isHide && isShowing()) {
            // Every 2 ms alpha drops by 0.012, so 1.0 reaches 0.40 in about 50 ticks, roughly 100
            // ms. It stops once alpha falls below the target. observeOn keeps window updates on
            // the main thread.
            // Each fade starts from the window's current alpha.
            mLocalAlpha = layoutParams.alpha;
            fadeDisposable = Observable.interval(2, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // A hide starts no fade; the restore relies on the direct set above.
                            if (!isHide) {
                                // The tick that takes alpha below the target is still applied, so
                                // the fade ends just under the target, by less than one 0.012
                                // step.
                                if (layoutParams.alpha >= alpha) {
                                    mLocalAlpha -= 0.012;
                                    layoutParams.alpha = mLocalAlpha;
                                    window.setAttributes(layoutParams);
                                } else {
                                    // Disposing from inside the consumer ends the interval, so no
                                    // further ticks arrive.
                                    stopSubscribe();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 解绑
     */
    private void stopSubscribe() {
        // Once disposed, further calls do nothing; the reference is not cleared.
        if (fadeDisposable != null && !fadeDisposable.isDisposed()) {
            fadeDisposable.dispose();
        }
    }

    /**
     * isShowing is checked now, but showing is posted to the parent's queue, so it happens after
     * the current call chain, such as a subclass constructor, returns. A non-positive alpha falls
     * back to 0.68.
     */
    public BasePopupWindow showAsCenter(final View parent,final float alpha) {
        if (!isShowing()) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(parent, Gravity.CENTER, 0, 0);
                    // isShowing() is true right after showAtLocation, so the fade branch of
                    // setWindowBackgroundAlpha is taken.
                    if (alpha > 0) {
                        setWindowBackgroundAlpha(false, alpha);
                    } else {
                        setWindowBackgroundAlpha(false, 0.68f);
                    }
                }
            });

        }
        return this;
    }

    /**
     * Same dimming as showAsCenter, but the popup is shown synchronously with no post, and nothing
     * is returned for chaining.
     */
    public void showAsBottomCenter(View parent, float alpha) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            if (alpha > 0) {
                setWindowBackgroundAlpha(false, alpha);
            } else {
                setWindowBackgroundAlpha(false, 0.68f);
            }
        }
    }

    public void showAsDropDowns(View anchor, int gravity) {
        if (!isShowing()) {
            // The gravity overload needs API 19, so older devices ignore gravity. Neither
            // showAsDropDowns form dims the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showAsDropDown(anchor, 0, 0, gravity);
            } else {
                showAsDropDown(anchor, 0, 0);
            }
        }
    }

    /**
     * 向上或者向下感知
     */
    public void showAsDropDowns(View anchor, int xOff, int yOff, int gravity) {
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showAsDropDown(anchor, xOff, yOff, gravity);
            } else {
                showAsDropDown(anchor, xOff, yOff);
            }
        }
    }

    @Override
    public void onDismiss() {
        // PopupWindow calls this once it has been dismissed, so dismissals it performs itself also
        // restore the alpha.
        onHide();
    }

    public void onHide() {
        // Stops any fade and sets alpha straight to 1.0 before dismissing; a repeat call returns
        // early because alpha already equals 1.0.
        setWindowBackgroundAlpha(true, 1.0f);
        super.dismiss();
    }

}
