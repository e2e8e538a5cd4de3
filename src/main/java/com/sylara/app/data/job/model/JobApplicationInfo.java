/*
 * Describes one job application as its applicant sees it: the job, the application status, images,
 * a viewed flag and the last chat message. Display statuses are worked out from the stored status
 * and the expiration date. The time left before expiration is shown as total hours, minutes and
 * seconds.
 */
package com.sylara.app.data.job.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.utils.Images;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;

import java.util.Locale;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public class JobApplicationInfo {

    public int jobId;
    public String jobDescription;
    public DateTime expirationDate;
    public boolean jobIsActive;
    public ApplicationStatus status;
    public DateTime statusChangedDate;
    public DateTime interviewDate;
    public String jobImageUrl640;
    public String jobImageUrl160;

    public String timeLeftToExpirationString() {
        return timeLeftToExpirationString(DateTime.now());
    }

    public Period timeLeftToExpiration(DateTime from) {
        // The day-time period type has no years, months or weeks, so the whole span lands in days,
        // hours, minutes and seconds. If from is after expirationDate, the fields come out
        // negative.
        return new Period(from.getMillis(), expirationDate.getMillis(), PeriodType.dayTime());
    }

    public String timeLeftToExpirationString(DateTime from) {
        Period expirePeriod = timeLeftToExpiration(from);
        return timeLeftToExpirationFromPeriod(expirePeriod);
    }

    public String timeLeftToExpirationFromPeriod(Period expirePeriod) {
        // Days are folded into hours, so 1 day 2 h 3 min 4 s gives "26:03:04". Locale.ENGLISH
        // keeps the digits ASCII on every device locale.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                expirePeriod.getDays() * 24 + expirePeriod.getHours(),
                expirePeriod.getMinutes(),
                expirePeriod.getSeconds());
    }

    public ApplicationStatus getJobStatus() {
        // Only Applied is remapped: to Expired once expirationDate has passed, otherwise to
        // Expiration; every other status is returned as stored.
        return status == ApplicationStatus.Applied
                ? status.hasExpired(expirationDate)
                ? ApplicationStatus.Expired
                : ApplicationStatus.Expiration
                : status;
    }

    public ApplicationStatus getApplicantStatus() {
        // Unlike getJobStatus, an unexpired Applied stays Applied here; only an expired Applied
        // becomes Expired.
        return status == ApplicationStatus.Applied && status.hasExpired(expirationDate) ? ApplicationStatus.Expired : status;
    }

    public boolean hasImage() {
        // Only the 640 URL is checked; a URL containing "default_" counts as no image, and the 160
        // URL is ignored.
        return Strings.hasValue(jobImageUrl640) && !jobImageUrl640.contains("default_");
    }

    public int getDefaultAvatarRes(Context context) {
        // Fallback avatar resource, chosen by Images from jobId when hasImage is false.
        return Images.getJobDefaultAvatarResource(context, jobId);
    }

    /**
     * Read from the JSON key "isRead"; setViewed can only set it to true, and nothing here clears
     * it.
     */
    @JsonProperty("isRead")
    boolean viewed;

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed() {
        viewed = true;
    }

    public void setShortlisted() {
        // Changes only this local copy; getJobStatus and getApplicantStatus then return
        // Shortlisted unchanged.
        status = ApplicationStatus.Shortlisted;
    }

    @JsonProperty("lastChatMessage")
    private Message message;

    public boolean hasMessage() {
        // A message whose content type is not 0 counts as no message, although lastMessage still
        // returns it.
        return message != null && message.content.type == 0;
    }

    public Message lastMessage() {
        return message;
    }
}
