/*
 * The callbacks MultiSelectHelper and SelectionCallback make: selection cleared, menu prepared,
 * and item clicked, where the click's boolean result goes back to the action mode.
 */
package valreria.funtools.view;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public interface SelectionListener {
	void onSelectionCleared();
	void onMenuPrepared(ActionMode mode, Menu menu);
	boolean onItemClicked(ActionMode mode, MenuItem item);
}
