package com.dravovel.xlyt.components.download;

/** Posted on EventBus when a download task starts, finishes or fails. */
public class TaskChangeEvent {
    private final DownloadService.Task task;

    public TaskChangeEvent(DownloadService.Task task) {
        this.task = task;
    }

    public DownloadService.Task getTask() {
        return task;
    }
}
