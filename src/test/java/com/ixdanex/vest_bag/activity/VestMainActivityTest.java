/*
 * Checks the vest main screen's tab bar. Opening the screen lands on page 0 with the news text
 * selected. Clicking a tab's text or its icon moves the pager to that tab and moves the selection
 * away from the previous tab. A new intent with a position extra switches the tab on the activity
 * that is already running.
 */
package com.ixdanex.vest_bag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdanex.vest_bag.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The vest front end's four tabs: switched by their text and icon, and by the position extra of a new intent. */
public class VestMainActivityTest extends AppTestCase {

    @Test
    public void tabsSwitchByTextIconAndThePositionOfANewIntent() {
        ARouter.getInstance().build("/vest/main/view").navigation();
        ActivityController<VestMainActivity> controller =
                Robolectric.buildActivity(VestMainActivity.class, nextStarted()).setup();
        VestMainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vest_main_viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_news).isSelected());

        activity.findViewById(R.id.tv_walk).performClick();
        // The walk tab is pager index 2. Clicking its text also selects its icon, so a tab's text
        // and icon change selection together.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.iv_walk).isSelected());
        assertFalse(activity.findViewById(R.id.tv_news).isSelected());

        activity.findViewById(R.id.iv_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_mine).isSelected());
        assertFalse(activity.findViewById(R.id.iv_walk).isSelected());

        ARouter.getInstance().build("/vest/main/view").withInt("position", 1).navigation();
        // newIntent delivers the routed intent to the activity that already exists, without
        // building a new one. So this same pager has to move to index 1.
        controller.newIntent(nextStarted());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_pic).isSelected());
        assertFalse(activity.findViewById(R.id.tv_mine).isSelected());
    }
}
