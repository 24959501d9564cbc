/*
 * Checks that TimeButton counts down afresh after both stopSecond and stop, advancing
 * Robolectric's main-looper clock by whole seconds to drive the ticks.
 */
package com.kz.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeButtonTest {

    @Test
    public void countsDownAgainAfterEitherStop() {
        TimeButton button = new TimeButton(RuntimeEnvironment.getApplication());
        button.start();
        idle(1);
        button.stopSecond();
        // 验证码再发一次：重新从 59s 开始倒数
        button.start();
        idle(1);
        assertEquals("重新获取(58s)", button.getText().toString());
        button.stopSecond();

        // A 3 s countdown is stopped after 1 s and replaced by a 2 s one. Three seconds later it
        // has ended, shows the given final text and is enabled again.
        button.start(3000, "领取");
        idle(1);
        button.stop();
        button.start(2000, "领取");
        idle(3);
        assertEquals("领取", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    /**
     * idleFor advances the paused looper's clock and runs every task that falls due in that span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
