/*
 * Sends requests through a real OkHttpClient in which AddCommonParameterInterceptor runs first. A
 * second interceptor captures its output and answers 200 with an empty JSON body, so nothing
 * leaves the process. Expected signs are computed with the same Codec.MD5 helper over the
 * key-sorted string.
 */
package com.kz.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kz.base.kit.Codec;

import org.junit.Test;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The request sign: sorted params, "&key=...", MD5; the login POST goes unsigned. */
public class AddCommonParameterInterceptorTest {

    /**
     * The last request as rewritten by the signing interceptor; every send overwrites it.
     */
    private Request sent;

    /**
     * Interceptors run in the order they are added, which is why the capturing one sees the
     * already signed request; closing the response releases it.
     */
    private Request send(Request request) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddCommonParameterInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
                }).build();
        client.newCall(request).execute().close();
        return sent;
    }

    private static String body(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void getQueryIsSignedInKeyOrder() throws IOException {
        // The keys sort to id, name, type, and the signed string uses the decoded value "a b", not
        // a%20b.
        Request r = send(new Request.Builder().url("http://127.0.0.1/app/x?type=2&id=7&name=a%20b").build());
        assertEquals(Codec.MD5.md5Decode32("id=7&name=a b&type=2&key=YOUR_SIGN_KEY"), r.url().queryParameter("sign"));
        Request empty = send(new Request.Builder().url("http://127.0.0.1/app/y").build());
        assertEquals(Codec.MD5.md5Decode32("key=YOUR_SIGN_KEY"), empty.url().queryParameter("sign"));
    }

    @Test
    public void postFormGetsSignAsLastFieldButLoginDoesNot() throws IOException {
        // The sign covers the raw values in key order, including the empty user_id. The body keeps
        // insertion order, percent-encodes the note's UTF-8 bytes and appends sign as its last
        // field.
        FormBody form = new FormBody.Builder().add("user_id", "").add("amount", "1.50").add("note", "好").build();
        Request r = send(new Request.Builder().url("http://127.0.0.1/app/cash_out").post(form).build());
        String sign = Codec.MD5.md5Decode32("amount=1.50&note=好&user_id=&key=YOUR_SIGN_KEY");
        assertEquals("user_id=&amount=1.50&note=%E5%A5%BD&sign=" + sign, body(r));

        FormBody login = new FormBody.Builder().add("code", "c1").build();
        Request l = send(new Request.Builder().url("http://127.0.0.1/app/user/login").post(login).build());
        assertEquals("code=c1", body(l));
        assertNull(l.url().queryParameter("sign"));
    }

    @Test
    public void md5IsLowerHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Codec.MD5.md5Decode32("abc"));
    }
}
