/*
 * Orders ResolveInfo items by package-manager label, ignoring case, so BindController can sort
 * services from other packages; compare casts, so only ResolveInfo elements may be sorted.
 */
package com.solvalor.player.binding;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

class ServiceInfoComparator implements Comparator {
    final BindController controller;

    ServiceInfoComparator(BindController controller) {
        this.controller = controller;
    }

    public int compareLabels(ResolveInfo s1, ResolveInfo s2) {
        return controller.getLabel(s1).compareToIgnoreCase(controller.getLabel(s2));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLabels((ResolveInfo)lhs, (ResolveInfo)rhs);
    }


}
