/*
 * Turns a view tree into a white-backed ARGB_8888 bitmap: the view is laid out at chosen bounds,
 * measured, and drawn onto a new canvas. The measureSize variants take their bounds from the
 * activity's display metrics and go through layoutView. measureLayoutSize instead sums the natural
 * heights of given views. Both paths end in viewSaveToImage, which gives the bitmap to the
 * optional listener before returning it, and both need the layout field set first. Static helpers
 * compare the visible window frame with the real screen height minus the status bar to detect a
 * navigation bar.
 */
package com.kz.taozizhuan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.kz.taozizhuan.TzzApplication;

import java.math.BigDecimal;
import java.util.List;

public class BaseToDrawable {
    /**
     * The view that measureSize and measureLayoutSize render; it must be set through setLayout
     * before they are called.
     */
    View layout;

    OnLayoutDrawableListener onLayoutDrawableListener;

    public View getLayout() {
        return layout;
    }

    public void setLayout(View layout) {
        this.layout = layout;
    }

    /**
     * 父类 基类
     * 详情 获取view
     *
     * @param act
     * @return
     */
    protected Bitmap measureSize(Activity act) {
        if (act == null) {
            return null;
        }
        //为了获取原layout宽高
        WindowManager wm = act.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return layoutView(layout, width, height);
    }


    protected Bitmap measureSize(Activity act, int extraHeight) {
        if (act == null) {
            return null;
        }
        //为了获取原layout宽高
        WindowManager wm = act.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // extraHeight is added to the screen height, so a view taller than the display by that much is
        // not clipped.
        return layoutView(layout, width, height + extraHeight);
    }

    protected Bitmap measureLayoutSize(Activity act, List<View> views, float defaultWidthValue,
                                       int defaultWidth, int defaultHeight, int textHeight) {
        if (act == null) {
            return null;
        }
        // The starting height is defaultWidth scaled by defaultWidthValue and truncated, e.g. 1080
        // * 0.5f gives 540, before each view's measured height is added.
        int totalHeight = new BigDecimal(defaultWidth * defaultWidthValue).intValue();

        for (View view : views) {
            // UNSPECIFIED specs let each view report its full content height with no parent limit.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight = totalHeight + view.getMeasuredHeight();
        }
        //为了获取原layout宽高
        layout.layout(0, 0, defaultHeight, totalHeight + textHeight);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(defaultHeight, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(totalHeight, View.MeasureSpec.AT_MOST);
        layout.measure(widthSpec, heightSpec);
        return viewSaveToImage(defaultHeight, totalHeight, layout);
    }


    /**
     * 判断虚拟按键是否显示
     *
     * @param context
     * @return
     */
    public static boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }
        Rect rect = new Rect();
        try {
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int height = rect.height();
        int statusBarHeight = getStatusBarHeight();
        // Example: a real height of 2340 minus an 80 status bar is 2260. A visible frame of 2130
        // differs, so true is returned. Any mismatch counts, whatever its cause.
        return height != getRealHeight() - statusBarHeight;
    }

    /**
     * 获取虚拟按键高度
     *
     * @param context
     * @return
     */
    public int navBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Rect rect = new Rect();
        try {
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return 0;
        }
        int height = rect.height();
        int statusBarHeight = getStatusBarHeight();
        // Same comparison as isShowNavBar, returned as the height the visible frame lacks; 0 when
        // the heights match.
        return (getRealHeight() - statusBarHeight) - height;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; when it is not found the id
        // is 0 and the height stays 0.
        int resourceId = TzzApplication.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = TzzApplication.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否有虚拟按键的设备，获取屏幕真实的高度
     */
    private static WindowManager wm;

    public static int getRealHeight() {
        if (wm == null) {
            wm = (WindowManager) TzzApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point point = new Point();
        // getRealSize counts system decoration such as the navigation bar. Older releases fall
        // back to getSize, which leaves it out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    protected Bitmap layoutView(View view, int width, int height) {
        /* 指定固定大小 */
        view.layout(0, 0, width, height);

        // 这个是高度  这个时候可以铺满全屏
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);

        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return viewSaveToImage(view.getMeasuredWidth(), view.getMeasuredHeight(), view);
    }

    protected Bitmap viewSaveToImage(int width, int height, View view) {
        // The drawing-cache settings are switched on here and the cache is destroyed after the
        // listener runs. The bitmap itself comes from drawing onto a new canvas, not from the
        // cache.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bit = viewConversionBitmap(width, height, view);
        if (onLayoutDrawableListener != null) {
            onLayoutDrawableListener.toBitmap(bit);
        }
        view.destroyDrawingCache();
        return bit;
    }

    protected Bitmap viewConversionBitmap(int width, int height, View view) {
        // A width or height of 0 makes createBitmap throw IllegalArgumentException, so a view that
        // measures to zero size fails here.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        // Lays the view out again at the bitmap size so that its drawing covers exactly the canvas
        // area.
        view.layout(0, 0, width, height);
        view.draw(c);
        return b;
    }

    /**
     * Called synchronously with each bitmap viewSaveToImage builds, before that bitmap is returned
     * to the caller.
     */
    public interface OnLayoutDrawableListener {

        void toBitmap(Bitmap bitmap);
    }


}
