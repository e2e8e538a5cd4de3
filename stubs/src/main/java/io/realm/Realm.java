// Stand-in for the old Realm API (0.8x): no registry serves a Realm that runs here, so the rows live
// in memory, one store per configuration name, for as long as the process runs. A row replaces the
// row of its class with the same @PrimaryKey value.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {
    private static final Map<String, Realm> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private final Map<Class<?>, Table> schema = new HashMap<>();

    private Realm() {
        // A new in-memory store starts at the configured schema version, so no migration runs.
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found");
        }
        Realm realm = stores.get(defaultConfiguration.name);
        if (realm == null) {
            realm = new Realm();
            stores.put(defaultConfiguration.name, realm);
        }
        return realm;
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        Table table = schema.get(clazz);
        if (table == null) {
            table = new Table();
            schema.put(clazz, table);
        }
        return table;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        // The rows stay in memory for the process, as Realm's stay on disk once an instance closes.
    }

    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        rows(object.getClass()).put(primaryKey(object), object);
        object.realm = this;
        return object;
    }

    synchronized LinkedHashMap<Object, RealmObject> rows(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    synchronized void remove(RealmObject object) {
        rows(object.getClass()).values().remove(object);
        object.realm = null;
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no primary key");
    }
}
