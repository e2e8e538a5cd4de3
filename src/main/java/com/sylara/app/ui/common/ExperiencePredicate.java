/*
 * Tests membership: a FunList predicate that is true for an item exactly when the captured list
 * contains it.
 */
package com.sylara.app.ui.common;

import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.utils.FunList;

import java.util.List;

final class ExperiencePredicate implements FunList.Predicate {
    private final List list;

    private ExperiencePredicate(List list) {
        this.list = list;
    }

    private static FunList.Predicate create(List list) {
        return new ExperiencePredicate(list);
    }

    public static FunList.Predicate of(List list) {
        return create(list);
    }

    @Override
    public boolean apply(Object target) {
        // contains decides by the list's own equality check; a non-Experience item fails the cast,
        // while null passes the cast.
        return list.contains((Experience) target);
    }
}
