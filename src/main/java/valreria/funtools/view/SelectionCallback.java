/*
 * Forwards the support action mode's lifecycle to MultiSelectHelper: creation stores the mode and
 * marks the helper active, destruction resets it, and menu preparation and item clicks are passed
 * on to the helper's listener when there is one.
 */
package valreria.funtools.view;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

class SelectionCallback implements ActionMode.Callback {

	final MultiSelectHelper owner;
	
	SelectionCallback(MultiSelectHelper owner) {
		this.owner=owner;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if(owner.callback!=null){
			return owner.callback.onItemClicked(mode, item);
		}else{
			// Without a listener, clicks are reported as handled.
			return true;
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		owner.actionMode = mode;
		owner.active=true;
        // Returning true lets the action mode start.
        return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		owner.reset();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		if(owner.callback!=null) owner.callback.onMenuPrepared(mode,menu);
        return true;
	}
	
}
