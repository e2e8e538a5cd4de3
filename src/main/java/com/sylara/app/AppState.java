/*
 * Holds the app's in-memory session: system settings, the signed-in profile, the employer's
 * company and the job categories. Each is loaded from local storage at construction and written
 * back whenever an update method replaces it. The profile and company getters return copies.
 * Callers change those objects through updateProfileData or updateCompanyData, which copy the
 * object, let a delegate edit it, then store the result. Being authorized means only that a
 * profile is held, and owner mode comes from the role in user preferences. logout clears the
 * stored state, preferences, Postman subscriptions and the Google sign-in.
 */
package com.sylara.app;

import android.content.Context;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.Auth;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.realm.RealmProvider;
import com.sylara.app.data.system.model.SystemSettings;
import com.sylara.app.events.DevicePositionChangedEvent;
import com.sylara.app.preferences.ApiPreferences;
import com.sylara.app.preferences.AppPreferences;
import com.sylara.app.preferences.MoveToDatabasePreferences;
import com.sylara.app.preferences.UserPreferences;
import com.sylara.app.preferences.UserStatsPreferences;
import com.sylara.app.pubnub.Postman;
import com.sylara.app.rocky.log.Logger;
import com.sylara.core.utils.ConnectionDetector;
import com.sylara.app.utils.FunList;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

public class AppState {
    public final AppPreferences appPreferences = new AppPreferences();
    public final ApiPreferences apiPreferences = new ApiPreferences();
    public final UserPreferences userPreferences = new UserPreferences();
    public final UserStatsPreferences userStatsPreferences = new UserStatsPreferences();
    public final MoveToDatabasePreferences moveToDatabasePreferences = new MoveToDatabasePreferences();
    private final Context context;
    private final RealmProvider realmProvider;
    private final Postman postman;
    private final ConnectionDetector connectionDetector;

    private SystemSettings systemSettings;

    // Authorization
    private Profile profile;
    /**
     * Loaded at construction only for an authorized employer; otherwise it stays null until
     * updateCompany is called.
     */
    private Company company;

    private FunList<JobCategory> jobCategories;

    public AppState(Context context) {
        this.context = context;
        this.realmProvider = new RealmProvider();
        this.postman = new Postman();

        App.getBus().register(this);
        App.getAbsoluteBus().register(this);

        //noinspection ConstantConditions
        connectionDetector = new ConnectionDetector(context);

        systemSettings = realmProvider.getSystemSettings(context);
        profile = realmProvider.getProfile(context);

        // The company is restored only when a stored profile exists and the saved role is
        // Employer, so the profile has to be read first.
        if (isAuthorized() && isOwnerMode()) {
            company = realmProvider.getCompany(context);
        }

        // Categories are kept in the Paper book named after App's simple name, under the key
        // jobCategories. An empty list is used when nothing has been written yet.
        jobCategories = io.paperdb.Paper
                .book(App.class.getSimpleName())
                .read("jobCategories", new FunList<JobCategory>());
    }

    public SystemSettings getSystemSettings() {
        // Never returns null. With nothing stored, each call returns a new default SystemSettings,
        // and changes made to it are not kept.
        return systemSettings == null ? new SystemSettings() : systemSettings;
    }

    /**
     * Passing null removes the stored settings as well as the cached ones.
     */
    public void updateSystemSettings(SystemSettings systemSettings) {
        this.systemSettings = systemSettings;
        if (systemSettings != null) {
            realmProvider.setSystemSettings(context, systemSettings);
        } else {
            realmProvider.deleteSystemSettings(context);
        }
    }

    /*
     * Profile
     */

    public Profile getProfile() {
        // Returns a copy, so a caller's edits do not reach the cached profile until the copy is
        // passed to updateProfile. Returns null when not authorized.
        return profile == null ? null : (Profile) profile.copy();
    }

    public void updateProfile(Profile profile) {
        if (profile != null) {
            // When a profile is already held, an incoming profile whose onboarding flag is false
            // takes the old value. A completed onboarding is therefore never switched back off. On
            // first login there is no old profile, and the flag is kept as given.
            if (isAuthorized() && !profile.onBoardingCompleted) {
                // Keep the already completed onboarding flag
                profile.onBoardingCompleted = this.profile.onBoardingCompleted;
            }

            this.profile = profile;
            // Only a non-null profile refreshes the Crashlytics identity, which is why logout
            // calls updateCrashlyticsUserIdentifier itself.
            updateCrashlyticsUserIdentifier();

            realmProvider.updateProfile(context, profile);
        } else {
            realmProvider.deleteProfile(context);
        }

        this.profile = profile;
    }

    /**
     * Updates the profile data.
     * @param updateDelegate Delegate to update the profile.
     */
    public void updateProfileData(FunList.Consumer<Profile> updateDelegate) {
        // With no profile, the delegate receives null, and that null passed on to updateProfile
        // deletes the stored profile.
        Profile profile = getProfile();

        updateDelegate.apply(profile);

        updateProfile(profile);
    }

