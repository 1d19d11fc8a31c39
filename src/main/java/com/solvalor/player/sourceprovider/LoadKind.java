package com.solvalor.player.sourceprovider;

/**
 * CACHED returns what was already loaded for a folder and tab, FORCEFRESH starts again from the
 * first page, MORE returns only the next page.
 */
public enum LoadKind {
    CACHED, FORCEFRESH, MORE
}
