// Stand-in for the old Realm API (0.8x): the column types a migration can add.
package io.realm.internal;

public enum ColumnType {
    BOOLEAN, INTEGER, FLOAT, DOUBLE, STRING, BINARY, DATE, LINK, LINK_LIST
}
