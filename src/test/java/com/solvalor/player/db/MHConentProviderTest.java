/*
 * Exercises MHConentProvider through a ContentResolver. A download row is inserted, its progress
 * is updated through PROGRESS_URI, then it is read back and deleted. A batch whose second
 * operation matches no row must throw and leave nothing behind. Unknown projection columns, and an
 * insert through PROGRESS_URI, must be rejected. setUp registers the provider under the
 * com.solvalor.player authority before fetching the resolver, and rows renders the downloads table
 * as "url downloaded;" pairs so the whole table is compared as one string.
 */
package com.solvalor.player.db;

import static com.solvalor.player.db.contract.DownloadContract.DOWNLOADS_URI;
import static com.solvalor.player.db.contract.DownloadContract.PROGRESS_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;

import com.solvalor.player.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MHConentProviderTest {
    private ContentResolver resolver;
    /**
     * Held as an array so it can be passed directly as the selection arguments for "url = ?".
     */
    private final String[] url = {"http://host/a.mp3"};

    @Before
    public void setUp() {
        // Registered under the same authority that applyBatch names, so single calls and batches
        // reach the same provider.
        Robolectric.setupContentProvider(MHConentProvider.class, "com.solvalor.player");
        resolver = Host.app().getContentResolver();
    }

    private static ContentValues row(String key, Object value) {
        ContentValues values = new ContentValues();
        // Every value is stored in its String form; for example, 512 becomes "512".
        values.put(key, String.valueOf(value));
        return values;
    }

    private String rows() {
        StringBuilder b = new StringBuilder();
        // The cursor is closed on exit; an empty table gives the empty string, which the tests use
        // to show that no row is left.
        try (Cursor c = resolver.query(DOWNLOADS_URI, new String[]{"url", "downloaded"}, null, null, null)) {
            while (c.moveToNext()) {
                b.append(c.getString(0)).append(' ').append(c.getLong(1)).append(';');
            }
        }
        return b.toString();
    }

    @Test
    public void downloadRowInsertProgressQueryDelete() {
        ContentValues values = row("url", url[0]);
        values.put("title", "A");
        values.put("downloaded", 0);
        resolver.insert(DOWNLOADS_URI, values);
        // The update goes through PROGRESS_URI but changes the downloads row, which is why the
        // following read through DOWNLOADS_URI sees 512.
        assertEquals(1, resolver.update(PROGRESS_URI, row("downloaded", 512), "url = ?", url));
        assertEquals("http://host/a.mp3 512;", rows());
        assertEquals(1, resolver.delete(DOWNLOADS_URI, "url = ?", url));
        assertEquals("", rows());
    }

    /** A failed operation rolls the whole batch back and reaches the caller. */
    @Test
    public void failedBatchRollsBackAndThrows() {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(DOWNLOADS_URI).withValues(row("url", url[0])).build());
        // withExpectedCount(1) fails because no row has the none.mp3 url, and that failure also
        // undoes the insert queued before it.
        batch.add(ContentProviderOperation.newUpdate(DOWNLOADS_URI).withValues(row("title", "B"))
                .withSelection("url = ?", new String[]{"http://host/none.mp3"}).withExpectedCount(1).build());
        assertThrows(OperationApplicationException.class, () -> resolver.applyBatch("com.solvalor.player", batch));
        assertEquals("", rows());
    }

    @Test
    public void unknownColumnAndInsertThroughProgressAreRejected() {
        // A projection with a column outside the provider's accepted set throws instead of
        // returning a cursor, for either URI.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(DOWNLOADS_URI, new String[]{"_id", "cover"}, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(PROGRESS_URI, new String[]{"secret"}, null, null, null));
        // An insert through PROGRESS_URI throws IllegalAccessError, which is an Error and not an
        // exception; the final check confirms nothing was written.
        assertThrows(IllegalAccessError.class, () -> resolver.insert(PROGRESS_URI, row("url", url[0])));
        assertEquals("", rows());
    }
}
