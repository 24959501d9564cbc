/*
 * Process-wide singleton that owns a lazily built OkHttpClient and the apk directory path.
 * initFilePath must run before download, because download writes into apkFilePath. download
 * streams the response to disk on OkHttp's callback thread and reports progress, success or
 * failure through OnDownloadListener. saveBitmap is independent and shows a toast with its
 * outcome.
 */
package com.kz.taozizhuan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.net.BaseApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 普通下载：apk 存放目录、版本更新 apk 的一次性下载、保存图片到相册
 */
public class NormalDownloadUtil {

    private static NormalDownloadUtil instance;
    private OkHttpClient okHttpClient;
    /**
     * Null until initFilePath has run.
     */
    private String apkFilePath;

    private NormalDownloadUtil() {
    }

    public static NormalDownloadUtil getInstance() {
        if (instance == null) {
            synchronized (NormalDownloadUtil.class) {
                if (instance == null) {
                    instance = new NormalDownloadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 设置 apk 存放目录：应用外部私有 Download 目录，不可用时为内部 files/Download
     */
    public void initFilePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        apkFilePath = dir.getAbsolutePath();
    }

    public String getApkFilePath() {
        return apkFilePath;
    }

    /**
     * 目录不存在时创建
     *
     * @return 目录的绝对路径
     */
    public String isExistDir(String dir) throws IOException {
        File file = new File(dir);
        // Succeeds when the directory already exists or mkdirs creates it; otherwise it throws,
        // and download reports that as a failure.
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        return file.getAbsolutePath();
    }

    /**
     * 下载文件到 apk 目录，文件名取地址最后一段；回调在子线程
     */
    public void download(String url, OnDownloadListener listener) {
        // A null or unparseable URL fails at once, on the caller's thread.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onDownloadFailed();
            return;
        }
        List<String> segments = httpUrl.pathSegments();
        // OkHttp always returns at least one path segment. The segment is empty for a URL ending
        // in "/", which is when the default name is used.
        String last = segments.get(segments.size() - 1);
        final String fileName = Kits.Empty.check(last) ? "download.apk" : last;
        getClient().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file;
                // Closing the body on every path, including the early failure return, releases the
                // connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    file = new File(isExistDir(apkFilePath), fileName);
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    // A file with the same name is overwritten.
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // Progress is a whole percent: 4096 of 8192 bytes gives 50. When the
                            // length is unknown (contentLength -1), progress stays at 0.
                            int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Reports only when the percent changes, so the listener gets at most
                            // 101 progress calls.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                // Reached only after both streams have closed, so the file is complete when
                // success is reported.
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    /**
     * 保存图片到系统相册
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        // insertImage returns null on failure. A null bitmap skips the call and is also reported
        // as a failure.
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, "IMG_" + System.currentTimeMillis(), null);
        ToastUtils.show(uri == null ? "保存失败" : "已保存到相册");
    }

    /**
     * Synchronized so that concurrent downloads build and share a single client.
     */
    private synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = BaseApi.getInstance().getMineDownLoadBuilder().build();
        }
        return okHttpClient;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
