/*
 * A listener with one method, registered through the host's addCallback to hear updates.
 */
package com.solvalor.player.browse;

public interface UpdateCallback {
    void notifyUpdate();
}
