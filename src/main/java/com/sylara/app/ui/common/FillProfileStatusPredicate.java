/*
 * Matches items equal to one ApplicationStatus fixed at creation, for use as a FunList filter.
 */
package com.sylara.app.ui.common;

import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.utils.FunList;

final class FillProfileStatusPredicate implements FunList.Predicate {
    private final ApplicationStatus status;

    private FillProfileStatusPredicate(ApplicationStatus status) {
        this.status = status;
    }

    private static FunList.Predicate create(ApplicationStatus status) {
        return new FillProfileStatusPredicate(status);
    }

    public static FunList.Predicate of(ApplicationStatus status) {
        return create(status);
    }

    @Override
    public boolean apply(Object target) {
        // equals is called on the captured status, so that status must not be null; a null item
        // passes the cast and goes straight to equals.
        return status.equals((ApplicationStatus) target);
    }
}
