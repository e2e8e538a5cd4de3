/*
 * Upgrades an older Realm database on the device to schema version 5 by running a chain of version
 * checks in order. Each check bumps the version, so the next check can fire. Steps 0, 3 and 4 give
 * the company, system settings and location tables a string token primary key with a search index,
 * plus a string representation column. Steps 1 and 2 only advance the number.
 */
package com.sylara.app.data.realm;

import com.sylara.app.data.realm.model.RLMCompany;
import com.sylara.app.data.realm.model.RLMLocation;
import com.sylara.app.data.realm.model.RLMSystemSettings;
import com.sylara.app.rocky.log.Logger;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

public class Migration implements RealmMigration {

    @Override
    public long execute(Realm realm, long version) {
        Logger.d(">>> Migrate to version %s", version);

        // The blocks run in sequence because version is incremented in place, so a database at
        // version 0 passes through all five and ends at 5.
        if (version == 0) {
            Table clientSource = realm.getTable(RLMCompany.class);
            configDefaultTable(clientSource);
            version++;
        }

        if (version == 1) {
            version++;
        }

        if (version == 2) {
            version++;
        }

        if (version == 3) {
            Table clientSource = realm.getTable(RLMSystemSettings.class);
            configDefaultTable(clientSource);
            version++;
        }

        if (version == 4) {
            Table clientSource = realm.getTable(RLMLocation.class);
            configDefaultTable(clientSource);
            version++;
        }

        // Returns the version the schema ends at; any starting version above 4 comes back
        // unchanged.
        return version;
    }

    /**
     * The token column must exist before setPrimaryKey can name it; idIndex is the column position
     * addColumn returned, reused for the search index.
     */
    private void configDefaultTable(Table clientSource) {
        long idIndex = clientSource.addColumn(ColumnType.STRING, "token");
        clientSource.addColumn(ColumnType.STRING, "representation");
        clientSource.setPrimaryKey("token");
        clientSource.addSearchIndex(idIndex);
    }

}
