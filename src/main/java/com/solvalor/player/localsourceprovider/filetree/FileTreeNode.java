/*
 * Shared node contract that lets folders and files be inserted, walked and counted the same way.
 */
package com.solvalor.player.localsourceprovider.filetree;

import java.io.File;
import java.util.Deque;

public interface FileTreeNode {
    File getFile();

    void insertPath(Deque stack);

    boolean isDirectory();

    int countFiles();

}
