package com.solvalor.player.player.command;

import android.content.Context;
import android.content.Intent;

import com.solvalor.player.player.PlayerCommand;
import com.solvalor.player.player.PlayerService;

public class StartHandleCommand implements PlayerCommand {

	private final Context context;
	private final Intent intent;
	private final PlayerService service;

	public StartHandleCommand(Context context, Intent intent, PlayerService service) {
		this.context = context;
		this.intent = intent;
		this.service = service;
	}

	@Override
	public void execute() {
		// Sent when the activity starts: the notification is not needed while it shows.
		service.enterBackground();
	}

}
