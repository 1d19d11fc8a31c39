package com.solvalor.player.sourceprovider;

/**
 * A tab together with the fabric that makes its loaders.
 */
public class TabWrapper {
    private final Tab tab;
    private final LoaderFabric fabric;

    public TabWrapper(Tab tab, LoaderFabric fabric) {
        this.tab = tab;
        this.fabric = fabric;
    }

    public Tab getTab() {
        return tab;
    }

    public LoaderFabric getFabric() {
        return fabric;
    }
}
