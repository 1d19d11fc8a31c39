/*
 * Wraps a play request as a command: the constructor pulls the "item" Parcelable extra from the
 * intent, and execute hands that SourceItem to the service's playItem.
 */
package com.solvalor.player.player.command;

import android.content.Context;
import android.content.Intent;

import com.solvalor.player.player.PlayerCommand;
import com.solvalor.player.player.PlayerService;
import com.solvalor.player.sourceprovider.SourceItem;

public class PlayItemCommand implements PlayerCommand {

	private final Context context;
	private final Intent intent;
	/**
	 * Read once at construction; it is null when the intent has no "item" extra, and that null
	 * reaches playItem unchanged.
	 */
	SourceItem item;
	private final PlayerService service;

	public PlayItemCommand(Context context, Intent intent, PlayerService service) {
		this.context = context;
		this.intent = intent;
		this.service = service;
		item = intent.getParcelableExtra("item");
	}

	@Override
	public void execute() {
		service.playItem(item);
	}

}
