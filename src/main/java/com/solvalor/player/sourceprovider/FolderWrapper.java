package com.solvalor.player.sourceprovider;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder with its tabs, in the order tab() adds them.
 */
public class FolderWrapper {
    private final Folder folder;
    private final List<TabWrapper> tabs = new ArrayList<>();

    public FolderWrapper(Folder folder) {
        this.folder = folder;
    }

    public FolderWrapper tab(TabWrapper tab) {
        tabs.add(tab);
        return this;
    }

    public Folder getFolder() {
        return folder;
    }

    public List<TabWrapper> getTabs() {
        return tabs;
    }

    /**
     * Null when the folder has no tab with this id.
     */
    public TabWrapper findTab(int tabId) {
        for (TabWrapper tab : tabs) {
            if (tab.getTab().getId() == tabId) {
                return tab;
            }
        }
        return null;
    }
}
