/*
 * Holds the single Applicant the event is about; it is set once by the constructor and never
 * changed.
 */
package com.sylara.app.events;

import com.sylara.app.data.profile.model.Applicant;

public class EmpApplyJobAbsoluteEvent {
    final Applicant applicant;

    public EmpApplyJobAbsoluteEvent(Applicant applicant) {
        this.applicant = applicant;
    }

    public Applicant getApplicant() {
        return applicant;
    }
}
