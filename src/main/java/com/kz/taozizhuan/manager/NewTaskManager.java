/*
 * Sends three new-user task requests through Api.getTzzService from one shared instance. Each
 * request runs on an IO thread and delivers on the main thread. The progress and receive requests
 * pass the response data to the NewTaskListener given for that call, while the watch-video request
 * drops its result.
 */
package com.kz.taozizhuan.manager;

import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.main.model.NewBieTaskBean;
import com.kz.taozizhuan.main.model.NewTaskBean;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 新手任务 网络请求管理类
 */
public class NewTaskManager {

    /**
     * Created on first use by getInstance and shared by all callers.
     */
    private static NewTaskManager instance;

    /**
     * The second null check inside the lock stops two threads from each creating an instance.
     */
    public static NewTaskManager getInstance() {
        if (instance == null) {
            synchronized (NewTaskManager.class) {
                if (instance == null) {
                    instance = new NewTaskManager();
                }
            }
        }
        return instance;
    }

    private NewTaskManager() {
    }

    // 请求结果回调
    public interface NewTaskListener {
        /**
         * Each request calls only its own method on the listener, so an implementer gets one of
         * the two per call.
         */
        void setNewTaskBean(NewTaskBean newTaskBean);

        void setNewBieTaskBean(NewBieTaskBean newBieTaskBean);
    }

    /**
     * 获取新手任务进度 接口
     */
    public void getNewTaskProgress(NewTaskListener newTaskListener) {
        Api.getTzzService().getNewTaskProgress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<NewTaskBean>>() {

                    @Override
                    protected void onSuccess(BaseResponse<NewTaskBean> baseResponse) {
                        // A null response is skipped, but null data inside a response is still
                        // passed on; only onSuccess is overridden, so errors go to BaseObserver's
                        // handling.
                        if (baseResponse != null) {
                            newTaskListener.setNewTaskBean(baseResponse.getData());
                        }
                    }
                });
    }

    /**
     * 领取新手任务 接口
     */
    public void receiveNewBieTask(NewTaskListener newTaskListener) {
        Api.getTzzService().receiveNewBieTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<NewBieTaskBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<NewBieTaskBean> baseResponse) {
                        if (baseResponse != null) {
                            newTaskListener.setNewBieTaskBean(baseResponse.getData());
                        }
                    }
                });
    }

    /**
     * 新手任务视频观看记录 接口
     */
    public void getWatchVideoLogs(String video_id) {
        // Only reports that the video with this id was watched; the Boolean result is ignored and
        // the caller gets no callback.
        Api.getTzzService().getWatchVideoLogs(video_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {

                    }
                });
    }

}
