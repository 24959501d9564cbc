/*
 * Shows an image clipped to a circle (roundType 0) or a rounded rectangle (roundType 1) by
 * compositing off screen. Each draw renders the normal image into one bitmap and an opaque shape
 * mask into another. It then draws the image onto the mask with SRC_IN, so only pixels inside the
 * shape remain, adds the optional border stroke and copies the result to the screen. The size
 * comes from onLayout, and nothing is drawn until the view is laid out or when roundType is any
 * other value.
 */
package com.kz.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.kz.base.R;

/**
 * Describe: 圆形或圆角ImageView
 */

public class NewRoundImageView extends AppCompatImageView {
    private Paint mSrcPaint, mDestPaint, mBorderPaint;
    private int mWidth, mHeight, mRadius;
    private int mRoundType;
    private float corners;
    /**
     * A width of 0 or less means no border. Only setBorderWidthAndColor changes it.
     */
    private float mBorderWidth = -1;
    private float mRadiusPercent = 0.1f;

    public NewRoundImageView(Context context) {
        super(context);
        initPaint();
    }

    public NewRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.NewRoundImageView);
            mRoundType = array.getInteger(R.styleable.NewRoundImageView_roundType, 0);
            // corners is in pixels, and defaults to 10 when the attribute is absent.
            corners = array.getDimension(R.styleable.NewRoundImageView_corners, 10);
            array.recycle();
        }
        initPaint();
    }

    public NewRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.NewRoundImageView);
            mRoundType = array.getInteger(R.styleable.NewRoundImageView_roundType, 0);
            corners = array.getDimension(R.styleable.NewRoundImageView_corners, 10);
            array.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        mDestPaint = new Paint();
        mDestPaint.setAntiAlias(true);
        mSrcPaint = new Paint();
        mSrcPaint.setAntiAlias(true);
        mSrcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // This runs after the superclass constructor, so CENTER_CROP replaces any scaleType given
        // in XML and the image fills the shape.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 获取控件宽高
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        if (mRoundType == 0) {
            // 离屏缓冲
            Bitmap srcBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
            Canvas srcCanvas = new Canvas(srcBitmap);
            super.onDraw(srcCanvas);
            Bitmap dstBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
            Canvas dstCanvas = new Canvas(dstBitmap);
            drawCircle(dstCanvas);
            // SRC_IN keeps image pixels only where the mask is opaque, so everything outside the
            // shape becomes transparent.
            dstCanvas.drawBitmap(srcBitmap, 0, 0, mSrcPaint);
            // SRC_IN filled the ring in the mask with image pixels, so the border is stroked again
            // on top.
            if (mBorderWidth > 0) {
                dstCanvas.drawCircle(mWidth / 2, mHeight / 2, Math.min(mWidth, mHeight) / 2, mBorderPaint);
            }
            canvas.drawBitmap(dstBitmap, 0, 0, null);
            srcBitmap.recycle();
            dstBitmap.recycle();
        } else if (mRoundType == 1) {
            // 离屏缓冲
            Bitmap srcBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
            Canvas srcCanvas = new Canvas(srcBitmap);
            super.onDraw(srcCanvas);
            Bitmap dstBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
            Canvas dstCanvas = new Canvas(dstBitmap);
            drawRoundRectangle(dstCanvas);
            dstCanvas.drawBitmap(srcBitmap, 0, 0, mSrcPaint);
            if (mBorderWidth > 0) {
                // This uses the mRadius left by drawRoundRectangle in the same draw, so that call
                // must come first.
                dstCanvas.drawRoundRect(0, 0, mWidth, mHeight, mRadius, mRadius, mBorderPaint);
            }
            canvas.drawBitmap(dstBitmap, 0, 0, null);
            srcBitmap.recycle();
            dstBitmap.recycle();
        }
    }


    private void drawCircle(Canvas canvas) {
        if (mBorderWidth > 0) {
            float outerRadius = Math.min(mWidth, mHeight) / 2;
            float cX = mWidth / 2, cY = mHeight / 2;
            // The mask shrinks by the border width so that the image sits inside the ring. For
            // example, 200x160 with a 4 px border gives an outer radius of 80 and a mask radius of
            // 76.
            mRadius = (int) (outerRadius - mBorderWidth);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawCircle(cX, cY, outerRadius, mBorderPaint);
        } else {
            // 半径
            mRadius = Math.min(mWidth, mHeight) / 2;
        }
        // 画圆
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mDestPaint);
    }

    private void drawRoundRectangle(Canvas canvas) {
        // 圆角矩形
        RectF rectF;
        // The cast truncates corners, and the compound += below narrows back to int. With corners
        // 10.5 and border 2.5, mRadius becomes 10 and then 12. With a border, the mask rectangle
        // is inset by the border width.
        mRadius = (int) corners;
        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            rectF = new RectF(mBorderWidth, mBorderWidth, mWidth - mBorderWidth, mHeight - mBorderWidth);
            mRadius += mBorderWidth;
            canvas.drawRoundRect(0, 0, mWidth, mHeight, mRadius, mRadius, mBorderPaint);
        } else {
            rectF = new RectF(0, 0, mWidth, mHeight);
        }
        // 画圆角
        canvas.drawRoundRect(rectF, mRadius, mRadius, mDestPaint);
    }

    /**
     * Only 0 and 1 draw anything.
     */
    public void setRoundType(int roundType) {
        this.mRoundType = roundType;
        invalidate();
    }

    /**
     * A positive width turns the border on for both shapes.
     */
    public void setBorderWidthAndColor(float width, int color) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }
}
