/*
 * Maps numeric application status codes to constants. Each constant carries a colour resource and
 * two string resources for display. Codes that match no constant fall back to Unknown.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.R;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;

public enum ApplicationStatus {
    /**
     * Unknown's string ids are 0, so toString yields the constant name "Unknown", and its employer
     * status id is 0.
     */
    Unknown(0, R.color.grey_500, 0, 0),
    Applied(1, R.color.blue, R.string.applied, R.string.applied_for),
    Shortlisted(2, R.color.cold_green, R.string.shortlisted_status, R.string.shortlisted_status),
    Rejected(9, R.color.accent, R.string.rejected, R.string.rejected),
    Expired(103, R.color.black_54, R.string.expired, R.string.expired),
    Expiration(104, R.color.black_54, R.string.expiration, R.string.expiration),
    Closed(105, R.color.accent, R.string.closed, R.string.closed);

    ApplicationStatus(int value, int colorResId, int rawValueResId, int employerJobsListApplicantsStatusResId) {
        this.value = value;
        this.colorResId = colorResId;
        this.rawValueResId = rawValueResId;
        this.employerJobsListApplicantsStatus = employerJobsListApplicantsStatusResId;
    }

    /**
     * Linear search over values(), for example from(9) gives Rejected and from(3) gives Unknown.
     */
    public static ApplicationStatus from(int value) {
        return new FunList<>(ApplicationStatus.values()).first(item -> item.getValue() == value, Unknown);
    }

    public int getValue() {
        return value;
    }

    /**
     * Ignores the constant it is called on and only compares the current time to the given date.
     * It is true only when now is strictly after that date.
     */
    public boolean hasExpired(DateTime expirationDate) {
        return DateTime.now().isAfter(expirationDate);
    }

    public int getColorResId() {
        return colorResId;
    }

    public int getEmployerJobsListApplicantsStatus() {
        return employerJobsListApplicantsStatus;
    }

    @Override
    public String toString() {
        // A resource id of 0 means no text resource, so the enum name is used instead.
        return rawValueResId != 0 ? Strings.getText(rawValueResId) : super.toString();
    }

    private final int value;
    private final int colorResId;
    private final int rawValueResId;
    private final int employerJobsListApplicantsStatus;
}
