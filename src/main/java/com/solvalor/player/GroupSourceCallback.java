/*
 * BindCallback created for one group tap. When the provider at groupPosition binds, it adds the
 * provider to the menu adapter and expands that group. On failure it only acts on error code 999.
 */
package com.solvalor.player;

import com.solvalor.player.binding.BindCallback;
import com.solvalor.player.sourceprovider.ISourceProvider;

class GroupSourceCallback implements BindCallback {
    final GroupClickListener parent;
    final int groupPosition;

    GroupSourceCallback(GroupClickListener parent, int groupPosition) {
        this.parent = parent;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onBindFailed(int errorCode, String errorText) {


        // Error code 999 brings up the outdated-plugin dialog. Any other failure is ignored.
        if (errorCode == 999) {
            parent.activity.showIncompatibleVersionDialog();
        }

    }

    @Override
    public void onBound(ISourceProvider provider) {

        // Adds the provider before expanding, the same order GroupClickListener uses for an
        // already connected provider.
        parent.activity.adapter.addProvider(provider, groupPosition);
        parent.activity.menuList.expandGroupAnimated(groupPosition);

    }
}
