package com.solvalor.player.player;

import android.os.RemoteException;

/**
 * Builds player status.
 */
public class PlayerStatusBuilder {
    /**
     * Each setter writes one field and ORs its bit into flags. Bits only accumulate. Mapping:
     * setUrl artist 1, setTitle title 2, setDuration position 4, setIndex bufferedPercentage 8,
     * setPosition duration 0x10, setPlaying playWhenReady 0x20, setArtist path 0x200, setAlbum
     * coverUrl 0x400, setPlayerState state 0x2000.
     */
    PlayerStatusWrapper status = new PlayerStatusWrapper();
    private UiProvider service;

    PlayerStatusBuilder(UiProvider ppService){
        this.service=ppService;
    }

    public static PlayerStatusBuilder create(UiProvider ppService){
        return new PlayerStatusBuilder(ppService);
    }

    public PlayerStatusBuilder setIndex(int index){
        status.bufferedPercentage=index;
        status.flags|=8;
        return this;
    }
    public PlayerStatusBuilder setPosition(long pos){
        status.duration=pos;
        status.flags|=0x10;
        return this;
    }

    public PlayerStatusBuilder setPlayerState(PlayerState playerState){
        status.state=playerState;
        status.flags|=0x2000;
        return this;
    }
    public PlayerStatusBuilder setTitle(String title){
        status.title=title;
        status.flags|=2;
        return this;
    }
    public PlayerStatusBuilder setPlaying(boolean playing){
        status.playWhenReady=playing;
        status.flags|=0x20;
        return this;
    }
    /**
     * Without a service or a registered callback, the status is discarded. A RemoteException is
     * only logged.
     */
    public void send(){
        if (service!=null){
            PlayerCallback cback=service.getUiCallback();
            if (cback!=null){
                try {
                    cback.onStatusChanged(status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    public PlayerStatusBuilder setDuration(long duration){
        status.position=duration;
        status.flags|=4;
        return this;
    }
    public PlayerStatusBuilder setUrl(String url){
        status.artist=url;
        status.flags|=1;
        return this;
    }

    public PlayerStatusBuilder setArtist(String artist){
        status.path=artist;
        status.flags|=0x200;
        return this;
    }

    public PlayerStatusBuilder setAlbum(String album){
        status.coverUrl=album;
        status.flags|=0x400;
        return this;
    }
}
