/*
 * Three repeat modes; next cycles in declaration order, from DISABLED to CIRCLE to ONE and back to
 * DISABLED.
 */
package com.solvalor.player.player;

/**
 * Ways to repeat.
 */
public enum RepeatMode {
    DISABLED,
    CIRCLE,
    ONE;

    public RepeatMode next(){
        int nextPos=ordinal();
        if (nextPos<(values().length-1))
            nextPos++;
        else
            nextPos=0;
        return values()[nextPos];
    }

}
