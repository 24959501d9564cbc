/*
 * Draws rings that grow outward from a fixed center while they fade, as a self-driven animation.
 * Each ring is one index in the parallel lists mAlphas and mWidths. onDraw both paints and
 * advances every ring, adds and resets rings, and then calls invalidate to request the next frame
 * while mIsDiffuse is set. The overridden invalidate only redraws while the window has focus, so
 * the loop pauses without focus and onWindowFocusChanged restarts it. start and stop toggle the
 * loop, and the constructor reads the look from XML attributes.
 */
package com.kz.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.kz.base.R;
import com.kz.base.kit.Kits;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 扩散波纹效果View，通过画笔setAlpha实现圆圈渐隐
 */

public class DiffuseView extends View {

    Handler handler = new Handler();

    private Context context;
    private boolean isDelayed;
    private int mColor = getResources().getColor(R.color.color_ffe4d8);
    private Paint mPaint;
    private int mCoreColor = getResources().getColor(R.color.picture_color_transparent);
    private Bitmap mBitmap;
    private float mCoreRadius = 150;
    private int mDiffuseWidth = 3;
    private Integer mMaxWidth = 255;
    private int mDiffuseSpeed = 5;
    private boolean mIsDiffuse = false;

    /**
     * The two lists must stay the same length, because onDraw reads both at the same index. init
     * and every reset seed them with one ring at alpha 255 and width 0.
     */
    private List<Integer> mAlphas = new ArrayList<>();
    private List<Integer> mWidths = new ArrayList<>();

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        // When the two-argument constructor is used, the -1 passed as defStyleAttr reaches this
        // call unchanged.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, defStyleAttr, 0);
        mColor = ta.getColor(R.styleable.DiffuseView_diffuse_color, mColor);
        mCoreColor = ta.getColor(R.styleable.DiffuseView_diffuse_coreColor, mCoreColor);
        mCoreRadius = ta.getFloat(R.styleable.DiffuseView_diffuse_coreRadius, mCoreRadius);
        mDiffuseWidth = ta.getInt(R.styleable.DiffuseView_diffuse_width, mDiffuseWidth);
        mMaxWidth = ta.getInt(R.styleable.DiffuseView_diffuse_maxWidth, mMaxWidth);
        mDiffuseSpeed = ta.getInt(R.styleable.DiffuseView_diffuse_speed, mDiffuseSpeed);
        // -1 marks that no core image attribute is set, and the bitmap is decoded only when a
        // resource is given.
        int resourceId = ta.getResourceId(R.styleable.DiffuseView_diffuse_coreImage, -1);
        if (resourceId != -1) {
            mBitmap = zoomImg(BitmapFactory.decodeResource(getResources(), resourceId));
        }
        ta.recycle();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

        mAlphas.add(255);
        mWidths.add(0);
    }

    @Override
    public void invalidate() {
        // Because onDraw keeps the animation going through this method, losing window focus stops
        // the frame loop.
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus draws a frame, and that frame restarts the loop if mIsDiffuse is still
        // true.
        if (hasWindowFocus) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            mPaint.setAlpha(alpha);
            Integer width = mWidths.get(i);
            // The center is at half the view width and a fixed 80 dp from the top. The radius is
            // the core radius plus the ring's growth so far.
            canvas.drawCircle(getWidth() / 2, Kits.Dimens.dpToPx(context, 80), mCoreRadius + width, mPaint);
            // Each frame a ring grows by mDiffuseSpeed and its alpha drops by mDiffuseSpeed + 2,
            // with a floor of 1. With the defaults (speed 5, max 255), the alpha reaches the floor
            // first and growth stops after 51 frames, when the width reaches 255.
            if (alpha > 0 && width < mMaxWidth) {
                int fadedAlpha = alpha - mDiffuseSpeed - 2;
                mAlphas.set(i, fadedAlpha > 0 ? fadedAlpha : 1);
                mWidths.set(i, width + mDiffuseSpeed);
            }
        }
        // A new ring starts once the newest ring reaches mMaxWidth / mDiffuseWidth in integer
        // division: 255 / 3 = 85, so every 17 frames at speed 5. mDiffuseWidth must be nonzero
        // here.
        Integer finalWidth = mWidths.get(mWidths.size() - 1);
        if (finalWidth >= mMaxWidth / mDiffuseWidth) {
            mAlphas.add(255);
            mWidths.add(0);
        }
        // The fourth ring triggers a full reset to one fresh ring. With the defaults this happens
        // at frame 51, so a cycle lasts about 51 frames before the pause.
        if (mWidths.size() >= 4) {
            mWidths.clear();
            mAlphas.clear();
            mAlphas.add(255);
            mWidths.add(0);
            isDelayed = true;
        }
        if (mIsDiffuse) {
            if (isDelayed) {
                // After a reset the next frame is posted 150 ms later instead of at once, which
                // gives a short gap between cycles. The flag is cleared when that frame is posted.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延迟后重新开始一轮扩散
                        invalidate();
                        isDelayed = false;
                    }
                }, 150);
            } else {
                //刷新扩散波纹
                invalidate();
            }
        }
    }

    /**
     * 开始扩散
     */
    public void start() {
        mIsDiffuse = true;
        invalidate();
    }

    /**
     * 停止扩散
     */
    public void stop() {
        // Clearing back to one fresh ring makes the next start() begin a new cycle instead of
        // resuming mid-cycle.
        mIsDiffuse = false;
        mWidths.clear();
        mAlphas.clear();
        mAlphas.add(255);
        mWidths.add(0);
        invalidate();
    }

    /**
     * 判断当前是否正在进行扩散
     *
     * @return true, 当前正在扩散; false, 没有进行扩散.
     */
    public boolean isDiffuse() {
        return mIsDiffuse;
    }

    /**
     * 设置扩散圆圈的颜色
     *
     * @param color
     */
    public void setColor(int color) {
        // Like the other setters, this one does not redraw, so the change shows on the next frame
        // drawn.
        mColor = color;
    }

    /**
     * 设置核心背景颜色
     *
     * @param color
     */
    public void setCoreColor(int color) {
        mCoreColor = color;
    }

    /**
     * 设置核心Bitmap
     *
     * @param resId
     */
    public void setCoreImage(int resId) {
        mBitmap = zoomImg(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * 设置半径
     *
     * @param radius
     */
    public void setCoreRadius(int radius) {
        mCoreRadius = radius;
    }

    /**
     * 设置扩散圆圈宽度
     *
     * @param width
     */
    public void setDiffuseWidth(int width) {
        // This value divides mMaxWidth to give the spawn threshold, so larger values start rings
        // closer together. It must not be zero.
        mDiffuseWidth = width;
    }

    /**
     * 设置最大扩散宽度
     *
     * @param maxWidth
     */
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    /**
     * 设置扩散速度
     *
     * @param speed
     */
    public void setDiffuseSpeed(int speed) {
        mDiffuseSpeed = speed;
    }

    /**
     * 按比例缩放图片
     *
     * @param bm 原始图片
     * @return 新的图片
     */
    public Bitmap zoomImg(Bitmap bm) {
        // 获取这个图片的宽和高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidht = Kits.Dimens.dpToPx(context, 120) / width;
        float scaleHeight = Kits.Dimens.dpToPx(context, 120) / height;
        // 设置缩放比例
        matrix.postScale(scaleWidht, scaleHeight);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
