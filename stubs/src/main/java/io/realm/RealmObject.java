// Stand-in for the old Realm API (0.8x): a row kept in memory by the Realm that stored it.
package io.realm;

public abstract class RealmObject {
    Realm realm;

    public void removeFromRealm() {
        if (realm != null) {
            realm.remove(this);
        }
    }
}
