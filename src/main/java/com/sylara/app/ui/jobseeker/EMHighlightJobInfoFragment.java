/*
 * Info screen for a highlighted job. Its one button records the choice in the parent's state under
 * HIGHLIGHT_KEY and closes itself.
 */
package com.sylara.app.ui.jobseeker;

import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.ui.common.BaseFragment;

@WithToolbar(title = R.string.urgent_job, withBack = true)
public class EMHighlightJobInfoFragment extends BaseFragment {
    public static final String HIGHLIGHT_KEY= "HIGHLIGHT_KEY";
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_highlight_job_info;
    }


    @OnClick(R.id.get_highlight_job)
    void getHighlightJob (){
        // The flag is written to the parent's state, not this fragment's, so it is still there
        // after this screen closes.
        getStateHandler().getParentState().putBoolean(HIGHLIGHT_KEY,true);
        closeFragment();
    }
}
