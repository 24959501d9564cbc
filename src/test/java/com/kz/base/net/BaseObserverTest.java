/*
 * Passes Gson-parsed BaseResponse values and raw exceptions to one BaseObserver and records which
 * callback fired in three fields. Code 200 must reach onSuccess with the data. Code 202 must clear
 * the stored token and user_id and toast the server's message. Any other code must reach onFail
 * with the server's code and message, and connection or timeout exceptions must reach onError as
 * ApiExceptions with readable messages.
 */
package com.kz.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kz.base.net.exception.ApiException;
import com.kz.base.sp.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/** How every answer of the server is dispatched: 200 success, 202 login expired, other codes, network errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseObserverTest {

    /**
     * Filled by the observer's hooks; JUnit makes a new instance per test, so each test starts
     * with all three null.
     */
    private Object success;
    private ApiException fail;
    private ApiException error;

    private final BaseObserver<BaseResponse<String>> observer = new BaseObserver<BaseResponse<String>>() {
        @Override
        protected void onSuccess(BaseResponse<String> data) {
            success = data.getData();
        }

        @Override
        public void onFail(ApiException e) {
            fail = e;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
        }
    };

    @Before
    public void setUp() {
        // Both are initialised with Robolectric's Application before each test, because the 202
        // path reads and writes SPUtils and shows a toast.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * The TypeToken keeps the generic argument, so data is parsed as a String rather than left
     * untyped.
     */
    private static BaseResponse<String> answer(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseResponse<String>>() {}.getType());
    }

    @Test
    public void code200GoesToOnSuccess() {
        observer.onNext(answer("{\"code\":200,\"msg\":\"ok\",\"data\":\"d\"}"));
        assertEquals("d", success);
        assertNull(fail);
    }

    @Test
    public void code202ClearsTheLogin() {
        SPUtils.put("token", "t1");
        SPUtils.put("user_id", "9");
        observer.onNext(answer("{\"code\":202,\"msg\":\"登录已失效\",\"data\":null}"));
        // Runs the main looper's pending tasks, so work posted by the observer, such as the toast,
        // has happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SPUtils.get("token", ""));
        assertEquals("", SPUtils.get("user_id", ""));
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertNull(success);
    }

    @Test
    public void otherCodeGoesToOnFailWithTheServersMessage() {
        observer.onNext(answer("{\"code\":203,\"msg\":\"答案错误\",\"data\":null}"));
        assertEquals(203, fail.getCode());
        assertEquals("答案错误", fail.getDisplayMessage());
        assertNull(success);
    }

    @Test
    public void networkErrorsBecomeReadableApiExceptions() {
        // Raw Throwables go in, and the assertions expect them converted into ApiException. Each
        // call overwrites error, so each message is checked right after its call.
        observer.onError(new ConnectException("refused"));
        assertEquals("网络连接失败，请检查网络", error.getDisplayMessage());
        observer.onError(new SocketTimeoutException());
        assertEquals("网络连接超时，请稍后重试", error.getDisplayMessage());
        assertFalse(error.getCode() == 200);
        assertTrue(fail == null && success == null);
    }
}
