/*
 * Carries a rejected Applicant and a flag telling whether it was shortlisted; both are fixed by
 * the constructor.
 */
package com.sylara.app.events;

import com.sylara.app.data.profile.model.Applicant;

public class RejectApplicantAbsoluteEvent {
    final Applicant applicant;
    final boolean isShortlisted;

    public RejectApplicantAbsoluteEvent(Applicant applicant, boolean isShortlisted) {
        this.applicant = applicant;
        this.isShortlisted = isShortlisted;
    }

    public Applicant getApplicant() {
        return applicant;
    }

    public boolean isShortlisted() {
        return isShortlisted;
    }
}
