/*
 * Glide bitmap transformation that center-crops the image to the requested output size, then
 * redraws it through a bitmap shader as a rounded rectangle. Each instance has its own corner
 * radius, converted from a dp value to pixels.
 */
package com.kz.base.image_loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Per instance, so each transform rounds with the radius it was constructed with.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        this(4);
    }

    /**
     * Converts dp to pixels with the system display density; for example, 4 dp on a density-2.0
     * screen gives 8 px, and the no-argument constructor uses 4.
     */
    public GlideRoundTransform(int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }


    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The result is taken from the bitmap pool at the source's size in ARGB_8888, so the areas
        // outside the rounded corners can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //图片
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        //填充圆角之间的差距
        canvas.drawRect(new RectF(0, 100, source.getWidth(), source.getHeight()), paint);
        return result;
    }

}
