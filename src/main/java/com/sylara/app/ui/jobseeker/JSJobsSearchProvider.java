/*
 * Wraps a JobListProvider so a search-categories widget row is inserted before the jobs whenever
 * the categories provider has data. That extra row shifts every job index by one in get and adds
 * one to getCount. init, refresh and cancel go to both providers, and the categories provider's
 * change, init and refresh events are passed on as this provider's own.
 */
package com.sylara.app.ui.jobseeker;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.JobListProvider;

public class JSJobsSearchProvider extends JobListProvider {

    /**
     * This id marks the synthetic Job returned for the categories widget row, so row
     * classification can tell it apart from real jobs.
     */
    public static final int SEARCH_CATEGORIES_WIDGET = -6;

    public final JSJobListFragment.JSWidgetJobCategoryProvider categoriesProvider;

    public JSJobsSearchProvider(RockyRetrofitCallerInterface parent, Position position) {
        super(parent, position);

        categoriesProvider = new JSJobListFragment.JSWidgetJobCategoryProvider(parent);
        categoriesProvider.addDataSetChangeListener(() -> {
            // Category changes are not announced while the job list is empty, since getCount stays
            // 0 and the widget row would not appear.
            if(isEmpty()) {
                return;
            }
            notifyDataSetChanged();
        });
        categoriesProvider.addInitListener(this::onInit);
        categoriesProvider.addRefreshListener(this::onRefresh);
    }

    @Override
    public Job get(int position) {
        // With categories present and 5 jobs, getCount returns 6. get(0) returns the widget Job,
        // and get(3) reads job index 2 from the superclass.
        if (position == 0 && !categoriesProvider.isEmpty()) {
            return new Job() {
                {
                    id = SEARCH_CATEGORIES_WIDGET;
                }
            };
        }
        int topOffset = !categoriesProvider.isEmpty() ? -1 : 0;
        return super.get(position + topOffset);
    }

    @Override
    public void init() {
        super.init();
        categoriesProvider.init();
    }

    @Override
    public void refresh() {
        super.refresh();
        categoriesProvider.refresh();
    }

    @Override
    public void cancel() {
        super.cancel();
        categoriesProvider.cancel();
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // The widget row is added only when there is at least one job, so an empty search stays at
        // a count of 0.
        if (count != 0) {
            count += !categoriesProvider.isEmpty() ? 1 : 0;
        }
        return count;
    }
}
