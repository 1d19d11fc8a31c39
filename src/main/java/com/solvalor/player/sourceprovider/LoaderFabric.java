package com.solvalor.player.sourceprovider;

/**
 * Makes a fresh loader for a tab, so that a reload starts from the first page.
 */
public interface LoaderFabric {
    SourceItemLoader makeLoader();
}
