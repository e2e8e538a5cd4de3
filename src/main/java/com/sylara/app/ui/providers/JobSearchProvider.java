/*
 * Job list provider for one search: after the base constructor sets the position, it fills the
 * inherited query and category fields.
 */
package com.sylara.app.ui.providers;

import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

public class JobSearchProvider extends AbstractJobListProvider {

    public JobSearchProvider(RockyRetrofitCallerInterface callerInterface, String query,
                             JobCategory category, Position searchPosition) {
        super(callerInterface, searchPosition);
        this.category = category;
        this.query = query;
    }

}
