/*
 * Holds one binding's provider, its connection object and a connected flag, stored in
 * BindController.connections by key.
 */
package com.solvalor.player.binding;

import com.solvalor.player.sourceprovider.ISourceProvider;

class ConnectionEntry {
    ISourceProvider provider;
    BindServiceConnection connection;
    boolean connected;
    final BindController controller;

    ConnectionEntry(BindController controller)  {
        this.controller = controller;
    }
}
