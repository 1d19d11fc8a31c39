/*
 * Leaf node for a single file: it takes no children and counts as exactly one file.
 */
package com.solvalor.player.localsourceprovider.filetree;

import java.io.File;
import java.util.Deque;

public class FileLeafNode implements FileTreeNode{
    private File file;

    public FileLeafNode(File file){
        this.file=file;
    }
    @Override
    public File getFile(){
        return file;
    }

    /**
     * Leaves end a branch, so any remaining path elements are ignored.
     */
    @Override
    public void insertPath(Deque stack){

    }

    @Override
    public boolean isDirectory(){
        return false;
    }

    @Override
    public int countFiles(){
        return 1;
    }
}
