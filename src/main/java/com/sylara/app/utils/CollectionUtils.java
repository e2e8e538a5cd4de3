/*
 * Compares two lists in order by equals, element by element; two null lists, or two null elements
 * at the same index, count as equal.
 */
package com.sylara.app.utils;

import java.util.List;

public final class CollectionUtils {
    public static boolean isEqualCollection(List col1, List col2) {
        if ((col1 == null) && (col2 == null)) return true;
        if ((col1 == null) || (col2 == null)) return false;
        if (col1.size() != col2.size()) return false;
        for(int i = 0; i < col1.size(); i++) {
            Object item1 = col1.get(i);
            Object item2 = col2.get(i);
            if ((item1 == null) && (item2 == null))
                continue;
            // A null element facing a non-null one fails here; otherwise item1.equals decides.
            if ((item1 == null) || !item1.equals(item2))
                return false;
        }
        return true;
    }
}
