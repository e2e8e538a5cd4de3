// Stand-in for the old Realm API (0.8x): a query over the rows of one class.
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public E findFirst() {
        for (RealmObject row : realm.rows(clazz).values()) {
            return clazz.cast(row);
        }
        return null;
    }
}
