package com.solvalor.player.player;

/**
 * Ways to shuffle.
 */
public enum ShuffleMode {
    /** Play in shuffled order */
    ENABLED,
    /** Play in original order */
    DISABLED;

    /**
     * Flips between the two values, so toggling twice gives back the original.
     */
    public ShuffleMode toggle(){
        return this==ENABLED?DISABLED:ENABLED;
    }

}
