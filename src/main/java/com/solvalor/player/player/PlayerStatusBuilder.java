package com.solvalor.player.player;

import android.os.RemoteException;

/**
 * Builds player status.
 */
public class PlayerStatusBuilder {
    /**
     * Each setter writes one field and ORs its bit into flags. Bits only accumulate. Mapping:
     * setArtist artist 1, setTitle title 2, setPosition position 4, setBufferedPercentage
     * bufferedPercentage 8, setDuration duration 0x10, setPlaying playWhenReady 0x20, setPath path
     * 0x200, setCoverUrl coverUrl 0x400, setPlayerState state 0x2000.
     */
    PlayerStatusWrapper status = new PlayerStatusWrapper();
    private UiProvider uiProvider;

    PlayerStatusBuilder(UiProvider uiProvider){
        this.uiProvider=uiProvider;
    }

    public static PlayerStatusBuilder create(UiProvider uiProvider){
        return new PlayerStatusBuilder(uiProvider);
    }

    public PlayerStatusBuilder setBufferedPercentage(int bufferedPercentage){
        status.bufferedPercentage=bufferedPercentage;
        status.flags|=8;
        return this;
    }
    public PlayerStatusBuilder setDuration(long duration){
        status.duration=duration;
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
     * Without a UI provider or a registered callback, the status is discarded. A RemoteException is
     * only logged.
     */
    public void send(){
        if (uiProvider!=null){
            PlayerCallback cback=uiProvider.getUiCallback();
            if (cback!=null){
                try {
                    cback.onStatusChanged(status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    public PlayerStatusBuilder setPosition(long position){
        status.position=position;
        status.flags|=4;
        return this;
    }
    public PlayerStatusBuilder setArtist(String artist){
        status.artist=artist;
        status.flags|=1;
        return this;
    }

    public PlayerStatusBuilder setPath(String path){
        status.path=path;
        status.flags|=0x200;
        return this;
    }

    public PlayerStatusBuilder setCoverUrl(String coverUrl){
        status.coverUrl=coverUrl;
        status.flags|=0x400;
        return this;
    }
}
