/*
 * A Runnable that can also be told to stop, before or while it runs.
 */
package com.solvalor.player.download;

public interface CancellableTask extends Runnable {
    void cancel();
}