    public boolean isOwnerMode() {
        // The role comes from user preferences, not from the profile, so this still answers after
        // the profile is cleared. logout relies on that.
        return getRole() == Role.Employer;
    }

    public Role getRole() {
        return userPreferences.getRole();
    }

    /**
     * Returns whether the user is authorized
     *
     * @return {@code true} if authorized.
     */
    public boolean isAuthorized() {
        return profile != null;
    }

    public Company getCompany() {
        // Returns a copy, as getProfile does; edits take effect only through updateCompany.
        return company == null ? null : company.copy();
    }

    public void updateCompany(Company company) {
        this.company = company;
        if (company != null) {
            realmProvider.updateCompany(context, company);
        } else {
            realmProvider.deleteCompany(context);
        }
    }

    /**
     * Updates the company data.
     * @param updateDelegate Delegate to update the company.
     */
    public void updateCompanyData(FunList.Consumer<Company> updateDelegate) {
        Company company = getCompany();

        updateDelegate.apply(company);

        updateCompany(company);
    }

    public Postman getPostman() {
        return postman;
    }

    public ConnectionDetector getConnectionDetector() {
        return connectionDetector;
    }

    /**
     * Tags crash reports with the profile id and with the role followed by the full name. When
     * signed out, it uses the device ANDROID_ID and "Anonymous" instead. It does nothing unless
     * Fabric has been initialized.
     */
    private void updateCrashlyticsUserIdentifier() {
        if (Fabric.isInitialized()) {
            if (isAuthorized()) {
                Crashlytics.setUserIdentifier(Long.toString(profile.id));
                Crashlytics.setUserName(String.format("%s %s", getRole(), profile.getFullName()));
            } else {
                String anonimousId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                Crashlytics.setUserIdentifier(anonimousId);
                Crashlytics.setUserName("Anonymous");
            }
        }
    }

    //region DevicePosition

    public boolean hasDevicePosition() {
        return !getDevicePosition().isUnknown();
    }

    public Position getDevicePosition() {
        return userPreferences.getLastDevicePosition();
    }

    /**
     * Stores the position as the last device position. It also seeds the last search position when
     * none is known, and gives the position to the profile when the profile has no known location.
     * DevicePositionChangedEvent is fired on the UI thread.
     */
    public void setDevicePosition(Position position) {
        userPreferences.setLastDevicePosition(position);

        if (userPreferences.getLastSearchPosition().isUnknown()) {
            userPreferences.setLastSearchPosition(position);
        }

        if (isAuthorized()) {
            if (App.getAppState().profile.location == null ||
                    App.getAppState().profile.location.isUnknown()) {
                // Only fills in a missing location; a known profile location is never overwritten
                // by the device position.
                setProfileLocation(position);
            }
        }

        App.runOnUI(() -> new DevicePositionChangedEvent().fire());
    }

    /**
     * Edits the cached profile in place, not a copy, and passes it to ProfileProvider.update with
     * an empty callback.
     */
    private void setProfileLocation(Position position) {
        App.getAppState().profile.setPosition(position);
        ProfileProvider.update(App.getAppState().profile, new RockyRetrofitEmptyCallback<>());
    }

    //endregion

    public void logout() {
        // The event fires before any state is cleared.
        new AnalyticsEvent(EventAction.Logout)
                .put("status", "completed")
                .fire();

        updateSystemSettings(null);
        updateProfile(null);
        // The profile is already null here, but the role is still readable because
        // userPreferences.logout runs only a few steps later.
        if (isOwnerMode()) {
            updateCompany(null);
        }

        apiPreferences.logout();
        appPreferences.logout();
        userPreferences.logout();
        moveToDatabasePreferences.logout();

        // Writes to the default Paper book, not the App-named book that holds jobCategories, so
        // the list from setJobCategories is unaffected here.
        Book paperBook = Paper.book();
        paperBook.write("FillProfileWidgetBinderOffsetKey", -1);
        paperBook.write("JobCategory_Cash", new FunList<JobCategory>());

        // The profile is null by now, so Crashlytics switches to the anonymous device id.
        updateCrashlyticsUserIdentifier();

        if (postman != null) {
            postman.unsubscribeAll();
        }

        // An IllegalStateException from sign-out is logged rather than thrown, so logout still
        // returns normally.
        try {
            Auth.GoogleSignInApi.signOut(App.get().getGoogleApiClient());
        } catch (IllegalStateException exception) {
            Logger.e(exception);
        }
    }

    public void setJobCategories(List<JobCategory> givenJobCategories) {
        // Replaces the whole cached list and saves it under the same book and key the constructor
        // reads.
        jobCategories = new FunList<>(givenJobCategories);
        Paper.book(App.class.getSimpleName()).write("jobCategories", jobCategories);
    }

    public JobCategory getCategoryByCode(String code) {
        // Returns the first category whose code equals the given one, or JobCategory.Default when
        // none matches, including when the list is empty.
        return jobCategories.first(jobCategory -> jobCategory.getCode().equals(code), JobCategory.Default);
    }
}
