/*
 * Hands out a new case-insensitive title comparator on each call.
 */
package com.solvalor.player.common;

import java.util.Comparator;

public class ComparatorFactory {
    public ComparatorFactory() {
    }

    public static Comparator getTitleComparator() {
        return new TitleComparator();
    }
}
