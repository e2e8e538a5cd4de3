/*
 * Reads, stores and removes the single stored company. Each call opens a Realm from the default
 * configuration and closes it in a finally block, so the handle is released even when the query or
 * transaction throws.
 */
package com.sylara.app.data.realm;

import android.content.Context;

import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.realm.model.RLMCompany;
import com.sylara.app.rocky.log.Logger;

import io.realm.Realm;

final class RLMCompanyBaseProvider extends RLMBaseProvider {

    public static Company getCompany(Context context) {
        Realm realmInstance = getRealmManager(context);
        try {
            RLMCompany rlmCompany = realmInstance
                    .where(RLMCompany.class)
                    .findFirst();

            Logger.d("Realm: Get company %s", rlmCompany);

            // findFirst yields null on an empty table, so null is returned. Otherwise getCompany
            // converts the row as the return value is computed, which happens before the finally
            // block closes the Realm.
            return rlmCompany != null ? rlmCompany.getCompany() : null;
        } finally {
            realmInstance.close();
        }
    }

    public static void setCompany(Context context, final Company company) {
        Logger.d(RLMCompanyBaseProvider.class, "Store company %s", company);

        Realm realmInstance = getRealmManager(context);
        try {
            realmInstance
                    .executeTransaction(realm -> {
                        // copyToRealmOrUpdate inserts the wrapped company or overwrites the row
                        // with the same token primary key, inside a transaction that Realm commits
                        // when the lambda returns normally.
                        RLMCompany rlmCompany = realm.copyToRealmOrUpdate(new RLMCompany(company));
                    });
        } finally {
            realmInstance.close();
        }
    }

    public static void deleteCompany(Context context) {
        Realm realmInstance = getRealmManager(context);
        try {
            realmInstance
                    .executeTransaction(realm -> {
                        RLMCompany rlmCompany = realm
                                .where(RLMCompany.class)
                                .findFirst();

                        // Nothing is stored, so nothing changes; when rows exist, only the first
                        // found is removed.
                        if (rlmCompany != null) {
                            rlmCompany.removeFromRealm();
                        }
                    });
        } finally {
            realmInstance.close();
        }
    }

}
