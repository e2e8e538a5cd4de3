/*
 * Holds the backend settings as constants: relative endpoint paths, a few absolute URLs, and two
 * paging sizes. Accessors read the base URLs and the support address details from app state each
 * time they are called. Path segments in braces, such as {id} or {jobId} and {userId}, follow
 * Retrofit's path-placeholder syntax.
 */
package com.sylara.app.data;

import com.sylara.app.App;
import com.sylara.app.rocky.Device;

import java.util.Locale;

public class ApiConfig {
    /**
     * Fixed client identifier string for this platform.
     */
    public static final String source = "Android";

    public static final String fileUploadUrl = "https://filemanager.hiring.example/";

    public static final String addressUrl = "https://geocoder.hiring.example/v1/system/address";
    /**
     * From here on the paths carry no leading slash, so Retrofit resolves them relative to the
     * configured base URL's path rather than its root.
     */
    public static final String jobseekersUrl = "seekers";
    public static final String jobseekerUrl = "seekers/{id}";
    public static final String jobsUrl = "jobs";
    public static final String jobUrl = "jobs/{id}";
    public static final String complaintsUrl = "complaints";
    public static final String newApplicationsCountUrl = "stats/user/updates/applications";
    public static final String viewJobUrl = "jobs/{id}/view";
    public static final String ownerUrl = "owners/{id}";
    public static final String loginUrl = "auth/plain/login";
    public static final String googleLoginUrl = "auth/google/login";
    public static final String facebookLoginUrl = "auth/facebook/login";
    public static final String registerUrl = "auth/plain/register";
    public static final String resetPasswordUrl = "auth/plain/resetPassword";
    public static final String logoutUrl = "auth/logout";
    public static final String jobStatusUrl = "user/jobs/{id}/status";
    public static final String profileUrl = "user/profile";
    public static final String updateJobUrl = "user/jobs/{id}";
    public static final String phoneVerification = "user/phone/verification";
    public static final String messageUrl = "chat/inbox/{id}";
    public static final String messagesUrl = "chat/inbox";
    public static final String newMessagesCountUrl = "stats/user/updates/chats";
    public static final String blockUrl = "chat/block/{id}";
    public static final String hideUrl = "chat/hide/{id}";
    public static final String messageSendUrl = "chat/send";
    public static final String phone = "user/phone";
    public static final String systemSettingsUrl = "system/settings";
    public static final String systemSettingsApplicationsUrl = "system/settings/application";
    public static final String jobsApplicants = "user/jobs/applicants";
    public static final String applicants = "user/jobs/applicants/{id}";
    public static final String applicationsHistoryUrl = "user/applications/history/all";
    public static final String applicationHistoryUrl = "user/applications/history/{id}";
    public static final String settingsUrl = "user/settings";
    public static final String trackUser = "user/track";
    public static final String employerJobsUrl = "user/jobs";
    public static final String companyUrl = "user/company";
    public static final String applications = "user/applications";
    public static final String applicationUrl = "user/applications/status/{id}";
    public static final String applicantsStatusesHistory = "user/jobs/{jobId}/applicants/{userId}/status/history";
    public static final String leadsUrl = "leads";
    public static final String deviceUrl = "user/device";
    /**
     * Prefix string for default profile images, not a URL.
     */
    public static final String defaultProfileImageArtifact = "default_";
    public static final String tosUrl = "http://hiring.example/tos/";
    /**
     * Two separate sizes, 24 and 32, so a page shown in the app and a page fetched from the server
     * do not hold the same number of items.
     */
    public static final int itemsPerPage = 24;
    public static final int serverPageSize = 32;

    /**
     * Read from apiPreferences on every call. JTProvider calls it only once, when its Instance is
     * built, so a later change here does not reach the existing Retrofit adapter.
     */
    public static final String getBaseUrl() {
        return App.getAppState().apiPreferences.getBaseUrl();
    }

    public static final String getFileManagerBaseUrl() {
        return App.getAppState().apiPreferences.getFileManagerBaseUrl();
    }

    /**
     * Puts the device language code and the current role into the address's local part; for
     * example, language en in owner mode yields the tags en and employer, and any other mode
     * yields jobseeker.
     */
    public static String getSupportEmail() {
        return String.format(
                "support+android+%s+%s@hiring.example",
                Locale.getDefault().getLanguage(),
                App.getAppState().isOwnerMode() ? "employer" : "jobseeker");
    }

    /**
     * Delegates to Device; JTProvider sends the same value in the X-LANGUAGE header of every
     * request.
     */
    public static String getLanguage() {
        return Device.getLanguage();
    }
}
