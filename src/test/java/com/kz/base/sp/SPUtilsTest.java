/*
 * Exercises SPUtils on Robolectric's Application in three ways. Typed put and get, where the
 * default passed in decides the type read back. Removal. A plain object stored under a key and
 * then deleted by saving null.
 */
package com.kz.base.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    /**
     * Plain fields only, so getBean can rebuild it from the class passed in.
     */
    static class Bean {
        String name;
        int count;
    }

    @Before
    public void setUp() {
        SPUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesKeepTheirTypeAndDefaults() {
        // Nothing is stored yet, so both defaults come back.
        assertEquals("", SPUtils.get("token", ""));
        assertEquals(Integer.valueOf(0), SPUtils.get("walk_total_gold", 0));
        SPUtils.put("token", "abc");
        SPUtils.put("walk_total_gold", 1200);
        SPUtils.put("first_install", false);
        // 1700000000000 exceeds the int maximum of 2147483647, so this value only round-trips as a
        // long, and it is read back with a 0L default.
        SPUtils.put("walk_today_time", 1700000000000L);
        assertEquals("abc", SPUtils.get("token", ""));
        assertEquals(1200 + 1000, SPUtils.get("walk_total_gold", 0) + 1000);
        assertEquals(false, SPUtils.get("first_install", true));
        assertEquals(Long.valueOf(1700000000000L), SPUtils.get("walk_today_time", 0L));
        SPUtils.remove("token");
        assertEquals("def", SPUtils.get("token", "def"));
    }

    @Test
    public void beansAreSavedAndRemovedBySavingNull() {
        Bean bean = new Bean();
        bean.name = "qq";
        bean.count = 3;
        SPUtils.getInstance().save("qq_bean", bean);
        Bean read = (Bean) SPUtils.getInstance().getBean("qq_bean", Bean.class);
        assertEquals("qq", read.name);
        assertEquals(3, read.count);
        SPUtils.getInstance().save("qq_bean", null);
        assertNull(SPUtils.getInstance().getBean("qq_bean", Bean.class));
    }
}
