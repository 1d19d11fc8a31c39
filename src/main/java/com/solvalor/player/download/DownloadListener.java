/*
 * Callbacks that a download worker makes from its own thread about one task's progress and
 * outcome.
 */
package com.solvalor.player.download;

public interface DownloadListener {
    void onProgress(long downloaded, long total, DownloadTask task);

    void onTaskInvalid(DownloadTask task);

    void onTaskError(DownloadTask task, String error);

    void onNextTask();
}
