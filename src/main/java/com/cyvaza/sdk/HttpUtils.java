/*
 * Sends form-encoded POST requests over HttpURLConnection and turns the replies into Result
 * objects. postForResult calls post, which writes the body built by buildQuery and reads a 200
 * reply with readStream; parseResponse then parses the text into the handler's response type.
 * Every outcome, including network errors and bad JSON, is passed to the ResponseHandler, so
 * callers get a Result instead of an exception.
 */
package com.cyvaza.sdk;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    public static final String DEFAULT_CONTENT_TYPE = "application/x-www-form-urlencoded";

    private static final String ENCODING_UTF8 = "UTF-8";

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1;

    /**
     * Decodes the whole stream as UTF-8 in 1024-char chunks until end of stream. The stream is not
     * closed here, so the caller must close it, as post does.
     */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[DEFAULT_BUFFER_SIZE];
        Reader r = new InputStreamReader(in, Charset.forName(ENCODING_UTF8));
        int len;
        while ((len = r.read(buf, 0, buf.length)) != -1) {
            sb.append(buf, 0, len);
        }
        return sb.toString();
    }

    /**
     * 关闭流。此方法不会导致异常
     *
     * @param closeable 需要关闭的流
     */
    public static void closeQuietly(Closeable... closeable) {
        // A null array and null entries are skipped. Only IOException is swallowed, so a runtime
        // exception from close still propagates and stops the remaining closes.
        if (null == closeable) {
            return;
        }
        for (Closeable temp : closeable) {
            try {
                if (null != temp) {
                    temp.close();
                }
            } catch (IOException e) {
                // 此方法不会导致异常
            }
        }
    }

    /**
     * 断开 HTTP 连接。此方法不会导致异常
     *
     * @param httpURLConnection 需要断开的 HTTP 连接。可以为 null
     */
    public static void disconnectAll(HttpURLConnection... httpURLConnection) {
        if (null == httpURLConnection) {
            return;
        }
        for (HttpURLConnection temp : httpURLConnection) {
            if (null != temp) {
                temp.disconnect();
            }
        }
    }

    /**
     * @param urlString url地址
     * @param method    方式（GET,POST）
     */
    public static HttpURLConnection openConnection2(String urlString, String method) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Accept", "application/json;charset=UTF-8");
        // Both timeouts are 5000 ms, so a stalled connect or read fails with an IOException after
        // five seconds.
        conn.setRequestMethod(method);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-Type", DEFAULT_CONTENT_TYPE);
        return conn;
    }

    public static String post(String url, ParamMap params) throws IOException {
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = openConnection2(url, "POST");
            urlConnection.setDoOutput(true);

            String data = buildQuery(params);
            byte[] bytes = data.getBytes(Charset.forName(ENCODING_UTF8));

            // Content-Length must be set before connect, because request properties can't be
            // changed once the connection is made.
            urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            //开始上传
            urlConnection.connect();
            urlConnection.getOutputStream().write(bytes);

            int responseCode = urlConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes an IOException
            // carrying the code.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = urlConnection.getInputStream();
                return HttpUtils.readStream(in);
            }
            throw new IOException("Error Response: " + responseCode);
        } finally {
            HttpUtils.closeQuietly(in);
            HttpUtils.disconnectAll(urlConnection);
        }
    }

    public static String buildQuery(Map<String, Object> paramMap) {
        List<String> paramList = new ArrayList<String>();
        // Keys are appended as they are and only values are URL-encoded. A null value becomes an
        // empty string, and the value "a b" is sent as a%20b. Pairs follow the map's iteration
        // order, and an empty map gives an empty body.
        for (Map.Entry<String, Object> p : paramMap.entrySet()) {
            paramList.add(StringUtils.format("{}={}", p.getKey(), ValueConverter.urlEncode(p.getValue())));
        }
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < paramList.size(); i++) {
            params.append(paramList.get(i));
            if (i != paramList.size() - 1) {
                params.append("&");
            }
        }
        return params.toString();
    }

    public static <HTTP_RESPONSE, FUNCTION_RETURN> Result<FUNCTION_RETURN> postForResult(
            String url, ParamMap params, ResponseHandler<HTTP_RESPONSE, FUNCTION_RETURN> responseHandler) {
        try {
            // post throws IOException for network failures and non-200 replies. Each of these
            // becomes a failed Response2 with no text and the exception message, handled with a
            // null response object.
            String responseText = post(url, params);
            return parseResponse(responseText, responseHandler);
        } catch (IOException e) {
            Log.e("cyvaZaService", e.getMessage(), e);
            return responseHandler.handle(Response2.fail(null, 0, e.getMessage()), null);
        }
    }

    public static <HTTP_RESPONSE, FUNCTION_RETURN> Result<FUNCTION_RETURN> parseResponse(
            String text, ResponseHandler<HTTP_RESPONSE, FUNCTION_RETURN> responseHandler) {
        HTTP_RESPONSE httpResponse;
        try {
            // The type to parse into is looked up from the handler object itself through
            // TypeResolver, at index 0.
            Type type = TypeResolver.resolve(responseHandler, 0);
            httpResponse = JsonUtils.fromJson(text, type);
        } catch (Exception e) {
            Log.e("cyvaZaService", e.getMessage(), e);
            return responseHandler.handle(Response2.fail(text, 0, "Invalid Json: " + text), null);
        }
        // A parse that throws and one that yields null are treated alike: the handler gets a
        // failed Response2 holding the raw text and an Invalid Json message.
        return httpResponse != null ? responseHandler.handle(Response2.success(text), httpResponse)
                : responseHandler.handle(Response2.fail(text, 0, "Invalid Json: " + text), null);
    }

}
