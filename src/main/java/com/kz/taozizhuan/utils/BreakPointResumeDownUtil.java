/*
 * Manages resumable downloads keyed by an integer tag through the okdownload library.
 * addDownLoadTask registers one DownloadTask per tag, resume enqueues it with a listener that
 * turns fetched byte counts into a percentage for the registered DownLoadListener, and stop
 * cancels it. The downloaded count, total length and progress are single fields shared by all
 * tags, so running two tags at once mixes their counts into one value. A per-tag length map holds
 * the count to continue from, and its presence also stops deleteCurrentFile from removing the
 * file.
 */
package com.kz.taozizhuan.utils;

import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;
import com.kz.taozizhuan.TzzApplication;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BreakPointResumeDownUtil {
    private static BreakPointResumeDownUtil instance;
    /**
     * Stays true until the first task is registered, and while it is true isRunningTask answers
     * true for every tag.
     */
    private static boolean isFirstEnter = true;  //是否第一次进入  ps:软件只进入的时候初始化任务
    private Map<Integer, DownloadTask> downloadTaskMap = new HashMap<>(); //任务集合
    private Map<Integer, Long> downLoadLengthMap = new HashMap<>(); //下载记录
    /**
     * Seeded from downLoadLengthMap in resume and grown by each fetchProgress callback.
     */
    private long mAlreadyDownLength = 0; //当前任务已下载的长度(包含上次记录)
    private long mTotalLength = 0; //当前任务的总长度

    private float currentProgress; //单次进度
    public DownLoadListener downLoadListener; //监听进度
    private static final String TAG = "Tzz";

    private BreakPointResumeDownUtil() {
    }

    /**
     * Creates the instance lazily, checking a second time inside the class lock before
     * constructing it.
     */
    public static BreakPointResumeDownUtil getInstance() {
        if (instance == null) {
            synchronized (BreakPointResumeDownUtil.class) {
                if (instance == null) {
                    instance = new BreakPointResumeDownUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 添加初始化任务
     */
    public void addDownLoadTask(final int tag, String url, File file) {
        if (Kits.Empty.check(url) ||
                (!url.startsWith("http://") && !url.startsWith("https://"))) {
            ToastUtils.show("非法下载地址");
            return;
        }

        // An already registered tag keeps its existing task and length record, so calling again
        // with a new url or file changes nothing.
        if (!downloadTaskMap.containsKey(tag)) {
            // The task uses one connection and delivers callbacks on the UI thread, with progress
            // callbacks at most once per 100 ms.
            DownloadTask task = new DownloadTask.Builder(url, file)
                    .setConnectionCount(1)
                    .setAutoCallbackToUIThread(true)
                    .setMinIntervalMillisCallbackProcess(100)
                    .setWifiRequired(false)
                    .build();
            task.setTag(tag);
            downloadTaskMap.put(tag, task);
            downLoadLengthMap.put(tag, 0L);
            isFirstEnter = false;
        }
    }

    /**
     * 开始任务
     */
    public void resume(final int tag) {
        DownloadTask task = downloadTaskMap.get(tag);

        // Counting starts from the length recorded for this tag, so progress continues from the
        // last stop instead of from zero, unless the download restarts from the beginning.
        if (downLoadLengthMap.containsKey(tag)) {
            mAlreadyDownLength = downLoadLengthMap.get(tag);
            Log.d("sjk", "fetchProgress: 通过tag获取的记录...." + mAlreadyDownLength + "当前tag为" + tag);
        }

        if (task != null) {
            // This is only a warning: the download goes ahead on any network, because the task was
            // built with setWifiRequired(false).
            if (!"wifi".equals(Kits.NetWork.getNetworkTypeName(TzzApplication.getContext()))) {
                ToastUtils.show("当前为非Wi-Fi环境,请注意流量消耗");
            }

            task.enqueue(new DownloadListener() {
                @Override
                public void taskStart(DownloadTask task) {
                }

                @Override
                public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {

                }

                @Override
                public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
                    //app总长度
                    mTotalLength = info.getTotalLength();
                    //从头下载，已下载长度从0计
                    mAlreadyDownLength = 0;
                    Log.d("sjk", "fetchProgress: 当前app总长度................................" + mTotalLength + "当前tag" + tag);
                }

                @Override
                public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
                    // Resuming from a breakpoint keeps the count seeded from downLoadLengthMap and
                    // only refreshes the total.
                    mTotalLength = info.getTotalLength();
                }

                @Override
                public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

                }

                @Override
                public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
                    //剩余
                    Log.d("sjk", "fetchProgress: 当前剩余下载长度.........." + contentLength + "当前tag" + tag);
                }

                @Override
                public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
                    //当前app下载长度
                    mAlreadyDownLength += increaseBytes;

                    // For example, with a total of 2,000,000 bytes, a seeded count of 500,000 and
                    // a 100,000-byte increase, the result is 600,000 / 2,000,000 * 100 = 30. The
                    // float cast keeps fractions, and a count past the total is capped at 100 by
                    // the next check.
                    currentProgress = (float) (mAlreadyDownLength) / mTotalLength * 100;
                    if (currentProgress > 100) {
                        currentProgress = 100;
                    }
                    //监听进度
                    if (downLoadListener != null) {
                        downLoadListener.getCurrentProgress(currentProgress);
                    }
                    StatusUtil.Status status = StatusUtil.getStatus(task);
                    Log.d("sjk", "fetchProgress: 当前app下载的长度...." + mAlreadyDownLength + "当前tag" + tag);
                    Log.d("sjk", "fetchProgress: 当前app状态...." + status + "当前tag" + tag);

                    // The count is written back to the tag's record only when okdownload reports
                    // the task idle at this callback, and that record is what a later resume
                    // starts from.
                    if (status == StatusUtil.Status.IDLE) {
                        Log.d("sjk", "fetchProgress: 当前app记录的厂深度...." + mAlreadyDownLength + "当前tag" + tag);
                        downLoadLengthMap.put(tag, mAlreadyDownLength);
                    }
                }

                @Override
                public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {

                }

                @Override
                public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                    // downLoadEnd fires only when progress is exactly 100, which a count reaching
                    // or passing the total produces. An end below 100 leaves currentProgress as it
                    // is.
                    if (currentProgress == 100) {
                        if (downLoadListener != null) {
                            downLoadListener.downLoadEnd();
                        }
                        currentProgress = 0;
                    }
                }
            });
        }
    }

    /**
     * stop 任务
     */
    public void stop(int tag) {
        DownloadTask task = downloadTaskMap.get(tag);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 该 tag 是否存在该任务
     */
    public boolean isRunningTask(int tag) {
        // True for a registered tag, and also for any tag before the first registration because of
        // isFirstEnter.
        return downloadTaskMap.get(tag) != null || isFirstEnter;
    }

    /**
     * 清除无效任务记录和下载记录
     */
    public void clearInvalidTaskRecord(int tag) {
        // Removing the length record is what lets deleteCurrentFile delete the tag's file
        // afterwards.
        downloadTaskMap.remove(tag);
        downLoadLengthMap.remove(tag);
    }

    /**
     * 删除当前无效文件
     *
     * @param tag
     */
    public void deleteCurrentFile(File file, int tag) {
        if (file == null) {
            MineLog.d(TAG, "deleteCurrentFile error : 没有路径");
            return;
        }
        if (!file.exists()) {
            MineLog.d(TAG, "deleteCurrentFile error: 文件不存在");
            return;
        }
        // A file whose tag still has a length record is kept as a resumable partial download;
        // clearInvalidTaskRecord has to remove the record first.
        if (downLoadLengthMap.containsKey(tag)) {
            MineLog.d(TAG, "deleteCurrentFile error: 有断点进度,不删文件");
            return;
        }
        file.delete();
    }

    /**
     * 进度监听
     */
    public interface DownLoadListener {

        void getCurrentProgress(float progress);

        void downLoadEnd();
    }

    /**
     * One listener serves all tags, and setting a new one replaces the previous one.
     */
    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    public void unRegisterDownLoadListener() {
        this.downLoadListener = null;
    }
}
