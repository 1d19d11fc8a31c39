/*
 * Player-service callback registered by MainServiceConnection. Each status update is passed to
 * PlayerControls while it still exists. When the status has flag 512, it also stores the status
 * path in Main.currentPath and posts NotifyListenersRunnable to the UI thread.
 */
package com.solvalor.player;

import com.solvalor.player.player.PlayerCallbackStub;
import com.solvalor.player.player.PlayerControls;
import com.solvalor.player.player.PlayerStatusWrapper;

class PlayerStatusCallback extends PlayerCallbackStub {
    final MainServiceConnection connection;

    PlayerStatusCallback(MainServiceConnection connection) {
        this.connection = connection;
    }


    @Override
    public void onStatusChanged(PlayerStatusWrapper statusWrapper) {
        if(statusWrapper.hasFlag(512)) {
            // The path is stored before the runnable is posted, so listeners notified by it read
            // the new value through getName().
            connection.activity.currentPath = statusWrapper.path;
            connection.activity.runOnUiThread(new NotifyListenersRunnable(this));

        }
        PlayerControls controller = connection.activity.playerController;
        if(controller != null) {
            controller.onStatusChanged(statusWrapper);
        }
    }
}
