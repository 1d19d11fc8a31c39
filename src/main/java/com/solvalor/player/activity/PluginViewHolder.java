/*
 * Looks up the views of one plugin row once, so PluginAdapter can fill title, author, description,
 * version, icon and the three action buttons without repeated lookups.
 */
package com.solvalor.player.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalor.player.R;

class PluginViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView descr;
    TextView author;
    TextView verCode;
    ImageView icon;
    /**
     * Buttons are typed as plain View; PluginAdapter sets their visibility and click listeners per
     * row.
     */
    View downButton;
    View marketButton;
    View uninstallButton;
    final PluginActivity activity;

    public PluginViewHolder(PluginActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;


        title = (TextView) itemView.findViewById(R.id.plugin_title);
        descr = (TextView) itemView.findViewById(R.id.plugin_descr);
        author = (TextView) itemView.findViewById(R.id.plugin_author);
        verCode = (TextView) itemView.findViewById(R.id.plugin_vercode);

        downButton = itemView.findViewById(R.id.plugin_down_btn);
        marketButton = itemView.findViewById(R.id.plugin_market_btn);
        uninstallButton = itemView.findViewById(R.id.plugin_uninstall);

        icon = (ImageView) itemView.findViewById(R.id.plugin_icon);
    }
}
