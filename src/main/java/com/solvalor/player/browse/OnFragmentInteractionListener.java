package com.solvalor.player.browse;

/**
 * The host activity: takes update listeners and names the playing path.
 */
public interface OnFragmentInteractionListener {
    void addCallback(UpdateCallback c);
    void removeCallback(UpdateCallback c);
    String getName();
}
