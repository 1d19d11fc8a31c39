/*
 * Orders source items by title, ignoring case. Null or empty titles are treated as empty strings,
 * so they sort first. The Object overload casts its arguments and delegates.
 */
package com.solvalor.player.common;

import android.text.TextUtils;

import com.solvalor.player.sourceprovider.SourceItem;

import java.util.Comparator;

final class TitleComparator implements Comparator {
    TitleComparator() {
    }

    public int compare(SourceItem o1, SourceItem o2) {
        String left = o1.getTitle();
        if(TextUtils.isEmpty(left)) {
            left = "";
        }
        String right = o2.getTitle();
        if(TextUtils.isEmpty(right)) {
            right = "";
        }

        return left.compareToIgnoreCase(right);
    }

    public int compare(Object o1, Object o2) {
        return this.compare((SourceItem)o1, (SourceItem)o2);
    }
}
