/*
 * Before every test this restarts the in-process server and resets static state in EventBus,
 * FileProvider, the click guard and ARouter, so each test begins like a fresh app launch with the
 * app's URLs pointing at the new server. The helpers then seed the server's state directly
 * (signIn, task, reviewDue), drive the UI on Robolectric's main looper (tap, pickImage, waitUntil,
 * waitForText, nextStarted) and override single routes (answer). The server sits in a static field
 * and its state is shared with the server's own threads. That is why waitUntil keeps idling the
 * main looper until answers arrive, and why openBeforeAnswers holds the state object's lock while
 * the screen opens.
 */
package com.kz.taozizhuan.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.utils.DoubleClickUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import tzzserver.State;
import tzzserver.TzzServer;

/**
 * Base of the app's tests: the backend stand-in runs in-process (fresh state for every test) and the app
 * reaches it through the tzz.api.url setting; ARouter and EventBus start clean for every test, as on a new start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static TzzServer server;

    @Before
    public void startBackendAndRoutes() throws Exception {
        // On the first test, port 0 is passed to TzzServer.start. After that, the old server is
        // stopped first so the new one can bind the same port, which keeps baseUrl unchanged from
        // test to test.
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = TzzServer.start(port, "stubs/server/data.json");
        System.setProperty("tzz.api.url", server.baseUrl());
        System.setProperty("qiniu.upload.url", server.baseUrl() + "upload");
        // With the default instance nulled, the next EventBus.getDefault() builds a new bus, so
        // subscribers registered by an earlier test's activities are gone.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>()); // its cached roots name the files folder, new per test
        setStatic(DoubleClickUtil.class, "lastTimer", 0L); // the app's click guard, shared by every screen
        // Both ARouter and its internal _ARouter keep their own hasInit flag. Both are cleared so
        // the init below runs again against this test's application, and ShadowArouterClassUtils
        // supplies the route classes.
        setStatic(ARouter.class, "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * The default zone as it was before atLocalTime shifted it; restoreZone puts it back after the
     * test.
     */
    private TimeZone zone;

    /** Moves the default time zone so that the local time of day is about the given one (the clock itself runs on). */
    protected void atLocalTime(int hour, int minute) {
        zone = TimeZone.getDefault();
        // Minutes since midnight UTC, because the epoch millis are divided into whole minutes and
        // then reduced modulo one day.
        long nowMinute = System.currentTimeMillis() / 60000 % (24 * 60);
        // The difference from the wanted time is first brought into 0..1439 and then shifted into
        // -720..720. Example: at 02:00 UTC (120), asking for 20:00 (1200) gives 1080, which
        // becomes -360, so the zone is GMT-06:00. At 23:00 UTC (1380), asking for 08:30 (510)
        // gives -870, then 570, so the zone is GMT+09:30. Seconds are not adjusted, so the local
        // time only matches to the minute.
        long offset = ((hour * 60L + minute - nowMinute) % (24 * 60) + 24 * 60) % (24 * 60);
        if (offset > 12 * 60) offset -= 24 * 60;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    @After
    public void restoreZone() {
        // The zone is null when the test never called atLocalTime, and then the default is left as
        // it is.
        if (zone != null) TimeZone.setDefault(zone);
    }

    /** Signs in as the seeded test user, as login does. */
    protected static void signIn() {
        SPUtils.put("token", "token-test-1");
        SPUtils.put("user_id", "10001");
    }

    /** Puts a task of the test user (10001) on the server, its scenes in the given states. */
    protected static State.Task task(int planId, int... sceneStatus) {
        // The id comes from the state's seq counter, which is shared with other records such as
        // withdrawals, so ids never repeat within one server state. done_at gets one zero entry
        // per scene.
        State.Task t = new State.Task();
        t.id = ++server.state().seq;
        t.user_id = "10001";
        t.plan_id = planId;
        t.scene_status = sceneStatus;
        t.done_at = new long[sceneStatus.length];
        t.created_at = server.state().now();
        server.state().tasks.add(t);
        // The task is returned so callers can set more fields on it, as reviewDue does with
        // decide_at.
        return t;
    }

    /** The test user submitted these plans' first scenes and their review time is up: the next request pays them. */
    protected static void reviewDue(int... planIds) {
        for (int id : planIds) {
            // The status array has one entry per scene of the plan. Only scene 0 is set to 2; the
            // rest stay 0.
            int[] sceneStatus = new int[server.state().plan(id).scenes.size()];
            sceneStatus[0] = 2;
            task(id, sceneStatus).decide_at = server.state().now();
        }
    }

    /** Clicks as a user does, after the screen's guard against double clicks (500 ms) has passed. */
    protected static void tap(View v) {
        // Waits 600 ms of real time, which is more than the 500 ms guard, so consecutive taps
        // within one test are not swallowed. The later waitUntil(() -> true) idles the looper
        // once, so work the click posted has run before tap returns.
        long end = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > end);
        v.performClick();
        waitUntil(() -> true);
    }

    /** Taps an upload button and answers the image picker it opens with a small PNG; returns the picker's start. */
    protected static ShadowActivity.IntentForResult pickImage(Activity a, View upload, String name) throws IOException {
        long end = System.currentTimeMillis() + 850; // the picker opens at most once in 800 ms
        waitUntil(() -> System.currentTimeMillis() > end);
        tap(upload);
        // Taken from the activity's own started-for-result queue. It is null if the tap started
        // nothing, and receiveResult below then fails.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // Delivers the result to the activity with the picker's request code. The result intent
        // carries the one LocalMedia that points at the file just written.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return picker;
    }

    /** Idles the main looper until the condition holds (the backend answers on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The condition is checked only after each idle, so even a condition that already holds
        // runs one idle first. Between tries, a 20 ms sleep lets server threads make progress. The
        // wait gives up after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the text of a view to become the expected one. */
    protected static void waitForText(Activity activity, int id, String expected) {
        waitUntil(() -> {
            View v = activity.findViewById(id);
            // Stays false while the view is missing or is not a TextView.
            return v instanceof TextView && expected.equals(((TextView) v).getText().toString());
        });
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Each call removes one intent from the application's started-activity queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Gives one route of the backend stand-in a fixed data answer for this test: one that its state can't produce. */
    @SuppressWarnings("unchecked")
    protected static void answer(String route, Supplier<Object> data) throws Exception {
        // Replaces one entry of the server's private routes map with a proxy of its nested Handler
        // interface. Every method of the proxy returns data.get(), called anew on each request.
        // The server is rebuilt in @Before, so the override lasts one test.
        Field routes = TzzServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        Class<?> handler = Class.forName("tzzserver.TzzServer$Handler");
        ((Map<String, Object>) routes.get(server)).put(route, Proxy.newProxyInstance(handler.getClassLoader(),
                new Class<?>[]{handler}, (proxy, method, args) -> data.get()));
    }

    /** Opens the screen at the route and acts on it before the backend stand-in answers its first requests. */
    protected static <T extends Activity> T openBeforeAnswers(String route, Class<T> type, Consumer<T> actions) {
        // Navigating without a context starts the activity from the application, where nextStarted
        // finds it. setup() runs create, start and resume, and then the actions run, all while
        // this thread holds the lock on the server state.
        synchronized (server.state()) {
            ARouter.getInstance().build(route).navigation();
            T activity = Robolectric.buildActivity(type, nextStarted()).setup().get();
            actions.accept(activity);
            return activity;
        }
    }
}
