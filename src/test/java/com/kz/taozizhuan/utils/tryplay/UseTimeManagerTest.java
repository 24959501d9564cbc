/*
 * Drives UseTimeController and UseTimeManager with Robolectric shadows: usage events, the
 * usage-stats app-op mode and the running-process list. Event times are counted back from now, and
 * the record point is a long stored in the "TryPlay" preferences under the package name. Without a
 * record point nothing counts. After one is set, only foreground/background pairs of the same
 * class that end after it count.
 */
package com.kz.taozizhuan.utils.tryplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;

import java.util.Collections;

/** Use-time counting from usage stats: foreground/background pairs of one class, ending after the record point. */
public class UseTimeManagerTest extends AppTestCase {

    private static final String PKG = "com.example.video";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fixed once per test, so event stamps and the record point written in the test (now - 35 s)
     * share one base.
     */
    private final long now = System.currentTimeMillis();

    /**
     * The class is PKG + cls, so ".Main" and ".Other" are different classes and their events never
     * pair.
     */
    private void event(String cls, int secondsAgo, int type) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(EventBuilder.buildEvent().setPackage(PKG).setClass(PKG + cls)
                .setTimeStamp(now - secondsAgo * 1000L).setEventType(type).build());
    }

    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void usageStatsAreReadOnlyWithUsageAccess() {
        usageAccess(AppOpsManager.MODE_DEFAULT); // as installed: the user has not granted it
        assertEquals(UseTimeController.PLAN_C, UseTimeController.getInstance().autoSeletePlan(context).getPlan());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        assertEquals(UseTimeController.PLAN_A, UseTimeController.getInstance().autoSeletePlan(context).getPlan());
    }

    @Test
    public void recordingTwiceCountsTheTimeOnce() throws InterruptedException {
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(PKG, 1, null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(front));
        // The plan is static. It is reset to PLAN_A in finally, which keeps it from carrying into
        // other tests.
        UseTimeController.setmPlan(UseTimeController.PLAN_B);                  // the timer plan
        try {
            UseTimeController.getInstance().startRecording(context, PKG);
            Thread.sleep(1000);
            UseTimeController.getInstance().startRecording(context, PKG);      // opened again a second later
            // The expected 2 is exactly one tick. Any tick still counted from the first recording
            // would push the total above it.
            Thread.sleep(3500);                                                // one 2 s tick of the newest timer, the next not yet due
            assertEquals(2, UseTimeManager.getInstance().getAppUseTime(context, PKG));
        } finally {
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
            UseTimeController.setmPlan(UseTimeController.PLAN_A);
        }
    }

    @Test
    public void countsPairsEndingAfterTheRecordPointAndDropsBrokenOnes() {
        int fg = UsageEvents.Event.MOVE_TO_FOREGROUND;
        int bg = UsageEvents.Event.MOVE_TO_BACKGROUND;
        usageAccess(AppOpsManager.MODE_ALLOWED);
        UseTimeController.getInstance().autoSeletePlan(context);
        UseTimeManager m = UseTimeManager.getInstance();
        event(".Main", 40, fg);
        event(".Main", 38, bg);
        event(".Main", 34, fg);
        event(".Main", 29, bg);
        // The usage events exist, but no record point has been stored yet.
        assertEquals(0, m.getAppUseTime(context, PKG)); // never opened from the task: nothing counts
        context.getSharedPreferences("TryPlay", Context.MODE_PRIVATE).edit().putLong(PKG, now - 35_000).commit();
        // The record point is 35 s ago. The pair from 40 s to 38 s ends before it and is dropped;
        // the pair from 34 s to 29 s counts 5 s.
        assertEquals(5, m.getAppUseTime(context, PKG)); // the spell before the record point is left out
        event(".Main", 25, fg);
        event(".Main", 24, fg);
        event(".Main", 20, bg); // a repeated foreground pairs the later one: 4 s
        event(".Other", 18, fg);
        event(".Main", 17, bg); // two classes make no pair
        // The total is 5 + 4 = 9. The earlier foreground at 25 s is superseded by the one at 24 s,
        // and the .Other/.Main events do not pair.
        assertEquals(9, m.getAppUseTime(context, PKG));
        // A requirement of 9 is met by the 9 s counted. Requirements of 10 (1 s short) and 30 (21
        // s short) both fail, each with a different toast.
        assertTrue(m.checkUseTimeComplete(context, PKG, 9));
        assertFalse(m.checkUseTimeComplete(context, PKG, 10));
        assertEquals("体验时长还不够，继续加油哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(m.checkUseTimeComplete(context, PKG, 30));
        assertEquals("才体验一小会，得继续加油呀~", ShadowToast.getTextOfLatestToast());
        // Clearing the tag removes the record point, so the same events count 0 again.
        m.clearUseTimeTag(context, PKG);
        assertEquals(0, m.getAppUseTime(context, PKG));
    }
}
