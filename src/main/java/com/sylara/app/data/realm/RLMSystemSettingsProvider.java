/*
 * Stores system settings in Realm and mirrors the last value read or written in a static field.
 * When the table has no row, reads fall back to that cached value.
 */
package com.sylara.app.data.realm;

import android.content.Context;

import com.sylara.app.data.realm.model.RLMSystemSettings;
import com.sylara.app.data.system.model.SystemSettings;

final class RLMSystemSettingsProvider extends RLMBaseProvider {

    /**
     * Shared by every caller. setSystemSettings assigns it, and getSystemSettings reassigns it
     * whenever a stored row is found.
     */
    private static SystemSettings systemSettings;

    public static SystemSettings getSystemSettings(Context context) {
        RLMSystemSettings rlmSettings = getRealmManager(context).where(RLMSystemSettings.class).findFirst();

        // With no stored row, the previously cached value is returned, or null if none was ever
        // set.
        if (rlmSettings != null) {
            systemSettings = rlmSettings.getSettings();
        }

        return systemSettings;
    }

    public static void setSystemSettings(Context context, final SystemSettings settings) {
        // The cache is updated before the transaction runs, so it holds the new settings even if
        // the write throws.
        systemSettings = settings;

        getRealmManager(context)
                .executeTransaction(realm -> {
                    RLMSystemSettings rlmSettings = realm.copyToRealmOrUpdate(new RLMSystemSettings(settings));
                });
    }

    public static void deleteSystemSettings(Context context) {
        getRealmManager(context)
                .executeTransaction(realm -> {
                    RLMSystemSettings rlmSettings = realm.where(RLMSystemSettings.class).findFirst();

                    // With no stored row there is nothing to remove.
                    if (rlmSettings != null) {
                        rlmSettings.removeFromRealm();
                    }
                });
    }
}
