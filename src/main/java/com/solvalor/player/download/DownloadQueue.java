/*
 * Turns the rows of the downloads table into download work and shows their progress in one ongoing
 * notification. refreshQueue is the central step: it counts the rows, cancels workers whose URL
 * has no row, enqueues the first row that is not already running, and updates or removes the
 * notification. It runs from start and refresh, and again after each worker ends through
 * onNextTask, so finishing one download starts the next. The listener callbacks run on the worker
 * thread; they write progress into the row, delete the row when the file is complete or the server
 * rejects it, and retry after errors.
 */
package com.solvalor.player.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solvalor.player.App;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.common.CursorUtils;
import com.solvalor.player.common.StoragePaths;
import com.solvalor.player.db.contract.DownloadContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadQueue implements DownloadListener {
    private final NetworkMonitor networkMonitor;
    private final Context context;
    private DownloadRunner runner;
    /**
     * Number of rows in the table at the last refresh, shown in the notification title and text.
     */
    private int pendingCount = 0;
    private DownloadObserver observer;
    private DownloadTask currentTask;
    /**
     * Byte counts from the latest progress report, drawn as the notification bar.
     */
    private long downloadedBytes;
    private long totalBytes;
    /**
     * Set by stop: the worker's last reports show no notification.
     */
    private volatile boolean silent;

    public DownloadQueue(Context context, NetworkMonitor networkMonitor) {
        this.context = context;
        this.networkMonitor = networkMonitor;
        runner = new DownloadRunner();
        runner.setListener(this);
    }

    private List collectUrls(Cursor cursor) {
        List<String> ids = new ArrayList<String>();
        if (!CursorUtils.isEmpty(cursor) && cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("url")));
            }
        }
        return ids;
    }

    private void showNotification(Notification notification) {
        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Assigning replaces any flags set by the builder; FLAG_NO_CLEAR keeps the user from
        // swiping the notification away.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Every notify and cancel in this class uses id 124, so each update replaces the previous
        // notification.
        notificationManager.notify(124, notification);
    }

    /**
     * Reached from the final progress report: removes the row, notifies DOWNLOADS_URI observers,
     * and asks the media scanner to index the file with the mp3 MIME type.
     */
    private void onTaskComplete(DownloadTask task, long downloadedBytes) {
        ContentResolver cr = context.getContentResolver();
        String[] selectionArgs = new String[]{String.valueOf(task.url)};
        cr.delete(DownloadContract.DOWNLOADS_URI, "url = ?", selectionArgs);
        cr.notifyChange(DownloadContract.DOWNLOADS_URI, null);
        MediaScannerConnection.scanFile(context, new String[]{task.filePath}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3")}, new MediaScanClient(this));
    }

    /**
     * Returns false when a worker for this URL already exists, so the caller moves on to the next
     * row; otherwise it enqueues the row and makes it the current task.
     */
    private boolean prepareTask(Cursor cursor) {
        boolean start;
        DownloadTask task = new DownloadTask();
        task.url = cursor.getString(cursor.getColumnIndex("url"));
        if (runner.hasTask(task.url)) {
            start = false;
        } else {
            String artist = cursor.getString(cursor.getColumnIndex("artist"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String folder = cursor.getString(cursor.getColumnIndex("dstfolder"));
            // The default path is used unless dstfolder is non-empty and that folder exists or can
            // be created, in which case the file goes into that folder.
            task.filePath = StoragePaths.getDownloadPath(title);
            if (!TextUtils.isEmpty(folder)) {
                File dir = new File(folder);
                if (!dir.exists())
                    dir.mkdirs();

                if (dir.exists()) {
                    String dirPath = dir.getAbsolutePath();
                    if (!dirPath.endsWith(File.separator))
                        dirPath += File.separator;

                    task.filePath = StoragePaths.buildFilePath(dirPath, title);
                }
            }

            task.title = title;
            task.artist = artist;
            currentTask = task;
            totalBytes = 0;
            runner.enqueue(task);
            start = true;
        }
        return start;
    }

    private Notification buildNotification() {
        // The title and default text show the row count; the text switches to artist and title
        // once a task is current.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance()).setSmallIcon(R.drawable.ic_notif_down).setContentTitle("Caching: " + pendingCount + " items").setContentText("In queue " + pendingCount + " items");
        builder.setProgress(1, 100, true);
        if (currentTask != null) {
            // The int casts keep the sizes correct only up to Integer.MAX_VALUE bytes, about 2
            // GiB.
            builder.setProgress((int) totalBytes, (int) downloadedBytes, false);
            builder.setContentText((TextUtils.isEmpty(currentTask.artist) ? "" : currentTask.artist + " - ") + currentTask.title);
        }
        Intent resultIntent = new Intent(App.getInstance(), Main.class);
        resultIntent.putExtra("activefragment", "loadqueue");
        resultIntent.putExtra("args", new Bundle());
        // Setting the intent's own URI as its data makes the intent distinct when PendingIntents
        // are matched, and FLAG_CANCEL_CURRENT replaces any earlier pending intent.
        resultIntent.setData(Uri.parse(resultIntent.toUri(Intent.URI_INTENT_SCHEME)));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(Main.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        return builder.build();
    }

    final void refreshQueue() {
        ContentResolver cr = context.getContentResolver();
        String[] columns = new String[]{"title", "artist", "duration", "url", "dstfolder"};
        Cursor s = cr.query(DownloadContract.DOWNLOADS_URI, columns, null, null, null);

        if (!CursorUtils.isEmpty(s)) {
            pendingCount = s.getCount();
            // Workers whose URL no longer has a row are cancelled; each one stops at its next
            // read.
            runner.cancelAllExcept(collectUrls(s));
        } else {
            pendingCount = 0;
        }

        if (!CursorUtils.isEmpty(s)) {

            // Walks the rows until one is enqueued or the last row is reached, so each refresh
            // submits at most one new worker.
            while (!prepareTask(s))
                if (s.isLast())
                    break;
                else
                    s.moveToNext();
        }

        CursorUtils.close(s);

        // After stop, silent keeps late calls from the worker from showing or cancelling the
        // notification.
        if (!silent) {
            if (pendingCount > 0) {
                Notification notification = buildNotification();
                showNotification(notification);
            } else {
                NotificationManager mNotificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(124);
            }
        }
    }

    public void unregisterObserver() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Cancels the running download, ends the runner's thread and removes the notification. The
     * rows stay for the next start.
     */
    public void stop() {
        silent = true;
        // An empty keep list cancels every worker, including the running one.
        runner.cancelAllExcept(new ArrayList());
        runner.shutdown();
        NotificationManager mNotificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(124);
    }

    @Override
    public void onProgress(long downloaded, long total, DownloadTask task) {
        ContentResolver cr = context.getContentResolver();
        String[] selectionArgs = new String[]{String.valueOf(task.url)};
        ContentValues cv = new ContentValues();
        cv.put("downloaded", downloaded);
        cv.put("length", total);
        currentTask = task;
        downloadedBytes = downloaded;
        totalBytes = total;
        Notification notification = buildNotification();
        if (!silent)
            showNotification(notification);

        int updated = cr.update(DownloadContract.PROGRESS_URI, cv, "url = ?", selectionArgs);
        // If no row was updated, the row has been deleted in the meantime, so the worker is
        // cancelled.
        if (updated < 1) {
            runner.cancel(task.url);
        }

        // Only the worker's final report has downloaded equal to total, so completion is handled
        // once per download.
        if (total == downloaded) {
            onTaskComplete(task, downloaded);
        }
    }

    public void start(Handler handler) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        observer = new DownloadObserver(this, handler);
        // notifyForDescendants is false, so only changes announced on DOWNLOADS_URI itself reach
        // the observer.
        context.getContentResolver().registerContentObserver(DownloadContract.DOWNLOADS_URI, false, observer);
        refreshQueue();
    }

    @Override
    public void onTaskInvalid(DownloadTask task) {
        ContentResolver cr = context.getContentResolver();
        String[] selectionArgs = new String[]{String.valueOf(task.url)};
        cr.delete(DownloadContract.DOWNLOADS_URI, "url = ?", selectionArgs);
        cr.notifyChange(DownloadContract.DOWNLOADS_URI, null);
    }

    @Override
    public void onTaskError(DownloadTask task, String error) {
        try {
            // The 2-second pause runs on the worker thread and delays that worker's finally block
            // and its next-task refresh.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // While disconnected the task is not requeued here; its row stays, so a later refresh can
        // start it again.
        if (networkMonitor.getNetworkType() != NetworkType.DISCONNECTED) {
            runner.enqueue(task);
        }
    }

    public void refresh() {
        refreshQueue();
    }

    @Override
    public void onNextTask() {
        Log.v("DownLoadModule", "checkNextTask: ");
        refreshQueue();
    }
}
