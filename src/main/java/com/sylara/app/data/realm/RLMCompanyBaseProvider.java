package com.sylara.app.data.realm;

import android.content.Context;

import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.realm.model.RLMCompany;
import com.sylara.app.rocky.log.Logger;

final class RLMCompanyBaseProvider extends RLMBaseProvider {

    public static Company getCompany(Context context) {
        // Reads only the first stored company, and returns null when none is stored.
        RLMCompany rlmCompany = getRealmManager(context)
                .where(RLMCompany.class)
                .findFirst();

        Logger.d("Realm: Get company %s", rlmCompany);

        return rlmCompany != null ? rlmCompany.getCompany() : null;
    }

    public static void setCompany(Context context, final Company company) {
        Logger.d(RLMCompanyBaseProvider.class, "Store company %s", company);

        getRealmManager(context)
                .executeTransaction(realm -> {
                    // Updates the row with the same primary key instead of adding a second one.
                    RLMCompany rlmCompany = realm.copyToRealmOrUpdate(new RLMCompany(company));
                });
    }

    public static void deleteCompany(Context context) {
        getRealmManager(context)
                .executeTransaction(realm -> {
                    // Only the first company row is removed, and nothing happens when none exists.
                    RLMCompany rlmCompany = realm
                            .where(RLMCompany.class)
                            .findFirst();

                    if (rlmCompany != null) {
                        rlmCompany.removeFromRealm();
                    }
                });
    }

}
