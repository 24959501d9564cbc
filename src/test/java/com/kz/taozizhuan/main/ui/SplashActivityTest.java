/*
 * Drives the launcher entry through the protocol dialog on first start. Agreeing stores a
 * preference that stops the dialog, opens the vest main screen and finishes the splash; a second
 * launch then goes straight on. Declining finishes the splash without starting anything, and the
 * flag stays set so the dialog will show again. launch() also checks that the manifest's launcher
 * intent resolves to SplashActivity, so both tests start from the real entry point.
 */
package com.kz.taozizhuan.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ixdanex.vest_bag.activity.VestMainActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** First start: the launcher's protocol dialog, agreeing (vest main screen, later starts skip it), declining. */
public class SplashActivityTest extends AppTestCase {

    /**
     * Builds SplashActivity from the package's launch intent, not a plain intent, so a change to
     * the manifest's launcher entry fails here first.
     */
    private static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void agreeingOpensTheVestScreenAndTheNextStartSkipsTheDialog() {
        Activity first = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, nothing may be started yet.
        assertNull(nextStarted());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The flag is cleared only by agreeing; the second launch below depends on it being false.
        assertFalse(SPVaulesManager.getInstance().getIsShowProtocolDialog());
        assertEquals(VestMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // ShadowDialog keeps the last dialog across launches, so it must be reset, or the first
        // launch's dialog would hide a missing-dialog check.
        ShadowDialog.reset();
        Activity second = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(VestMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void decliningClosesTheApp() {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_use).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        // Declining leaves the flag true, so the dialog is asked for again on the next start.
        assertTrue(SPVaulesManager.getInstance().getIsShowProtocolDialog());
    }
}
