/*
 * Downloads one URL into one file on the runner's thread in 64 KiB reads and reports progress to
 * the runner's listener. getUrlConnection screens the response first and returns null unless it is
 * a 200 with a positive length; run then copies the body and checks the cancel flag between reads.
 * Each exit goes through finish, which removes the task from the runner and deletes the partial
 * file on failure. The finally block then pauses one second and, when a listener is set, calls
 * onNextTask so the queue picks its next row.
 */
package com.solvalor.player.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

class DownloadWorker implements CancellableTask {
    final DownloadRunner owner;
    private final int bufferSize;
    private final int progressStep;
    private final String filePath;
    private final DownloadTask task;
    private volatile boolean running;

    public DownloadWorker(DownloadRunner downloadRunner, DownloadTask downloadTask) {
        this.owner = downloadRunner;
        this.bufferSize = 64 * 1024;
        this.progressStep = bufferSize * 10;
        this.running = true;
        this.filePath = downloadTask.filePath;
        this.task = downloadTask;
    }

    private void reportProgress(long downloaded, long total) {
        if (owner.listener != null) {
            owner.listener.onProgress(downloaded, total, task);
        }
    }

    private void finish(boolean success) {
        owner.removeTask(task.url);
        if (!success) {
            deletePartialFile();
        }
    }

    private void deletePartialFile() {
        File file = new File(this.filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private URLConnection getUrlConnection() {
        HttpURLConnection connection;
        int respCode;
        int contentLength;
        try {
            connection = (HttpURLConnection) new URL(this.task.url).openConnection();
            // These 10-second timeouts also cover the later reads in run; a timeout here makes the
            // method return null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            respCode = connection.getResponseCode();
            contentLength = connection.getContentLength();
            Log.v("FileDownloadWorker", "getUrlConnection: respCode is: " + respCode + " content length: " + contentLength);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // getContentLength is -1 when the server sends no length, so an unknown length is refused,
        // as is any status other than 200.
        if (contentLength <= 0 || respCode != HttpURLConnection.HTTP_OK) {
            connection = null;
        } else {
            Log.v("FileDownloadWorker", "use def url " + task.url);
        }

        try {
            // After a 429 the thread waits 10 seconds before returning null, which delays the
            // retry that the next queue refresh makes for the row that is still present.
            if (respCode == 429) {
                Log.v("FileDownloadWorker", "getUrlConnection: sleep because of 429 (to many requests)");
                Thread.sleep(10000);
            }

            // These cases are treated as permanent: onTaskInvalid deletes the row so the URL is
            // not tried again. A 200 response with no length also lands here.
            if (respCode == HttpURLConnection.HTTP_NOT_FOUND || respCode == 423 || contentLength < 1) {
                if (owner.listener != null) {
                    owner.listener.onTaskInvalid(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connection;
    }

    @Override
    public void cancel() {
        running = false;
        Log.v("FileDownloadWorker", "canceled task " + task.url);
    }

    @Override
    public void run() {
        boolean isSuccess = false;
        String message = "";
        BufferedInputStream input = null;
        OutputStream output = null;

        try {
            if (!running) {
                finish(false);
                isSuccess = false;
                return;
            } else {
                URLConnection conn = getUrlConnection();
                if (conn == null) {
                    finish(false);
                    isSuccess = false;
                    return;
                } else if (conn != null) {
                    int fileLength = conn.getContentLength();
                    input = new BufferedInputStream(conn.getInputStream(), bufferSize);

                    File f = new File(filePath);
                    if (!f.getParentFile().exists())
                        f.getParentFile().mkdirs();

                    output = new BufferedOutputStream(new FileOutputStream(f.getAbsolutePath()));

                    byte data[] = new byte[bufferSize];
                    long total = 0;
                    int count = 0;
                    int sizeAccumulatedToSend = 0;

                    while ((count = input.read(data)) != -1) {

                        // Cancel takes effect between reads, so it is seen within one read or one
                        // read timeout.
                        if (running == false) {
                            finish(false);
                            isSuccess = false;
                            return;
                        }

                        output.write(data, 0, count);
                        total += count;
                        // Counts the bytes since the last report and reports once the count before
                        // this read exceeds 655360. With full 65536-byte reads the first report
                        // comes at read 12, with total 786432, and that read's bytes are not
                        // counted, so the next report comes at read 24. A read that reaches the
                        // full length is never reported here.
                        if (sizeAccumulatedToSend > progressStep && total != fileLength) {
                            reportProgress(total, fileLength);
                            sizeAccumulatedToSend = 0;
                        } else
                            sizeAccumulatedToSend += count;
                    }

                    input.close();
                    output.close();

                    isSuccess = true;
                    // If the body ended short of the announced length, no final report is made,
                    // the row stays, and the next refresh enqueues the URL again.
                    finish(isSuccess);

                    message += ("prepare for fire success total is: " + total + " filelen: " + fileLength);
                    Log.v("FileDownloadWorker", message);
                    if (total == fileLength) {
                        // This is the one report where downloaded equals total, which makes the
                        // queue delete the row and scan the file.
                        reportProgress(total, fileLength);
                    }
                }
            }
        } catch (Exception e) {
            Log.v("FileDownloadWorker", "error: " + e.getMessage());
            e.printStackTrace();
            // isSuccess is true only if the failure came after the copy completed, for example in
            // the final report, and only then is the file kept.
            finish(isSuccess);
            if (owner.listener != null) {
                owner.listener.onTaskError(task, e.getMessage());
            }
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            if (owner.listener != null) {
                try {
                    // The pause delays the next-task refresh by one second; a shutdownNow
                    // interrupt ends the pause early, and onNextTask still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                owner.listener.onNextTask();
            }
        }

        Log.v("FileDownloadWorker", "close thread downloading " + task.url);
    }
}
