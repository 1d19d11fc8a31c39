/*
 * Holds the views of one list row. They are found once, when the holder is built, so binding a row
 * does not search the view tree again. It also keeps the owning items fragment for whoever binds
 * the row.
 */
package com.solvalor.player.browse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalor.player.R;

class ItemViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    TextView artistText;
    View itemRoot;
    ImageView icon;
    View playAnimLayout;
    final ItemsFragment fragment;

    public ItemViewHolder(ItemsFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        titleText = (TextView) itemView.findViewById(R.id.title_text);
        artistText = (TextView) itemView.findViewById(R.id.artist_text);
        itemRoot = itemView.findViewById(R.id.item_root_lay);
        icon = (ImageView) itemView.findViewById(R.id.item_icon);
        // Each lookup is by id inside this row's layout, and an id the layout lacks leaves its
        // field null.
        playAnimLayout = itemView.findViewById(R.id.playAnimLay);

    }

}
