/*
 * Checks MainActivity's bottom tabs and back handling. The screen is opened through its route with
 * a "position" extra, which selects both the pager page and the matching bottom-bar item. The
 * tests then switch tabs by clicking a bar item, by a new intent with another position and by a
 * HomeTabSelectEvent on the EventBus. Pressing back twice must close the screen.
 */
package com.kz.taozizhuan.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.event.HomeTabSelectEvent;
import com.kz.taozizhuan.home.ui.HomeFragment;
import com.kz.taozizhuan.home.ui.RewordMakeMoneyFragment;
import com.kz.taozizhuan.testing.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    @Test
    public void tabsSwitchFromBarPositionExtraAndHomeTabEvent() {
        signIn();
        // The controller is kept so a new intent can be delivered to the same activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent(4)).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_main_mine).isSelected());

        activity.findViewById(R.id.ll_main_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.findViewById(R.id.ll_main_mine).isSelected());

        // newIntent redelivers a route intent to the running activity, and its position must
        // switch the pager too.
        controller.newIntent(mainIntent(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_main_process).isSelected());

        // The event selects home-tab 3. The main pager must move to home (page 0), and the home
        // screen's own tab bar must show tab 3.
        EventBus.getDefault().post(new HomeTabSelectEvent(3));
        // The condition is already true; the call is there for the processing waitUntil does
        // before it returns, so the event's effect is visible to the assertions below.
        waitUntil(() -> true);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.home_tab)).getSelectedTabPosition());
        Fragment shown = null;
        // HomeFragment switches child fragments by hiding and showing them. The one left unhidden
        // is the one on screen, and for tab 3 it must be RewordMakeMoneyFragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) if (!c.isHidden()) shown = c;
            }
        }
        assertTrue(shown instanceof RewordMakeMoneyFragment);
    }

    @Test
    public void backTwiceLeaves() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent(0)).setup().get();
        // The first back press only warns with a toast and keeps the screen; the second one
        // finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static Intent mainIntent(int position) {
        // The route navigation only records the intent. The test polls for it because it may be
        // recorded after navigation returns.
        ARouter.getInstance().build("/app/main/view").withInt("position", position).navigation();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }
}
