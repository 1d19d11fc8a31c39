/*
 * Client-side controller for playback and downloads. Playback calls become explicit intents to
 * PlayerService with action PLAYER_SERVICE_COMMAND and a command_name extra, plus SEEK_POS, item
 * or list where needed. addItemsToFolder turns http file items into inserts on the downloads
 * content URI and then starts DownloadService. It also sends folders to FolderLoadTask on the app
 * executor, which later calls back into addItemsToFolder with the loaded items.
 */
package com.solvalor.player.player;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.solvalor.player.App;
import com.solvalor.player.binding.BindController;
import com.solvalor.player.common.BatchUtils;
import com.solvalor.player.db.contract.DownloadContract;
import com.solvalor.player.download.DownloadService;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.sourceprovider.SourceItem;

import java.util.ArrayList;
import java.util.List;

public class PlaybackController {
    private final App app;




    public PlaybackController(App app){
        this.app =app;
    }


    /**
     * Looks up the provider by index, and if none is registered there the folder is skipped
     * without notice. The load runs asynchronously, so its items are inserted after the calling
     * addItemsToFolder has returned.
     */
    private void enqueueFolder(SourceItem item,int providerIndex,String dstFolder){
        BindController sources = App.getInstance().getSources();
        Folder fld = item.getFolder();
        ISourceProvider sp=sources.getProvider(providerIndex);
        if (sp!=null){
            Runnable load=new FolderLoadTask(this, sp, fld, dstFolder, providerIndex);
            App.getInstance().getExecutor().execute(load);
        }
    }

    /**
     * Used by the commands that take no argument; seek, play and setPlaylist build the same intent
     * inline because they add extras.
     */
    private void sendCommand(String command){
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction("PLAYER_SERVICE_COMMAND");
        intent.putExtra("command_name",command);
        app.startService(intent);
    }

    public void pause() {
        sendCommand("pause_audio");
    }


    public  void seek(int position){
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction("PLAYER_SERVICE_COMMAND");
        intent.putExtra("command_name","seek_audio");
        intent.putExtra("SEEK_POS",position);
        app.startService(intent);
    }

    public void play(SourceItem item){
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction("PLAYER_SERVICE_COMMAND");
        intent.putExtra("command_name","play_audio");
        intent.putExtra("item", item);
        app.startService(intent);
    }

    public void setPlaylist(ArrayList items){
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction("PLAYER_SERVICE_COMMAND");
        intent.putExtra("command_name","set_new_playlist");
        intent.putExtra("list", items);
        app.startService(intent);
    }

    /**
     * A null dstFolder means no dstfolder column is written for file items, and folder loads fall
     * back to the audio directory.
     */
    public void addItems(List items, int providerIndex){
        addItemsToFolder(items,providerIndex,null);
    }

    /**
     * Returns a new list of the non-folder items whose path starts with "http", which also admits
     * https. For example, an http file, a local file and a folder yield just the http file.
     */
    static List filterHttpItems(List items){
        List newLst=new ArrayList();
        for (Object it:items){
            SourceItem si=(SourceItem)it;
            if (!(si.isFolder())){
                String uri=si.getPath();
                if (uri.startsWith("http"))
                    newLst.add(si);
            }
        }
        return newLst;
    }

    public void addItemsToFolder(List items, int providerIndex, String dstFolder) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (Object it: items){
            SourceItem si=(SourceItem)it;
            // Non-http files are dropped, while folders pass through to be loaded.
            if (!(si.isFolder()) && !si.getPath().startsWith("http"))
                continue;
            if (si.isFolder()){
                enqueueFolder(si,providerIndex,dstFolder);
            }else {
                ContentValues cv=new ContentValues();
                cv.put("title", si.getTitle());
                cv.put("artist", si.getArtist());
                cv.put("duration", si.getDuration());
                cv.put("url", si.getPath());
                if (!TextUtils.isEmpty(dstFolder))
                    cv.put("dstfolder",dstFolder);
                operations.add(ContentProviderOperation.newInsert(DownloadContract.DOWNLOADS_URI).withValues(cv).build());
            }
        }
        ContentResolver contentResolver = app.getContentResolver();
        try {
            // Operations are applied with a batch size of 100, and then observers of both the
            // downloads and progress URIs are notified; errors are only printed.
            BatchUtils.applyInBatches(operations,100,contentResolver);
            contentResolver.notifyChange(DownloadContract.DOWNLOADS_URI, null);
            contentResolver.notifyChange(DownloadContract.PROGRESS_URI, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        // DownloadService is started on every call, even when nothing was inserted or the batch
        // failed.
        Intent dlintent=new Intent(app,DownloadService.class);
        dlintent.setAction("someaction");
        App.getInstance().startService(dlintent);
    }

    public void resume() {
        sendCommand("resume_audio");
    }


    public void startHandle() {
        sendCommand("start_handle");
    }

    public void toggleRepeat() {
        sendCommand("repeat");
    }

    public void toggleShuffle() {
        sendCommand("shuffle");
    }

    public void playNext() {
        sendCommand("play_next");
    }

    public void playPrev() {
        sendCommand("play_prev");
    }

    public void stopHandle() {
        sendCommand("stop_handle");
    }
}
