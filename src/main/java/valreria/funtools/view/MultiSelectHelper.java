/*
 * Tracks which list positions are selected while a support action mode is running.
 * SelectionCallback stores the mode and sets active when the mode is created, and it calls reset()
 * when the mode is destroyed. Each selection change recounts the true entries and either retitles
 * the mode or, when none are left, finishes it, which in turn leads to reset() and clears
 * everything. Changes made while no action mode is running are stored but do not retitle anything.
 */
package valreria.funtools.view;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectHelper {

	private AppCompatActivity activity;
	/**
	 * Maps a position to a Boolean. Deselected positions stay in the map with the value false, so
	 * every reader checks the value, not just the key.
	 */
	private SparseArray selectedItems;
	ActionMode actionMode;
	boolean active = false;
	
	SelectionListener callback;

	public MultiSelectHelper(AppCompatActivity activity, SelectionListener callback) {
		this.activity = activity;
		this.callback=callback;
		selectedItems = new SparseArray();
	}

	/**
	 * Package-private so SelectionCallback can call it from onDestroyActionMode; it also tells the
	 * listener that the selection was cleared.
	 */
	final void reset() {
		active = false;
		actionMode = null;
		selectedItems.clear();
		if(callback!=null) callback.onSelectionCleared();
	}
	
	private void updateTitle(){
		if(actionMode!=null){
			int total = 0;
			for (int i = 0; i < selectedItems.size(); i++){
				int key = selectedItems.keyAt(i);
				if((boolean)selectedItems.get(key)) total++;
			}
			// Example: toggling position 3 twice leaves 3 mapped to false, so the count drops to 0
			// and the mode is finished.
			if(total<1){
				finishActionMode();
			}else{
				actionMode.setTitle("Items selected: "+total);
			}
		}
	}

	public void startActionMode() {
		activity.startSupportActionMode(new SelectionCallback(this));
	}

	public void toggleSelection(int pos) {
		// An unknown position reads as false, so the first toggle selects it.
		boolean val = (boolean) selectedItems.get(pos, false);
		selectedItems.put(pos, !val);
		updateTitle();
	}

	public void setSelected(int pos,boolean isSelected) {
		selectedItems.put(pos, isSelected);
		updateTitle();
	}

	public boolean isActive() {
		return active;
	}

	public boolean isSelected(int pos) {
		return (boolean) selectedItems.get(pos, false);
	}

	public void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	public List getSelectedItems() {
		List res = new ArrayList();
		for (int i = 0; i < selectedItems.size(); i++){
			int key = selectedItems.keyAt(i);
			if((boolean)selectedItems.get(key)) res.add(key); 
		}
		return res;
	}

}
