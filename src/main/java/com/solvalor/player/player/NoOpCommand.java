package com.solvalor.player.player;

/**
 * Does no operation. Used as a no-op.
 */
final class NoOpCommand implements PlayerCommand {
    /**
     * Returned for unknown command names. execute does nothing.
     */
    NoOpCommand() {
    }

    @Override
    public void execute() {

    }
}
