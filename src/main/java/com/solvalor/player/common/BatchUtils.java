/*
 * Splits operation lists into fixed-size chunks and applies each chunk as its own ContentResolver
 * batch.
 */
package com.solvalor.player.common;

import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchUtils {
    public BatchUtils() {
    }

    public static ArrayList partition(List items, int chunkSize) {
        ArrayList result = new ArrayList();

        // For example, 5 items with size 2 give [0,1], [2,3] and [4], while an empty list gives no
        // chunks and no batches. Each chunk is a copy, not a view of the input.
        for(int i = 0; i < items.size(); i += chunkSize) {
            int end = Math.min(items.size(), i + chunkSize);
            List part = items.subList(i, end);
            result.add(new ArrayList(part));
        }

        return result;
    }

    /**
     * Synchronized on the class, so concurrent callers apply their batches one after another. A
     * failure stops at that chunk and leaves earlier chunks applied.
     */
    public static synchronized void applyInBatches(ArrayList operations, int batchSize, ContentResolver cr) throws OperationApplicationException, RemoteException {
        Iterator result = partition(operations, batchSize).iterator();

        while(result.hasNext()) {
            ArrayList chunk = (ArrayList)result.next();
            cr.applyBatch("com.solvalor.player", chunk);
        }

    }
}
