/*
 * Wraps a pause request as a PlayerCommand. It is built with a context, an intent and the player
 * service, and on execute it delegates only to that service.
 */
package com.solvalor.player.player.command;

import android.content.Context;
import android.content.Intent;

import com.solvalor.player.player.PlayerCommand;
import com.solvalor.player.player.PlayerService;

public class PauseCommand implements PlayerCommand {
	
	private final Context context;
	private final Intent intent;
	private final PlayerService service;
	
	public PauseCommand (Context context, Intent intent, PlayerService service) {
		this.context = context;
		this.intent = intent;
		this.service = service;
	}
	
	@Override
	public void execute() {
		// Pauses the service; no other state is passed along.
		service.pause();
	}

}
