/*
 * Gives subclasses the Realm instance built from the default configuration that RealmProvider
 * installs.
 */
package com.sylara.app.data.realm;

import android.content.Context;

import io.realm.Realm;

public class RLMBaseProvider {

    public static Realm getRealmManager(Context context) {
        return Realm.getDefaultInstance();
    }

}
