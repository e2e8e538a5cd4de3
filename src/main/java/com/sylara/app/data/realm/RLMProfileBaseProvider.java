/*
 * Reads, stores and removes the single stored profile through the default Realm configuration. It
 * also offers a company delete that mirrors the company provider's. Each method gets a Realm from
 * the base provider, then either queries with findFirst or writes inside executeTransaction.
 */
package com.sylara.app.data.realm;

import android.content.Context;

import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.realm.model.RLMCompany;
import com.sylara.app.data.realm.model.RLMProfile;
import com.sylara.app.rocky.log.Logger;

final class RLMProfileBaseProvider extends RLMBaseProvider {

    public static Profile getProfile(Context context) {
        RLMProfile rlmProfile = getRealmManager(context).where(RLMProfile.class).findFirst();

        Logger.d("Realm: Get profile %s", rlmProfile);

        // Returns null when no profile row exists; otherwise it converts the first row found back
        // into a Profile.
        return rlmProfile != null ? rlmProfile.getProfile() : null;
    }

    public static void setProfile(Context context, final Profile profile) {
        Logger.d(RLMProfileBaseProvider.class, "Store profile %s", profile);

        getRealmManager(context)
                .executeTransaction(realm -> {
                    // copyToRealmOrUpdate writes the wrapped profile, updating a matching stored
                    // row rather than adding a second one.
                    RLMProfile rlmProfile = realm.copyToRealmOrUpdate(new RLMProfile(profile));
                });
    }

    public static void deleteProfile(Context context) {
        getRealmManager(context)
                .executeTransaction(realm -> {
                    RLMProfile rlmProfile = realm
                            .where(RLMProfile.class)
                            .findFirst();

                    // An empty profile table leaves the transaction with no change.
                    if (rlmProfile != null) {
                        rlmProfile.removeFromRealm();
                    }
                });
    }

    /**
     * The same as RLMCompanyBaseProvider.deleteCompany, which RealmProvider uses. It removes only
     * the first company row.
     */
    public static void deleteCompany(Context context) {
        getRealmManager(context)
                .executeTransaction(realm -> {
                    RLMCompany rlmCompany = realm
                            .where(RLMCompany.class)
                            .findFirst();

                    // A missing company row makes this call a no-op.
                    if (rlmCompany != null) {
                        rlmCompany.removeFromRealm();
                    }
                });
    }

}
