package com.solvalor.player.browse;

/**
 * A selectable source that takes update listeners and has a name.
 */
public interface SelectionCallback {
    void addCallback(UpdateCallback c);
    void removeCallback(UpdateCallback c);
    String getName();
}
