/*
 * Keeps the playlist as given, plus a play order made from it that is rebuilt on every setPlaylist
 * or setShuffleMode call. Lookups walk that order to find the neighbouring track. Repeat mode is
 * read from the PlayerState passed to each lookup, while shuffle mode is stored here.
 */
package com.solvalor.player.player;

import com.solvalor.player.sourceprovider.SourceItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Determines the next track. This logic depends on the shuffle and repeat mode.
 */
public class PlaylistManager {

    private ArrayList originalList;
    private ShuffleMode shuffleMode;
    /**
     * Stays null until setPlaylist gets a non-null list; until then getNext and getPrevious return
     * null.
     */
    private ArrayList playOrder;


    public PlaylistManager(PlayerState state) {
        shuffleMode=state.shuffleMode;
    }

    /**
     * Builds a new list each time, so toggling shuffle reshuffles the whole order; a null
     * originalList leaves the previous order untouched.
     */
    private void rebuildOrder(){
        if (originalList!=null){
            playOrder=new ArrayList();
            switch (shuffleMode){
                case DISABLED:
                    playOrder.addAll(originalList);
                    break;
                case ENABLED:
                    playOrder.addAll(originalList);
                    Collections.shuffle(playOrder);
                    break;
            }
        }
    }

    public SourceItem getNext(SourceItem current,PlayerState state){
        SourceItem nextTrack=null;
        if (playOrder!=null && playOrder.size()>0){
            // Repeat ONE returns current even when it is not in the order.
            if (state.repeatMode==RepeatMode.ONE)
                nextTrack=current;
            else {
                int posThis=0;
                // Positions come from indexOf, so equality decides the match and the first
                // duplicate wins: in [A, B, A] the current A always leads to B.
                posThis=playOrder.indexOf(current);
                if (posThis>-1){
                    int postNext=posThis+1;
                    if (postNext<playOrder.size()){
                        nextTrack=(SourceItem)playOrder.get(postNext);
                        return nextTrack;
                    }
                    // At the end of the order only CIRCLE wraps: in [A, B, C] from C, CIRCLE gives
                    // A and DISABLED gives null.
                    if (state.repeatMode==RepeatMode.CIRCLE){
                        nextTrack=(SourceItem)playOrder.get(0);
                        return nextTrack;
                    }
                }
            }
        }
        return nextTrack;
    }

    public void setShuffleMode(ShuffleMode shuffleMode) {
        this.shuffleMode=shuffleMode;
        rebuildOrder();
    }

    public void setPlaylist(ArrayList list) {
        originalList=list;
        rebuildOrder();
    }

    public SourceItem getPrevious(SourceItem current, PlayerState state) {
        SourceItem prevTrack=null;
        if (playOrder!=null && playOrder.size()>0){
            if (state.repeatMode==RepeatMode.ONE)
                prevTrack=current;
            else {
                int posThis = playOrder.indexOf(current);
                if (posThis > -1) {
                    int postPrev = posThis - 1;
                    if (postPrev >= 0){
                        prevTrack = (SourceItem) playOrder.get(postPrev);
                        return prevTrack;
                    }
                    // From the first track, CIRCLE wraps to the last; otherwise the result is
                    // null.
                    if (state.repeatMode == RepeatMode.CIRCLE) {
                        prevTrack = (SourceItem) playOrder.get(playOrder.size()-1);
                        return prevTrack;
                    }
                }
            }
        }
        return prevTrack;
    }
}
