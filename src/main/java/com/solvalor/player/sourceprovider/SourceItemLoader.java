package com.solvalor.player.sourceprovider;

import java.util.List;

/**
 * Loads the items of one tab page by page. An empty list means there is nothing more.
 */
public interface SourceItemLoader {
    List loadNext();
}
