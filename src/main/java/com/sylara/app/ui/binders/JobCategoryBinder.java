/*
 * Shows a job category either as a filled field, with a label, dark text, side padding and an edit
 * icon, or as an empty placeholder.
 */
package com.sylara.app.ui.binders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.ui.binders.base.Binder1;
import com.sylara.app.utils.Strings;

public class JobCategoryBinder extends Binder1<JobCategory> {

    @InjectView(value = R.id.job_category_lbl)
    TextView jobCategoryLbl;

    @InjectView(value = R.id.job_category_edit)
    TextView jobCategoryEdit;

    @InjectView(value = R.id.job_category_edit_btn)
    ImageView jobCategoryEditBtn;

    public JobCategoryBinder(View view) {
        super(view);
    }

    @Override
    public void bindTo(JobCategory data) {
        super.bindTo(data);

        //adapt UI for jobCategory name
        if (Strings.hasValue(data.getCategoryName())) {
            jobCategoryEdit.setText(data.getCategoryName());
            jobCategoryEdit.setSelected(true);

            jobCategoryLbl.setVisibility(View.VISIBLE);

            // getDimension returns pixels as a float and the cast truncates, so 40.5 px becomes
            // 40.
            int pad = (int) getView().getContext().getResources().getDimension(R.dimen.font_16);
            jobCategoryEdit.setPadding(pad, 0, pad, 0);

            jobCategoryEdit.setTextColor(getView().getContext().getResources().getColor(R.color.black_87));
            jobCategoryEditBtn.setVisibility(View.VISIBLE);
        } else {
            jobCategoryEdit.setText(R.string.job_category);
            jobCategoryEdit.setSelected(false);

            // INVISIBLE keeps the label's space so the field does not shift, while the icon below
            // uses GONE and frees its space.
            jobCategoryLbl.setVisibility(View.INVISIBLE);
            jobCategoryEdit.setPadding(0, 0, 0, 0);

            jobCategoryEdit.setTextColor(getView().getContext().getResources().getColor(R.color.black_24));
            jobCategoryEditBtn.setVisibility(View.GONE);
        }
    }
}
