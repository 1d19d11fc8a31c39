/*
 * Builds a tree of files and folders from absolute paths. splitPath turns a path into a stack of
 * its ancestors, and insertPath pops that stack one level per node, creating folder nodes along
 * the way and a leaf for the final file. Children are keyed by absolute path, so a shared ancestor
 * is stored once. countFiles sums the leaves recursively, and getChildNodes lists the contents of
 * the first folder that branches.
 */
package com.solvalor.player.localsourceprovider.filetree;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

public class FileDirNode implements FileTreeNode{
    private File file;
    /**
     * Keyed by absolute path string, so inserting the same file path again replaces the earlier
     * leaf.
     */
    private HashMap children;

    public FileDirNode(File file){
        this.file=file;
        this.children=new HashMap();
    }

    public FileDirNode(File file,Deque path){
        this(file);
        // Hands the rest of the stack to the new node, so one call builds the whole missing
        // branch.
        insertPath(path);
    }

    // Stack of the file and all its parents, with the root on top
    public  static Deque splitPath(String absoluteFilePath){
        Deque stack=new ArrayDeque();
        File file=new File(absoluteFilePath);
        stack.push(file);
        while((file=file.getParentFile())!=null){
            stack.push(file);
        }
        return stack;
    }

    @Override
    public File getFile(){
        return file;
    }

    @Override
    public void insertPath(Deque path){
        if(path.size()>0){
            File current=(File)path.pop();
            String key=current.getAbsolutePath();
            // File.isDirectory asks the filesystem, so a missing or unreadable ancestor becomes a
            // leaf and the rest of its path is dropped. A folder popped as the last element adds
            // nothing.
            if(!current.isDirectory()){
                children.put(key,new FileLeafNode(current));
            }else if(path.size()>0){
                FileTreeNode next = (FileTreeNode)(children.get(key));
                if (next == null) {
                    children.put(key, new FileDirNode(current,path));
                } else {
                    next.insertPath(path);
                }
            }
        }
    }

    @Override
    public boolean isDirectory(){
        return true;
    }

    @Override
    public int countFiles(){
        // A folder with no children counts 0.
        int n = 0;
        for(Object key : children.keySet()){
            n += ((FileTreeNode)children.get(key)).countFiles();
        }
        return n;
    }

    public List getChildNodes() {
        FileDirNode dir=this;
        List nodes = new ArrayList();
        // Skip down through directories that contain only a single subdirectory
        while (dir.children.size() == 1) {
            FileTreeNode firstChild = (FileTreeNode)dir.children.get(dir.children.keySet().iterator().next());
            if (firstChild.isDirectory()) {
                dir = (FileDirNode) firstChild;
            }else break;
        }
        // Example: if / holds only storage, which holds only Music, which holds Rock and a.mp3,
        // the result is Rock and a.mp3. The order follows HashMap and is unspecified.
        for (Object key : dir.children.keySet()) {
            nodes.add(dir.children.get(key));
        }
        return nodes;
    }
}
