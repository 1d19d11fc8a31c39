package com.solvalor.player.player;

/**
 * An implementation of the Command design pattern.
 */
public interface PlayerCommand {
    /**
     * Executes the command's business rule.
     */
    public void execute();
}
