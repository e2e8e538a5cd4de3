/*
 * Provides the base for job-search list screens, typed by the provider they page through.
 * onLocationButtonClick opens the map screen in edit mode at the provider's current position, with
 * the user's location shown and a "select location" title.
 */
package com.sylara.app.ui.jobseeker;

import com.sylara.app.R;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.ui.base.BasePagingListFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.AbstractJobListProvider;
import com.sylara.app.utils.Strings;

public abstract class JSSearchListFragment<T extends AbstractJobListProvider> extends BasePagingListFragment<Job, T> {

    protected void onLocationButtonClick() {
        // getFragment() supplies the parent of the map screen, mirroring how ChangeCityBinder
        // passes its owning fragment.
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle(JTMapSettings.withPosition(provider.getPosition())
                        .inEditMode()
                        .showUserLocation()
                        .setBarSettings(Strings.getText(R.string.select_location), null)))
                .withParent(getFragment())
                .open();
    }
}
