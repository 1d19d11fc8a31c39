/*
 * Covers downloading end to end and the worker on its own. The UI tests open a plugin folder
 * served by a local MusicHostServer, select rows, and fire the download actions through the
 * selection's action mode. They then poll until files of the expected sizes exist and the
 * downloads table is empty, since handled rows are removed. The service test inserts a row
 * straight into the provider and uses a hand-made HTTP server that stalls mid-body until
 * DownloadService is destroyed. The last test drives DownloadRunner directly, with a listener that
 * records its callbacks in order.
 */
package com.solvalor.player.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.common.StoragePaths;
import com.solvalor.player.db.contract.DownloadContract;
import com.solvalor.player.plugin.PluginHost;
import com.solvalor.player.stubs.MusicHostServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** Taps an item of the selection's action mode, as its overflow menu does. */
    private static void action(Main main, int id) throws ReflectiveOperationException {
        // The action mode is read by reflection from the delegate's private mActionMode field; a
        // long click must have started it first, or the field holds null and the menu call fails.
        Field field = main.getDelegate().getClass().getDeclaredField("mActionMode");
        field.setAccessible(true);
        ((ActionMode) field.get(main.getDelegate())).getMenu().performIdentifierAction(id, 0);
    }

    private static int rows() {
        // A null projection counts every row; the tests expect 0 once each queued download has
        // finished or been dropped.
        try (Cursor c = Host.app().getContentResolver().query(DownloadContract.DOWNLOADS_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** Tracks have sizes of their own: a file of the right size is the right, complete file. */
    private static boolean has(String path, int size) {
        // A missing file has length 0, so has stays false until the file exists with exactly that
        // many bytes; has("Rock Anthem.mp3", 300000) holds only once all 300000 bytes are on disk.
        return new File(StoragePaths.getAudioDir() + path).length() == size;
    }

    @Test
    public void selectedPluginItemsDownloadOneAtATime() throws Exception {
        // The three tracks have different sizes, so each file's length identifies which track it
        // is.
        MusicHostServer music = PluginHost.startMusicHost();
        music.add("rock-anthem.mp3", new byte[300000]);
        music.add("rock-ballad.mp3", new byte[200000]);
        music.add("jazz-night.mp3", new byte[100000]);
        try {
            Main main = PluginHost.startWithPlugin(1);
            PluginHost.openPluginFolder(main, 0);
            RecyclerView list = PluginHost.latestList(main);
            NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);

            // Rock Anthem and the unserved Lost Track: the file arrives, the 404 row is dropped.
            list.getChildAt(0).performLongClick();
            // The long click starts the selection on row 0, and the plain click adds row 3 to it.
            list.getChildAt(3).performClick();
            action(main, R.id.action_download);
            // Notification 124 is checked right after the action, before any waiting, while the
            // queue is still being worked.
            assertNotNull(shadowOf(notifications).getNotification(124));
            Host.waitFor(() -> has("Rock Anthem.mp3", 300000) && rows() == 0);

            // Jazz Night to a typed folder (sanitized), Rock Ballad with an empty name.
            list.getChildAt(2).performLongClick();
            action(main, R.id.action_download_to_folder);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("Mix/1");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            list.getChildAt(1).performLongClick();
            action(main, R.id.action_download_to_folder);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The typed "Mix/1" becomes the folder Mix_1, and the empty name puts Rock Ballad
            // directly in the audio directory.
            Host.waitFor(() -> has("Mix_1/Jazz Night.mp3", 100000) && has("Rock Ballad.mp3", 200000) && rows() == 0);

            // A folder item queues its first tab's tracks into a folder named after it.
            PluginHost.openPluginFolder(main, 1);
            // Downloading the first row of the opened folder queues that item's tracks; the wait
            // also needs notification 124 to be gone, which shows the whole queue has drained.
            PluginHost.latestList(main).getChildAt(0).performLongClick();
            action(main, R.id.action_download);
            Host.waitFor(() -> has("Live Set/Rock Anthem.mp3", 300000) && has("Live Set/Rock Ballad.mp3", 200000)
                    && rows() == 0 && shadowOf(notifications).getNotification(124) == null);
            // Lost Track is never served, so no file of that name may appear even after every
            // other download has finished.
            assertFalse(new File(StoragePaths.getAudioDir() + "Lost Track.mp3").exists());
        } finally {
            music.stop();
        }
    }

    @Test
    public void failedDownloadIsRetriedWhileConnected() throws Exception {
        MusicHostServer music = PluginHost.startMusicHost();
        music.add("rock-anthem.mp3", new byte[300000]);
        try {
            Main main = PluginHost.startWithPlugin(1);
            PluginHost.openPluginFolder(main, 0);
            // A file where the folder goes makes the first attempt fail; it is gone before the retry.
            File blocker = new File(StoragePaths.getAudioDir() + "Later");
            // mkdirs on the parent creates the audio directory if it is missing, so createNewFile
            // does not fail.
            blocker.getParentFile().mkdirs();
            blocker.createNewFile();
            PluginHost.latestList(main).getChildAt(0).performLongClick();
            action(main, R.id.action_download_to_folder);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("Later");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // One row left in the table means the first attempt failed and the task was kept
            // instead of dropped.
            Host.waitFor(() -> rows() == 1);
            // The blocker stays for another second so the first attempt fails; the wait after its
            // removal passes only if a later attempt downloads the file.
            Thread.sleep(1000);
            blocker.delete();
            Host.waitFor(() -> has("Later/Rock Anthem.mp3", 300000) && rows() == 0);
        } finally {
            music.stop();
        }
    }

    /** A service stopped mid-download ends the download and its notification; the row stays. */
    @Test
    public void destroyedServiceStopsItsDownload() throws Exception {
        CountDownLatch destroyed = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // row's url is built.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // The response announces 2000000 bytes but sends only the first 1000000 until the
            // latch opens, so the download is held in progress with a partial file.
            exchange.sendResponseHeaders(200, 2000000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1000000]);
                out.flush();
                // The wait is capped at 10 seconds, so the handler ends even if the latch is never
                // counted down.
                destroyed.await(10, TimeUnit.SECONDS);
                out.write(new byte[1000000]);
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the interruption is wrapped in
                // one.
                throw new IOException(e);
            }
        });
        host.start();
        try {
            ContentValues row = new ContentValues();
            row.put("title", "Held");
            row.put("url", "http://127.0.0.1:" + host.getAddress().getPort() + "/held.mp3");
            // The row is inserted before the service is created, so the service finds it when it
            // starts.
            Host.app().getContentResolver().insert(DownloadContract.DOWNLOADS_URI, row);
            File file = new File(StoragePaths.getDownloadPath("Held"));
            // Only create() is called; the wait on file.length() shows the service began the
            // download from the row by itself.
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
            Host.waitFor(() -> file.length() > 0);
            // The service is destroyed while the server is stalled, and only then is the latch
            // released so the handler can finish.
            service.destroy();
            destroyed.countDown();
            // The partly written file is deleted on destroy.
            Host.waitFor(() -> !file.exists());
            NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
            assertNull(shadowOf(notifications).getNotification(124));
            assertEquals(1, rows());
        } finally {
            host.stop(0);
        }
    }

    private static DownloadTask task(String title, String url, File dir) {
        // Builds a task by setting its fields directly; the file goes to dir/<title>.mp3.
        DownloadTask task = new DownloadTask();
        task.title = title;
        task.url = url;
        task.filePath = new File(dir, title + ".mp3").getPath();
        return task;
    }

    @Test
    public void workerCompletesDropsMissingStopsWhenCancelledReportsErrors() throws Exception {
        MusicHostServer music = MusicHostServer.start();
        byte[] big = new byte[1000000];
        // Seeded random bytes let the saved file's content be compared, not just its length.
        new Random(1).nextBytes(big);
        File dir = Files.createTempDirectory("downloads").toFile();
        List<String> events = new ArrayList<>();
        DownloadRunner runner = new DownloadRunner();
        runner.setListener(new DownloadListener() {
            public void onProgress(long downloaded, long total, DownloadTask task) {
                // Cancelling is requested from inside onProgress as soon as the "cancelled" task
                // reports any partial progress.
                if (downloaded == total) {
                    events.add(task.title + " complete");
                } else if (task.title.equals("cancelled")) {
                    runner.cancel(task.url);
                }
            }
            public void onTaskInvalid(DownloadTask task) { events.add(task.title + " invalid"); }
            public void onTaskError(DownloadTask task, String error) { events.add(task.title + " error"); }
            public void onNextTask() { events.add("next"); }
        });
        try {
            runner.enqueue(task("done", music.add("done.mp3", big), dir));
            // missing.mp3 is never added to the server, so its url is not served and the task is
            // reported invalid.
            runner.enqueue(task("missing", music.url("missing.mp3"), dir));
            runner.enqueue(task("cancelled", music.add("cancelled.mp3", big), dir));
            // The failed task's directory is the done.mp3 file the first task wrote, so its file
            // cannot be created and onTaskError is raised.
            runner.enqueue(task("failed", music.url("done.mp3"), new File(dir, "done.mp3")));
            // There are seven events: each of the four tasks ends with next, and done, missing and
            // failed add one more each, while the cancelled task adds only its next.
            Host.waitFor(() -> events.size() == 7);
        } finally {
            music.stop();
        }
        // The exact order shows the tasks ran one at a time, in queue order.
        assertEquals(List.of("done complete", "next", "missing invalid", "next", "next", "failed error", "next"), events);
        assertArrayEquals(big, Files.readAllBytes(new File(dir, "done.mp3").toPath()));
        assertFalse(new File(dir, "missing.mp3").exists());
        assertFalse(new File(dir, "cancelled.mp3").exists());
    }
}
