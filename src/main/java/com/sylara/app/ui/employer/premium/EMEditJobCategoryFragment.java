/*
 * Lets the user pick a job category from a paged list. The caller passes the current code through
 * createBundle. EMJobCategoryProvider loads the categories, which are laid out in a wrapping flow,
 * and the row whose code matches the passed code is shown selected. Tapping a row writes its code
 * into the parent state under JOB_CATEGORY_OUTPUT_KEY and closes the screen. Every data-set change
 * also copies the loaded categories into app state.
 */
package com.sylara.app.ui.employer.premium;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.base.BasePagingListFragment;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.EMJobCategoryProvider;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

@WithToolbar(title = R.string.select_job_category, withBack = true)
public class EMEditJobCategoryFragment extends BasePagingListFragment<JobCategory, EMJobCategoryProvider> {

    public static final String JOB_CATEGORY_CODE_KEY = "JOB_CATEGORY_CODE_KEY";
    /**
     * The caller reads the chosen code from its own state under this key after the screen closes.
     */
    public static final String JOB_CATEGORY_OUTPUT_KEY = "JOB_CATEGORY_OUTPUT_KEY";

    private String selectedJobCategoryCode;

    public static Bundle createBundle(String jobCategoryCode) {
        Bundle bundle = new Bundle();
        bundle.putString(JOB_CATEGORY_CODE_KEY, jobCategoryCode);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, normally by createBundle. A missing key leaves the code null, and
        // then no row matches in bindTo.
        selectedJobCategoryCode = getArguments().getString(JOB_CATEGORY_CODE_KEY);
    }

    @Override
    protected EMJobCategoryProvider initProvider(RockyRetrofitCallerInterface callerInterface) {
        return new EMJobCategoryProvider(callerInterface);
    }

    @Override
    protected JTAdapter<JobCategory> initAdapter(EMJobCategoryProvider provider) {
        return new JobCategoryAdapter(provider);
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_content;
    }

    @Override
    protected int getErrorLayoutId() {
        return R.layout.section_error;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.swipe_refresh_list;
    }

    @Override
    protected void initList() {
        // The flow layout places category chips side by side and wraps them onto new rows.
        list.setLayoutManager(new FlowLayoutManager());
        list.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cold_grey_100));

        int margin8 = (int) getResources().getDimension(R.dimen.margin_8);
        // Side and top padding use margin_8 while the bottom is 0, so the last row runs to the
        // list's edge.
        list.setPadding(margin8, margin8, margin8, 0);

        // The whole loaded source is stored in app state again on each change, so that copy tracks
        // the pages loaded so far.
        provider.addDataSetChangeListener(() -> App.getAppState().setJobCategories(provider.getSource()));
    }

    /**
     * The adapter is an inner class so each binder it creates can reach the fragment's selected
     * code and closeFragment.
     */
    public class JobCategoryAdapter extends JTAdapter<JobCategory> {

        public JobCategoryAdapter(AsyncProvider<JobCategory> provider) {
            super(provider);
        }

        @Override
        protected JTBinder<JobCategory> createBinder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job_category, parent, false);
            return new JobCategoryBinder(view);
        }
    }

    public class JobCategoryBinder extends JTBinder<JobCategory> {

        @InjectView(R.id.job_category_txt)
        TextView jobCategoryTxt;

        JobCategory jobCategory;

        public JobCategoryBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(JobCategory jobCategory) {
            super.bindTo(jobCategory);

            // Codes are compared, not names. The selected state lets the row's styling mark the
            // current category.
            jobCategoryTxt.setSelected(jobCategory.getCode().equals(selectedJobCategoryCode));
            jobCategoryTxt.setText(jobCategory.getCategoryName());

            // selectCategory reads this field, so a row must be bound before it is clicked.
            this.jobCategory = jobCategory;
        }

        @OnClick(R.id.job_category_txt)
        public void selectCategory() {
            // The result is written into the parent state before closing, so it is already there
            // when the parent screen returns.
            getStateHandler().getParentState().putString(JOB_CATEGORY_OUTPUT_KEY, jobCategory.getCode());
            closeFragment();
        }
    }

}
