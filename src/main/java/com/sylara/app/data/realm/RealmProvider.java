/*
 * Configures Realm for the app and fronts the company, profile and system settings providers; each
 * of its methods passes straight through to one of them. The constructor installs the default
 * configuration at schema version 5, with Migration as the upgrade path. The providers'
 * getDefaultInstance calls rely on that configuration, so an instance must be built before any
 * provider is used. The constructor also registers on the app's Otto bus, so an AuthorizationEvent
 * stores the profile it carries.
 */
package com.sylara.app.data.realm;

import android.content.Context;

import com.sylara.app.App;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.system.model.SystemSettings;
import com.sylara.app.events.AuthorizationEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmProvider {

    public RealmProvider() {
        // Schema version 5 matches the final step of Migration; a database stored at a lower
        // version is upgraded through those steps when first opened.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(App.getContext())
                .schemaVersion(5)
                .migration(new Migration())
                .build();

        Realm.setDefaultConfiguration(realmConfiguration);

        // Registration lets Otto deliver AuthorizationEvent to the subscribe method below; events
        // posted before construction are not received by this instance.
        App.getBus().register(this);
    }

    @Subscribe
    public void onProfileCreated(AuthorizationEvent e) {
        Profile profile = e.getProfile();
        // Uses the application context, since the event carries no context of its own.
        RLMProfileBaseProvider.setProfile(App.getContext(), profile);
    }

    // Realm operations

    public Company getCompany(Context context) {
        return RLMCompanyBaseProvider.getCompany(context);
    }

    public void updateCompany(Context context, Company data) {
        RLMCompanyBaseProvider.setCompany(context, data);
    }

    public Profile getProfile(Context context) {
        return RLMProfileBaseProvider.getProfile(context);
    }

    public void updateProfile(Context context, Profile data) {
        RLMProfileBaseProvider.setProfile(context, data);
    }

    public void deleteCompany(Context context) {
        RLMCompanyBaseProvider.deleteCompany(context);
    }

    public void deleteProfile(Context context) {
        RLMProfileBaseProvider.deleteProfile(context);
    }

    public void setSystemSettings(Context context, SystemSettings settings) {
        RLMSystemSettingsProvider.setSystemSettings(context, settings);
    }

    public void deleteSystemSettings(Context context) {
        RLMSystemSettingsProvider.deleteSystemSettings(context);
    }

    public SystemSettings getSystemSettings(Context context) {
        // May return the provider's cached settings when no row is stored.
        return RLMSystemSettingsProvider.getSystemSettings(context);
    }
}
