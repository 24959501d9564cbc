/*
 * Checks that two GlideRoundTransform instances with different radii each clip corners by their
 * own radius. It runs in native graphics mode so real pixel values can be read back.
 */
package com.kz.base.image_loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRoundTransformTest {

    @Test
    public void eachTransformRoundsWithItsOwnRadius() {
        GlideRoundTransform small = new GlideRoundTransform(2);
        GlideRoundTransform large = new GlideRoundTransform(40);
        Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An opaque red source lets a corner pixel show whether it was kept (red) or clipped
        // (alpha 0).
        source.eraseColor(Color.RED);
        // 小圆角只切掉角上两三个像素，(6,6) 还在图里；大圆角把它切掉
        assertEquals(Color.RED, small.transform(new BitmapPoolAdapter(), source, 200, 200).getPixel(6, 6));
        assertEquals(0, Color.alpha(large.transform(new BitmapPoolAdapter(), source, 200, 200).getPixel(6, 6)));
    }
}
