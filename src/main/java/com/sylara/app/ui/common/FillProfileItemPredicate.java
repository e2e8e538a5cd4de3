/*
 * Filters fill-profile items by delegating to the binder's static matchesFillItemType with a
 * boolean fixed at creation, so one class serves both values of the flag.
 */
package com.sylara.app.ui.common;

import com.sylara.app.utils.FunList;

final class FillProfileItemPredicate implements FunList.Predicate {
    private final boolean flag;

    private FillProfileItemPredicate(boolean flag) {
        this.flag = flag;
    }

    private static FunList.Predicate create(boolean flag) {
        return new FillProfileItemPredicate(flag);
    }

    public static FunList.Predicate of(boolean flag) {
        return create(flag);
    }

    @Override
    public boolean apply(Object target) {
        // Items must be FillProfileItem instances, otherwise the cast throws.
        return JSJobProfileFragment.FillProfileWidgetBinder.matchesFillItemType(flag, (JSJobProfileFragment.FillProfileItem) target);
    }
}
