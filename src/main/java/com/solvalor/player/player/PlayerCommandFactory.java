/*
 * Maps the command name carried by an intent to a PlayerCommand that acts on PlayerService.
 * PlayerService.onStartCommand calls createCommand for each intent carrying its ACTION. It wraps
 * the result in a ServiceCommandRunnable and queues it on a single-thread executor, so commands
 * run one after another off the main thread. The notification buttons built by PlayerService send
 * CMD_PREVIOUS, CMD_NEXT, CMD_PAUSEAUDIO, CMD_RESUMEAUDIO or CMD_CLEARNOTIFANDSTOP under CMD_NAME.
 * A name matching no constant yields a NoOpCommand rather than null.
 */
package com.solvalor.player.player;

import android.content.Context;
import android.content.Intent;

import com.solvalor.player.player.command.ClearNotifAndStopCommand;
import com.solvalor.player.player.command.NextCommand;
import com.solvalor.player.player.command.PauseCommand;
import com.solvalor.player.player.command.PlayItemCommand;
import com.solvalor.player.player.command.PlaylistCommand;
import com.solvalor.player.player.command.PreviousCommand;
import com.solvalor.player.player.command.RepeatCommand;
import com.solvalor.player.player.command.ResumeCommand;
import com.solvalor.player.player.command.SeekCommand;
import com.solvalor.player.player.command.ShuffleCommand;
import com.solvalor.player.player.command.StartHandleCommand;
import com.solvalor.player.player.command.StopHandleCommand;

/**
 * A factory to generate {@link com.solvalor.player.player.PlayerCommand} objects.
 */
public class PlayerCommandFactory {

    /**
     * All commands that can be run are added here.
     */
    public static final String CMD_NAME = "command_name";
    /**
     * Senders put these values under CMD_NAME. Matching is exact and case-sensitive, so for
     * example "Play_Next" falls through to the no-op.
     */
    public static final String CMD_NEXT = "play_next";
    public static final String CMD_PREVIOUS = "play_prev";
    public static final String CMD_PLAYAUDIO = "play_audio";
    public static final String CMD_PAUSEAUDIO = "pause_audio";
    public static final String CMD_RESUMEAUDIO = "resume_audio";
    public static final String CMD_SEEKAUDIO = "seek_audio";
    public static final String CMD_REPEATCHANGE = "repeat";
    public static final String CMD_SHUFFLECHANGE = "shuffle";
    public static final String CMD_PLAYLIST = "set_new_playlist";
    public static final String CMD_STARTHANDLE = "start_handle";
    public static final String CMD_STOPHANDLE = "stop_handle";
    public static final String CMD_CLEARNOTIFANDSTOP = "clearnotifandstop";
    private static boolean commandsEnabled = true;

    /**
     * Returns a Command object based on CMD_NAME string extra or a no-op command.
     *
     * @param context The context to use when constructing the command object.
     * @param intent  The intent with a stringExtra previously provided as CMD_NAME.
     * @return A command of the type indicated by CMD_NAME or a no-op command.
     */
    public static PlayerCommand createCommand(Context context, final Intent intent, PlayerService service) {
        // Null when the extra is absent. Each equals call below is made on the constant, so null
        // simply matches nothing and ends in the no-op branch.
        final String commandName = intent.getStringExtra(PlayerCommandFactory.CMD_NAME);
        PlayerCommand result;

        if (CMD_NEXT.equals(commandName)) {
            // Every command receives the same context, intent and service, so each one can read
            // any extras it needs from the intent.
            result = new NextCommand(context, intent, service);
        } else if (CMD_PREVIOUS.equals(commandName)) {
            result = new PreviousCommand(context, intent, service);
        } else if (CMD_PLAYAUDIO.equals(commandName)) {
            result = new PlayItemCommand(context, intent, service);
        } else if (CMD_PAUSEAUDIO.equals(commandName)) {
            result = new PauseCommand(context, intent, service);
        } else if (CMD_RESUMEAUDIO.equals(commandName)) {
            result = new ResumeCommand(context, intent, service);
        } else if (CMD_SEEKAUDIO.equals(commandName)) {
            result = new SeekCommand(context, intent, service);
        } else if (CMD_PLAYLIST.equals(commandName)) {
            result = new PlaylistCommand(context, intent, service);
        } else if (CMD_REPEATCHANGE.equals(commandName)) {
            result = new RepeatCommand(context, intent, service);
        } else if (CMD_SHUFFLECHANGE.equals(commandName)) {
            result = new ShuffleCommand(context, intent, service);
        } else if (CMD_STARTHANDLE.equals(commandName)) {
            result = new StartHandleCommand(context, intent, service);
        } else if (CMD_STOPHANDLE.equals(commandName)) {
            result = new StopHandleCommand(context, intent, service);
        } else if (CMD_CLEARNOTIFANDSTOP.equals(commandName)) {
            result = new ClearNotifAndStopCommand(context, intent, service);
        } else {
            result = new NoOpCommand();
        }

        return result;
    }
}
