/*
 * Starts one worker per download task on the runner's single thread, registered under the task's
 * URL.
 */
package com.solvalor.player.download;

public class DownloadRunner extends TaskRunner {
    private static boolean active = true;
    DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public synchronized void enqueue(DownloadTask downloadTask) {
        DownloadWorker worker = new DownloadWorker(this, downloadTask);
        // Registered before submitting, so hasTask already sees the URL; an earlier worker under
        // the same URL is replaced in the map.
        super.putTask(downloadTask.url, worker);
        super.execute(worker);
    }
}
