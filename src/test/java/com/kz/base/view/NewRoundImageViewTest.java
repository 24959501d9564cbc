/*
 * Draws NewRoundImageView with native graphics into a 100×100 bitmap and samples single pixels.
 * The view shows a solid blue image with an 8-pixel red border, first in the default circle and
 * then with round type 1.
 */
package com.kz.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewRoundImageViewTest {

    @Test
    public void theBorderShowsAroundTheCircleAndTheRoundedRectangle() {
        NewRoundImageView view = new NewRoundImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        view.setBorderWidthAndColor(8, Color.RED);
        // 圆形：边框环在半径 46..54 之间，图片在里面
        Bitmap circle = draw(view);
        // (50, 2) is 48 pixels above the centre of the 100-pixel view, inside the border ring; the
        // centre pixel must be image.
        assertEquals(Color.RED, circle.getPixel(50, 2));
        assertEquals(Color.BLUE, circle.getPixel(50, 50));

        view.setRoundType(1);
        Bitmap rect = draw(view);
        // Row 1 of the middle column lies on the top border, away from any corner rounding.
        assertEquals(Color.RED, rect.getPixel(50, 1));
        assertEquals(Color.BLUE, rect.getPixel(50, 50));
    }

    /**
     * EXACTLY measure specs plus layout fix the size at 100×100, so the sampled coordinates are
     * predictable.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
