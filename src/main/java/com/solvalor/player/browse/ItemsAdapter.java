/*
 * Binds a source provider's items to list rows and keeps two lists. allItems holds every item
 * loaded so far, and visibleItems holds those that match the current filter query. Later pages are
 * merged through addItems. Each bind rebuilds the row's click listeners and redraws its selection
 * and playing state.
 */
package com.solvalor.player.browse;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvalor.player.App;
import com.solvalor.player.R;
import com.solvalor.player.sourceprovider.IconPath;
import com.solvalor.player.sourceprovider.SourceItem;

import java.util.ArrayList;
import java.util.List;

class ItemsAdapter extends RecyclerView.Adapter {
    final ItemsFragment fragment;
    /**
     * An empty query means no filter, so addItems can append without refiltering.
     */
    private String query = "";
    /**
     * A separate copy of every loaded item, from which filter rebuilds visibleItems.
     */
    private List allItems = new ArrayList();
    private List visibleItems;

    public ItemsAdapter(ItemsFragment fragment, List items) {
        super();
        this.fragment = fragment;
        visibleItems = items;
        allItems.addAll(items);
    }

    /**
     * Case-insensitive substring test on title or artist; for example, query "rock" matches an
     * artist "Rock Band". An empty query matches every item.
     */
    private boolean matchesQuery(final SourceItem item, String query) {
        return item.getTitle().toLowerCase().contains(query.toLowerCase()) ||
                item.getArtist().toLowerCase().contains(query.toLowerCase());
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_list_item_lay, parent, false);
        return new ItemViewHolder(fragment, view);
    }

    /**
     * Returns a new list, so callers can keep or change it without touching the adapter's rows.
     */
    public ArrayList getItems() {
        ArrayList res = new ArrayList();
        res.addAll(visibleItems);
        return res;
    }

    public void bindHolder(ItemViewHolder viewHolder, int position) {
        final SourceItem item = (SourceItem) visibleItems.get(position);

        viewHolder.titleText.setText(item.getTitle());

        String artist = item.getArtist();
        if (!TextUtils.isEmpty(artist)) {
            // For example, artist "Ann" with duration 125 gives "Ann • 2:05", and a duration of 0
            // or less shows the artist alone.
            int dur = item.getDuration();
            String artistString = artist;
            if (dur > 0) {
                artistString += " \u2022 " + ItemsFragment.formatDuration(dur);
            }
            viewHolder.artistText.setVisibility(View.VISIBLE);
            viewHolder.artistText.setText(artistString);
        } else {
            viewHolder.artistText.setVisibility(View.GONE);
        }
        // The local icon is set first, so a row that is reused never keeps an earlier row's image
        // while a web icon loads.
        if (item.isFolder()) {
            viewHolder.icon.setImageResource(R.drawable.ic_folder_black_36dp);
        } else {
            viewHolder.icon.setImageResource(R.drawable.singles);
        }

        IconPath path = item.getIconPath();
        if (path.getKind() == IconPath.Kind.WEB) {
            App.getInstance()
                    .getImageLoaderProvider()
                    .getImageLoader()
                    .displayImage(path.getPath(), viewHolder.icon, null);
        }

        // Without a selector no row is marked selected, so a reused row drops any earlier selected
        // look.
        if (fragment.selector != null) {
            viewHolder.itemRoot.setSelected(fragment.selector.isSelected(position));
        } else {
            viewHolder.itemRoot.setSelected(false);
        }

        // New listeners on every bind keep the captured position and item in step with the row
        // currently shown.
        viewHolder.itemRoot.setOnClickListener(new ItemClickListener(this, position, item));
        viewHolder.itemRoot.setOnLongClickListener(new SelectionLongClickListener(this, position));
        // Show the playing animation for the item that is currently played
        if (fragment.interactionListener != null && item.getPath().equals(fragment.interactionListener.getName())) {
            viewHolder.playAnimLayout.setVisibility(View.VISIBLE);
            ImageView v1 = (ImageView) viewHolder.playAnimLayout.findViewById(R.id.playAnimPalka1);
            ImageView v2 = (ImageView) viewHolder.playAnimLayout.findViewById(R.id.playAnimPalka2);
            ImageView v3 = (ImageView) viewHolder.playAnimLayout.findViewById(R.id.playAnimPalka3);
            AnimationDrawable ad1 = (AnimationDrawable) v1.getBackground();
            AnimationDrawable ad2 = (AnimationDrawable) v2.getBackground();
            AnimationDrawable ad3 = (AnimationDrawable) v3.getBackground();
            ad1.setOneShot(false);
            ad2.setOneShot(false);
            ad3.setOneShot(false);
            ad1.start();
            ad2.start();
            ad3.start();

            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.playAnimLayout.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds visibleItems in place from allItems, keeping their order, then redraws every row.
     */
    public void filter(String query) {
        this.query = query;
        visibleItems.clear();
        for (Object item: allItems) {
            if (matchesQuery((SourceItem) item, query)) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * allItems always grows, whatever the query is.
     */
    public void addItems(List items) {
        allItems.addAll(items);
        // With no query the new page is appended as is; otherwise the whole list is filtered
        // again, so new matches appear in their place.
        if (TextUtils.isEmpty(query)) {
            visibleItems.addAll(items);
            notifyDataSetChanged();
        } else {
            filter(query);
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
