package com.solvalor.player.player;

import com.solvalor.player.player.metadata.lastfm.ImageCallback;

class ServiceArtworkListener implements ImageCallback {
    final PlayerService service;

    ServiceArtworkListener(PlayerService service) {
        this.service = service;
    }

    /**
     * The cover is sent as the cover URL. The URL is stored before the rebuild, so the new
     * notification shows it with the last play state.
     */
    @Override
    public void onSuccess(String path, int requestId) {
        PlayerStatusBuilder
                .create(service.uiProvider)
                .setCoverUrl(path)
                .send();

        service.currentCoverUrl = path;

        if (!service.inBackground) {
            service.startForegroundNotification(service.buildNotification(service.notificationPlaying));
        }
    }

    /**
     * On failure the placeholder cover stays.
     */
    @Override
    public void onError(String error) {

    }
}
