/*
 * Wraps a playlist update as a command: the constructor reads the "list" Parcelable array extra,
 * and execute passes it to the service's setPlaylist.
 */
package com.solvalor.player.player.command;

import android.content.Context;
import android.content.Intent;

import com.solvalor.player.player.PlayerCommand;
import com.solvalor.player.player.PlayerService;

import java.util.ArrayList;

public class PlaylistCommand implements PlayerCommand {

	private final Context context;
	private final Intent intent;
	/**
	 * Raw list taken from the intent at construction; it is null if the "list" extra is missing,
	 * and it is passed to setPlaylist as is.
	 */
	private ArrayList playlist;
	private final PlayerService service;

	public PlaylistCommand (Context context, Intent intent, PlayerService service) {
		this.context = context;
		this.intent = intent;
		this.service = service;
		playlist = intent.getParcelableArrayListExtra("list");
	}

	@Override
	public void execute() {
		service.setPlaylist(playlist);
	}

}
