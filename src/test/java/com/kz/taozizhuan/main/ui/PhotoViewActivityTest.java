package com.kz.taozizhuan.main.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opens the photo viewer through its route with three image URLs and a start page, then checks the
 * pager and its page label. The URLs point at the same served file and differ only in their query,
 * so the adapter is expected to hold three separate pages. The label is one-based and follows the
 * pager when it moves.
 */
public class PhotoViewActivityTest extends AppTestCase {

    @Test
    public void theGivenImagesOpenedAtTheGivenPage() {
        ArrayList<String> imgs = new ArrayList<>(Arrays.asList(server.baseUrl() + "files/logo.png",
                server.baseUrl() + "files/logo.png?2", server.baseUrl() + "files/logo.png?3"));
        // "page" is a zero-based pager index, so 1 selects the second of the three images.
        ARouter.getInstance().build("/app/main/photo_view").withStringArrayList("imgs", imgs).withInt("page", 1).navigation();
        // The route only records an intent; the activity is built from the intent taken off
        // nextStarted(), so navigation has to come first.
        PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class, nextStarted()).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_photo);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        // The label is one-based: current item 1 of 3 is shown as "2/3".
        assertEquals("2/3", ((TextView) a.findViewById(R.id.tv_page)).getText().toString());

        // Moving the pager must update the label with no other call, so the page-change listener
        // is what gets tested here.
        vp.setCurrentItem(2);
        assertEquals("3/3", ((TextView) a.findViewById(R.id.tv_page)).getText().toString());
    }
}
