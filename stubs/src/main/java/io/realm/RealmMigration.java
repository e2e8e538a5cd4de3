// Stand-in for the old Realm API (0.8x): a schema upgrade step, run when a stored schema is older.
package io.realm;

public interface RealmMigration {
    long execute(Realm realm, long version);
}
