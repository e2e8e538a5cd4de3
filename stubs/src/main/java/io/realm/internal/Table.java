// Stand-in for the old Realm API (0.8x): the schema of one class's table, as a migration edits it.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Table {
    private final List<String> columns = new ArrayList<>();
    private final Set<Long> searchIndexes = new HashSet<>();
    private String primaryKey;

    public long addColumn(ColumnType type, String name) {
        columns.add(name);
        return columns.size() - 1;
    }

    public void setPrimaryKey(String name) {
        primaryKey = name;
    }

    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }
}
