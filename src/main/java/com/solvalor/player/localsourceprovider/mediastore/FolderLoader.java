/*
 * Presents audio files as a folder browser. The first loadNext call queries audio media,
 * optionally limited to paths inside pathPrefix, and builds a track item for each row. It also
 * inserts each path into a FileDirNode tree. It then lists the contents of the first branching
 * folder: folders with track counts first, then the tracks, each group sorted by title.
 */
package com.solvalor.player.localsourceprovider.mediastore;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solvalor.player.common.CursorUtils;
import com.solvalor.player.common.ComparatorFactory;
import com.solvalor.player.localsourceprovider.filetree.FileDirNode;
import com.solvalor.player.localsourceprovider.filetree.FileTreeNode;
import com.solvalor.player.sourceprovider.SourceItem;
import com.solvalor.player.sourceprovider.SourceItemLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class FolderLoader implements SourceItemLoader {
    private Context context;
    private boolean loaded = false;
    private String pathPrefix;

    public FolderLoader(Context context, String pathPrefix) {
        this.context = context;
        this.pathPrefix = pathPrefix;
    }

    @Override
    public List loadNext() {
        // Built fresh on each call. After the first call it stays empty, so getChildNodes yields
        // nothing and an empty list is returned.
        FileDirNode root = new FileDirNode(new File("/"));
        // Maps each DATA path to its track item, so that leaves of the tree can be matched back to
        // the track details.
        HashMap items = new HashMap();
        List dirItems = new ArrayList();
        if (!loaded) {
            loaded = true;

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = null;
            // Without a prefix no selection is passed, so every audio row is read, not only music.
            boolean useFilter = !TextUtils.isEmpty(pathPrefix);
            if (useFilter) {
                selection = MediaStore.Audio.Media.DATA + " LIKE ?";
            }
            String[] selectionArgs = null;
            if (useFilter) {
                // Paths inside the folder: "/a/Rock/%" leaves out "/a/Rock 80s".
                selectionArgs = new String[]{pathPrefix + "/%"};
            }
            Cursor cursor = contentResolver.query(uri,
                    null, selection, selectionArgs, MediaStore.Audio.Media.TITLE_KEY + " ASC");
            if (!CursorUtils.isEmpty(cursor) && cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    int duration=cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    // DURATION is in milliseconds, and integer division gives whole seconds: for
                    // example, 215900 becomes 215.
                    SourceItem fileItem = SourceItem.Builder.playItem().path(path).duration(duration/1000).artist(artist).title(title).build();
                    items.put(path, fileItem);
                    // splitPath yields "/" first, so every inserted path hangs under a "/" child
                    // of root.
                    root.insertPath(FileDirNode.splitPath(path));
                    cursor.moveToNext();
                }
            }
            CursorUtils.close(cursor);
        }
        // Skips that "/" node and any chain of single-subfolder levels. For example, tracks only
        // in /storage/Music/Rock and /storage/Music/Jazz give Rock and Jazz.
        List nodes =root.getChildNodes();
        List fileItems = new ArrayList();
        for (ListIterator lit = nodes.listIterator(); lit.hasNext();) {
            FileTreeNode node = (FileTreeNode) lit.next();
            if (node.isDirectory()) {
                // countFiles gives the number of tracks beneath the folder. The "folder:" prefix
                // carries its absolute path.
                SourceItem dirItem = SourceItem.Builder.folder().path("folder:" + node.getFile().getAbsolutePath()).artist(node.countFiles() + " items").title(node.getFile().getName()).build();
               dirItems.add(dirItem);
            }else {
                // A leaf whose absolute path differs from the stored DATA string finds no item and
                // is left out.
                SourceItem item = (SourceItem)(items.get(node.getFile().getAbsolutePath()));
                if (item != null) {
                    fileItems.add(item);
                }
            }
        }
        Collections.sort(dirItems, ComparatorFactory.getTitleComparator());
        Collections.sort(fileItems, ComparatorFactory.getTitleComparator());
        // Folders come first, then tracks.
        dirItems.addAll(fileItems);
        return dirItems;
  }
}
