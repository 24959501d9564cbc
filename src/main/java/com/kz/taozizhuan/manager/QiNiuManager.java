/*
 * Uploads local files to Qiniu cloud storage and records, per step id, the stored key of each
 * successful upload. init() must run before upLoadImg(); until then upLoadImg() only shows a toast
 * and returns. Results arrive asynchronously in the completion handler, which fills the shared
 * path map and posts an UploadQiNiuEvent on EventBus once the map holds mapSize entries. Callers
 * then read the map with getMap() and empty it with clearPathMap() before the next batch.
 */
package com.kz.taozizhuan.manager;

import com.hjq.toast.ToastUtils;
import com.kz.taozizhuan.event.UploadQiNiuEvent;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 文件作用 : 七牛云上传工具类
 */
public class QiNiuManager {

    private static QiNiuManager instance;
    private UploadManager uploadManager;
    private boolean isInited;
    /**
     * Keyed by step id; iteration follows completion order, not id order, and a repeated id
     * overwrites its earlier path without growing the map.
     */
    private LinkedHashMap<Integer, String> mBindPathMap = new LinkedHashMap<Integer, String>();

    private QiNiuManager() {

    }

    public static QiNiuManager getInstance() {
        if (instance == null) {
            synchronized (QiNiuManager.class) {
                if (instance == null) {
                    instance = new QiNiuManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Builds one shared UploadManager with HTTPS, 90 for both timeouts, concurrent resumable
        // upload with 3 tasks and a fixed zone.
        Configuration config = new Configuration.Builder()
                .connectTimeout(90)
                .useHttps(true)
                .useConcurrentResumeUpload(true)
                .concurrentTaskCount(3)
                .responseTimeout(90)
                .zone(FixedZone.zone0)
                .build();

        uploadManager = new UploadManager(config);

        isInited = true;
    }

    public void upLoadImg(final int mapSize, final int stepId, String filePath, String fileName, String token) {
        if (!isInited) {
            ToastUtils.show("请先初始化在使用");
            return;
        }

        uploadManager.put(filePath, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload adds no entry. With mapSize 3 and steps 1, 2 and 3 where step 2
                // fails, the map stops at 2 and no event is posted until step 2 is uploaded
                // successfully.
                if (info.isOK()) {
                    mBindPathMap.put(stepId, "/" + key);
                    if (mBindPathMap.size() == mapSize) {
                        EventBus.getDefault().post(new UploadQiNiuEvent());
                    }
                } else {
                    ToastUtils.show("图片上传失败");
                }
            }
        }, null);
    }

    /**
     * Returns the live field, so later uploads and clearPathMap() change what the caller holds.
     */
    public LinkedHashMap<Integer, String> getMap() {
        return mBindPathMap;
    }

    public void clearPathMap() {
        mBindPathMap.clear();
    }
}
