package com.solvalor.player.sourceprovider;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A source provider service serving the folders of its core, and the folders that
 * getCustomFolderWrapper makes from paths (items' folders, searches). One loader is kept per folder
 * and tab, so that CACHED gives back what was loaded so far and MORE continues it.
 */
public abstract class CoreLoaderSourceProviderService extends Service {
    public static final int SETTINGS_ID = 999;

    private AbstractCore core;
    /** Keyed by loaderKey(); guarded by itself. */
    private final HashMap<String, LoadedTab> loaders = new HashMap<>();
    private final ISourceProvider.Stub binder = new ProviderBinder();

    /** Called once, when the service is created. */
    protected abstract AbstractCore getCore();

    /**
     * The wrapper of a folder that is not one of the core's, found by its path; null when the path
     * is unknown.
     */
    protected abstract FolderWrapper getCustomFolderWrapper(Folder folder);

    /** Whether getFolders ends with a settings item (id 999). */
    protected abstract boolean hasSettingsItem();

    /** Called for goToSettings, e.g. to start the provider's settings activity. */
    protected abstract void showSettings();

    public abstract String getProviderName();

    @Override
    public void onCreate() {
        super.onCreate();
        core = getCore();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * A core folder matches by path, or by id when the path is empty; anything else goes to
     * getCustomFolderWrapper.
     */
    private FolderWrapper findWrapper(Folder folder) {
        if (folder == null) {
            return null;
        }
        for (FolderWrapper wrapper : core.getWrappers()) {
            Folder own = wrapper.getFolder();
            if (own.getPath().equals(folder.getPath()) && (!own.getPath().isEmpty() || own.getId() == folder.getId())) {
                return wrapper;
            }
        }
        return getCustomFolderWrapper(folder);
    }

    private static String loaderKey(Folder folder, Tab tab) {
        return folder.getId() + "|" + folder.getPath() + "|" + tab.getId();
    }

    /**
     * A tab's loader and everything it loaded so far.
     */
    private static class LoadedTab {
        final SourceItemLoader loader;
        final List<SourceItem> items = new ArrayList<>();

        LoadedTab(SourceItemLoader loader) {
            this.loader = loader;
        }

        List<SourceItem> loadNext() {
            List<SourceItem> page = loader.loadNext();
            if (page != null) {
                items.addAll(page);
            }
            return page == null ? new ArrayList<>() : page;
        }
    }

    private class ProviderBinder extends ISourceProvider.Stub {
        @Override
        public List<Folder> getFolders() {
            List<Folder> folders = new ArrayList<>();
            for (FolderWrapper wrapper : core.getWrappers()) {
                folders.add(wrapper.getFolder());
            }
            if (hasSettingsItem()) {
                folders.add(new Folder(SETTINGS_ID, "Settings", new IconPath("")));
            }
            return folders;
        }

        @Override
        public List<Tab> getTabs(Folder folder) {
            List<Tab> tabs = new ArrayList<>();
            FolderWrapper wrapper = findWrapper(folder);
            if (wrapper != null) {
                for (TabWrapper tab : wrapper.getTabs()) {
                    tabs.add(tab.getTab());
                }
            }
            return tabs;
        }

        /**
         * An unknown folder or tab gives an empty list. Lists are copies, as callers in this
         * process change them.
         */
        @Override
        public List<SourceItem> getItems(Folder folder, Tab tab, LoadKind kind) {
            FolderWrapper wrapper = findWrapper(folder);
            TabWrapper tabWrapper = wrapper == null || tab == null ? null : wrapper.findTab(tab.getId());
            if (tabWrapper == null) {
                return new ArrayList<>();
            }
            String key = loaderKey(folder, tab);
            synchronized (loaders) {
                LoadedTab loaded = loaders.get(key);
                if (loaded == null || kind == LoadKind.FORCEFRESH) {
                    loaded = new LoadedTab(tabWrapper.getFabric().makeLoader());
                    loaders.put(key, loaded);
                    loaded.loadNext();
                } else if (kind == LoadKind.MORE) {
                    return new ArrayList<>(loaded.loadNext());
                }
                return new ArrayList<>(loaded.items);
            }
        }

        @Override
        public void processItems(String action, List<SourceItem> items) {
            if (items != null) {
                core.processItems(action, items);
            }
        }

        @Override
        public void goToSettings() {
            showSettings();
        }
    }
}
