/*
 * Adds one placeholder "rate us" job at display index 2 of the inherited job list when the rate
 * prompt should appear. getCount grows by one and get shifts later indices, so the placeholder
 * sits between the real items. A search position event replaces the position and clears the list.
 */
package com.sylara.app.ui.providers;

import com.sylara.app.App;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.events.absolute.SearchPositionUpdateEvent;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.squareup.otto.Subscribe;

public class JobListProvider extends AbstractJobListProvider {

    public static final int RATE_US_ID = -2;
    private static final int RATE_WIDGET_POSITION = 2;

    @Override
    public int getCount() {
        int result = super.getCount();
        if(shouldShowRateWidget()) {
            result += 1;
        }
        return result;
    }

    @Override
    public Job get(int index) {
        if(shouldShowRateWidget()) {
            if(index == RATE_WIDGET_POSITION) {
                // A new placeholder is built on every call; callers recognise it by RATE_US_ID
                // rather than by identity.
                return new Job() {
                    {
                        id = RATE_US_ID;
                    }
                };
            } else if(RATE_WIDGET_POSITION < index) {
                return super.get(index - 1);
            }
        }
        return super.get(index);
    }

    public JobListProvider(RockyRetrofitCallerInterface caller, Position searchPosition) {
        super(caller, searchPosition);
    }

    /**
     * Requires an authorized user, a rate prompt not yet shown, preferences asking for it, and
     * more than two real items. With exactly 3 items the count becomes 4 and item 2 moves to index
     * 3.
     */
    private boolean shouldShowRateWidget() {
        return App.getAppState().isAuthorized()
                    && !App.getAppState().userPreferences.isRateWasShown()
                    && App.getAppState().userPreferences.shouldShowRate()
                    && RATE_WIDGET_POSITION < super.getCount();
    }

    @Subscribe
    public void updateLocation(SearchPositionUpdateEvent event) {
        // Switches to the new search position and clears the loaded jobs.
        this.position = event.getSearchPosition();
        clear();
    }
}
