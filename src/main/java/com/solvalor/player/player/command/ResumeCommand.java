/*
 * Wraps a resume request as a PlayerCommand. It keeps the context, intent and service it was built
 * with, and execute tells the service to play.
 */
package com.solvalor.player.player.command;

import android.content.Context;
import android.content.Intent;

import com.solvalor.player.player.PlayerCommand;
import com.solvalor.player.player.PlayerService;

public class ResumeCommand implements PlayerCommand {

	private final Context context;
	private final Intent intent;
	private final PlayerService service;

	public ResumeCommand(Context context, Intent intent, PlayerService service) {
		this.context = context;
		this.intent = intent;
		this.service = service;
	}

	@Override
	public void execute() {
		service.play();
	}

}
