/*
 * Stand-in for the Qiniu SDK's UploadManager (com.qiniu.android.storage): put() POSTs the file's
 * bytes on a background thread to <upload url>?key=<key>&token=<token> and hands the status and
 * the JSON answer to the handler on the main thread. The upload url is the system property
 * "qiniu.upload.url", else the zone's upload host. Not the real library.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

    public static final String UPLOAD_URL_PROPERTY = "qiniu.upload.url";

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * options is never read here, so the progress handler, cancellation signal, mime type and
     * custom params it carries have no effect, unlike in Qiniu's UploadManager.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    String base = System.getProperty(UPLOAD_URL_PROPERTY,
                            (config.useHttps ? "https://" : "http://") + config.zone.getUpHost());
                    URL url = new URL(base + (base.contains("?") ? "&" : "?") + "key=" + encode(key) + "&token=" + encode(token));
                    File file = new File(filePath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(config.connectTimeout * 1000);
                    conn.setReadTimeout(config.responseTimeout * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // The body is the raw file bytes, while Qiniu's form upload sends a
                    // multipart/form-data body that holds the token, the key and the file.
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    conn.setFixedLengthStreamingMode(file.length());
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        copy(in, out);
                    }
                    int code = conn.getResponseCode();
                    InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String text = "";
                    if (body != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        try (InputStream in = body) {
                            copy(in, bytes);
                        }
                        text = bytes.toString("UTF-8");
                    }
                    conn.disconnect();
                    try {
                        response = new JSONObject(text);
                    } catch (Exception e) {
                        response = null;
                    }
                    info = new ResponseInfo(code, code == 200 ? null : text);
                } catch (Exception e) {
                    info = new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e));
                }
                final ResponseInfo result = info;
                final JSONObject json = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, result, json);
                    }
                });
            }
        }, "qiniu-upload").start();
    }

    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
