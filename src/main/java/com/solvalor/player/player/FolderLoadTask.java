/*
 * Runnable that loads one provider folder away from the calling thread. It reads the folder's
 * first tab with a forced refresh and keeps only the non-folder http items, using
 * PlaybackController.filterHttpItems. It then hands them to addItemsToFolder under a destination
 * path built from the folder title. Subfolders are filtered out, so loading goes only one level
 * deep.
 */
package com.solvalor.player.player;

import android.os.RemoteException;
import android.text.TextUtils;

import com.solvalor.player.common.StoragePaths;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.sourceprovider.LoadKind;
import com.solvalor.player.sourceprovider.Tab;

import java.io.File;
import java.util.List;

class FolderLoadTask implements Runnable {
    final int providerIndex;
    final ISourceProvider provider;
    final Folder folder;
    final PlaybackController controller;
    final String targetPath;

    FolderLoadTask(PlaybackController controller, ISourceProvider provider, Folder folder, String targetPath, int providerIndex){
        this.controller=controller;
        this.provider=provider;
        this.folder=folder;
        this.targetPath = targetPath;
        this.providerIndex=providerIndex;
    }

    @Override
    public void run() {
        try {
            List tabs = provider.getTabs(folder);
            // An empty tab list or a null item list ends the task with nothing queued.
            if (tabs.size()>0){
                Tab tab = (Tab) tabs.get(0);
                List items = provider.getItems(folder,tab,LoadKind.FORCEFRESH);
                if (items!=null){
                    String targetPathVal=StoragePaths.getAudioDir()+
                            StoragePaths.sanitizeFileName(
                                    folder.getTitle());
                    // A non-empty targetPath nests the folder under it: targetPath "/x" and title
                    // "Mix" give "/x/Mix" if the sanitizer leaves the title unchanged. Otherwise
                    // the audio directory prefix is used.
                    if (!TextUtils.isEmpty(targetPath))
                        targetPathVal=targetPath+File.separator+StoragePaths.sanitizeFileName(folder.getTitle());
                    controller.addItemsToFolder(PlaybackController.filterHttpItems(items),providerIndex,targetPathVal);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
