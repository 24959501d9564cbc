/*
 * Records every timeChange value and counts onFinish calls from a TimerCircle while Robolectric's
 * main-looper clock is advanced. It checks that ticks come each second, that pause halts them and
 * resume continues, and that finish fires only once.
 */
package com.kz.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerCircleTest {

    private final List<Integer> ticks = new ArrayList<>();
    private int finished;

    @Test
    public void countsDownEachSecondPausesAndFinishesOnce() {
        TimerCircle timer = new TimerCircle(RuntimeEnvironment.getApplication(), null);
        timer.setTimerListenter(new TimerCircle.onTimerListener() {
            @Override
            public void timeChange(int currentTime) {
                ticks.add(currentTime);
            }

            @Override
            public void onFinish() {
                finished++;
            }
        });
        // With these arguments the ticks 3 and 2 are expected within the first second; during the
        // five paused seconds nothing more arrives.
        timer.setDuration(5, 2, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[3, 2]", ticks.toString());
        timer.resume();
        // Ten seconds is well past the end: the count goes on to 1 and 0, and onFinish fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[3, 2, 1, 0]", ticks.toString());
        assertEquals(1, finished);

        // After a new setDuration with false, resume must not bring another onFinish within ten
        // seconds.
        timer.setDuration(5, 5, false);
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, finished);
    }
}
