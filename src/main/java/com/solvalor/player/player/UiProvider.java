/*
 * Supplies the current PlayerCallback; PlayerService passes an instance to
 * PlayerStatusBuilder.create.
 */
package com.solvalor.player.player;

interface UiProvider {
    PlayerCallback getUiCallback();
}
