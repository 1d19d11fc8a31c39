/*
 * Reports the outcome of BindController.bindProvider: the connected provider, or an error code and
 * message.
 */
package com.solvalor.player.binding;

import com.solvalor.player.sourceprovider.ISourceProvider;

public interface BindCallback {
    void onBound(ISourceProvider binder);
    void onBindFailed(int errorCode, String message);
}
