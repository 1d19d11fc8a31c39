/*
 * Supplies preset names to the equalizer spinner, inflating a new row from the activity's list for
 * each position.
 */
package com.solvalor.player.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvalor.player.R;

import java.util.List;

class GenreSpinnerAdapter extends BaseAdapter {

    private List genres;
    final EqualizerActivity activity;

    public GenreSpinnerAdapter(EqualizerActivity activity, List genres) {
        this.activity = activity;

        this.genres = genres;
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the name; GenreSelectedListener uses the position as
        // the preset index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each call inflates a new row.
        View view = LayoutInflater.from(activity).inflate(R.layout.genre_spinner_item, parent, false);
        TextView text = (TextView) view.findViewById(R.id.genre_text);
        // The cast requires the list to hold strings, which preset names are.
        text.setText((CharSequence) genres.get(position));

        return view;
    }

}
