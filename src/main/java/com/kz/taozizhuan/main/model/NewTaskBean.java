/*
 * Plain data holder for a task's state: a progress text, a received flag, three integer status
 * fields and a video progress text. The status values are bare ints whose meanings are not defined
 * here. Both progress values are strings rather than numbers.
 */
package com.kz.taozizhuan.main.model;

public class NewTaskBean {

    private String progress;
    /**
     * Defaults to false until it is set. Its getter is named isIs_receive.
     */
    private boolean is_receive;
    private int complete_profile_status;
    private int watch_video_status;
    private int finish_task_status;
    /**
     * Kept as text, so it is returned exactly as stored and any number inside must be parsed
     * before use.
     */
    private String watch_video_progress;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean isIs_receive() {
        return is_receive;
    }

    public void setIs_receive(boolean is_receive) {
        this.is_receive = is_receive;
    }

    public int getComplete_profile_status() {
        return complete_profile_status;
    }

    public void setComplete_profile_status(int complete_profile_status) {
        this.complete_profile_status = complete_profile_status;
    }

    public int getWatch_video_status() {
        return watch_video_status;
    }

    public void setWatch_video_status(int watch_video_status) {
        this.watch_video_status = watch_video_status;
    }

    public String getWatch_video_progress() {
        return watch_video_progress;
    }

    public void setWatch_video_progress(String watch_video_progress) {
        this.watch_video_progress = watch_video_progress;
    }

    public int getFinish_task_status() {
        return finish_task_status;
    }

    public void setFinish_task_status(int finish_task_status) {
        this.finish_task_status = finish_task_status;
    }
}
