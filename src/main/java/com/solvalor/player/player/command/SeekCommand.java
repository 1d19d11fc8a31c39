/*
 * Wraps a seek request as a command: the constructor reads the "SEEK_POS" int extra, and execute
 * passes it to the service's seekTo.
 */
package com.solvalor.player.player.command;

import android.content.Context;
import android.content.Intent;

import com.solvalor.player.player.PlayerCommand;
import com.solvalor.player.player.PlayerService;

public class SeekCommand implements PlayerCommand {

	private final Context context;
	private final Intent intent;
	private final PlayerService service;
	private int seekPos;

	public SeekCommand (Context context, Intent intent, PlayerService service) {
		this.context = context;
		this.intent = intent;
		this.service = service;
		// getIntExtra falls back to 0, so an intent without "SEEK_POS" seeks to position 0.
		seekPos = intent.getIntExtra("SEEK_POS", 0);
	}

	@Override
	public void execute() {
		service.seekTo(seekPos);
	}

}
