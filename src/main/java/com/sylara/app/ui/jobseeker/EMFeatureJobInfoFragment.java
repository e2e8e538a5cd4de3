/*
 * Info screen for a featured job. Its one button records the choice in the parent's state under
 * FEATURE_KEY and closes itself.
 */
package com.sylara.app.ui.jobseeker;

import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.ui.common.BaseFragment;

@WithToolbar(title = R.string.featured_job, withBack = true)
public class EMFeatureJobInfoFragment extends BaseFragment {
    public static final String FEATURE_KEY = "FEATURE_KEY";

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_feature_job_info;
    }

    @OnClick(R.id.get_featured_job)
    void getFeaturedJob() {
        // The flag is written to the parent's state, not this fragment's, so it is still there
        // after this screen closes.
        getStateHandler().getParentState().putBoolean(FEATURE_KEY, true);
        closeFragment();
    }
}
