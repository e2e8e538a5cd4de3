/*
 * Holds the single Applicant the event is about, fixed at construction and exposed through
 * getApplicant.
 */
package com.sylara.app.events;

import com.sylara.app.data.profile.model.Applicant;

//Employer Mark ApplicantCard.isShortlisted
public class ShortlistedAbsoluteEvent {
    final Applicant applicant;

    public ShortlistedAbsoluteEvent(Applicant applicant) {
        this.applicant = applicant;
    }

    public Applicant getApplicant() {
        return applicant;
    }
}
