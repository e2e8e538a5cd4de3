/*
 * Lists profile entries as rows, after narrowing the entries that the base ProfileDataAdapter
 * built from the profile. getView picks one of two row layouts per entry and hands the row to a
 * binder whose fields are injected from the layout. A work-experience row shows a description and
 * then inflates one nested job row per parameter entry, each filled by ProfileJobDataBinder and
 * appended to a linear list, so a single adapter row can hold many jobs.
 */
package com.sylara.app.ui.employer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.profile.ProfileData;
import com.sylara.app.ui.profile.ProfileDataAdapter;
import com.sylara.app.ui.profile.ProfileDataType;
import com.sylara.app.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class JobseekerProfileDataAdapter extends ProfileDataAdapter {

    public JobseekerProfileDataAdapter(final BaseFragment parentFragment, final Profile profile) {
        super(parentFragment, profile);

        // Builds a new list in the base order and replaces source with it, so positions used by
        // getView refer to the filtered entries only.
        final List<ProfileData> filteredSource = new ArrayList<ProfileData>();
        for (final ProfileData profileData : source) {
            // Work experience is kept even when empty, because its binder shows a "no experience"
            // text in that case.
            if (profileData.getType() == ProfileDataType.WorkExperience) {
                filteredSource.add(profileData);
            } else if (!profileData.isEmpty() && profileData.getType() != ProfileDataType.About) {
                filteredSource.add(profileData);
            }
        }

        source = filteredSource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates and binds a fresh row; this also means
        // each work-experience row starts with an empty jobs list.
        final ProfileData data = source.get(position);
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Work experience gets its own layout with a nested jobs list; every other type shares the
        // generic icon, title and description row.
        if (data.getType() == ProfileDataType.WorkExperience) {
            View view = layoutInflater.inflate(R.layout.applicant_work_data_row, parent, false);
            new ProfileDataWorkExperienceBinder(view).bindTo(data);
            return view;
        } else {
            View view = layoutInflater.inflate(R.layout.applicant_data_row, parent, false);
            new ProfileDataBinder(view).bindTo(data);
            return view;
        }
    }

    protected class ProfileDataBinder extends JTBinder<ProfileData> {

        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.title)
        TextView titleTextView;
        @InjectView(R.id.description)
        TextView descriptionTextView;

        public ProfileDataBinder(View view, JTBinder<ProfileData>... innerBinders) {
            super(view, innerBinders);
        }

        @Override
        public void bindTo(ProfileData profileData) {
            super.bindTo(profileData);
            // Icon and title both come from the entry's type, so two entries of one type look
            // alike apart from the value text.
            icon.setImageResource(profileData.getType().getIconId());
            titleTextView.setText(profileData.getType().getTitleId());
            descriptionTextView.setText(profileData.getValue());
        }
    }

    protected class ProfileJobDataBinder extends JTBinder<ProfileData> {
        @InjectView(R.id.company)
        TextView companyTextView;
        @InjectView(R.id.position)
        TextView positionTextView;

        public ProfileJobDataBinder(View view, JTBinder<ProfileData>... innerBinders) {
            super(view, innerBinders);
        }

        @Override
        public void bindTo(ProfileData profileData) {
            super.bindTo(profileData);
            // The sub-value is shown as the company and the value as the position, the reverse of
            // their order in the layout fields.
            companyTextView.setText(profileData.getSubValue());
            positionTextView.setText(profileData.getValue());
        }
    }

    protected class ProfileDataWorkExperienceBinder extends JTBinder<ProfileData> {
        @InjectView(R.id.experience_description)
        TextView experienceDescriptionTextView;
        @InjectView(R.id.jobs_container)
        View jobsContainer;
        @InjectView(R.id.jobs_list)
        LinearLayout jobsList;

        public ProfileDataWorkExperienceBinder(View view, JTBinder<ProfileData>... innerBinders) {
            super(view, innerBinders);
        }

        @Override
        public void bindTo(ProfileData profileData) {
            super.bindTo(profileData);

            // An empty entry still gets a row, showing the short "no experience" string instead of
            // its value.
            experienceDescriptionTextView.setText(profileData.isEmpty() ?
                    Strings.getText(R.string.experience_no_short) : profileData.getValue());

            final LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());
            // With no job parameters the whole jobs container is hidden; otherwise it keeps its
            // layout visibility and one row per job is appended in list order.
            if (profileData.getParams().isEmpty()) {
                jobsContainer.setVisibility(View.GONE);
            } else {
                for (ProfileData data : profileData.getParams()) {
                    View view = layoutInflater.inflate(R.layout.applicant_work_position_row, jobsList, false);
                    // Each job row is inflated with jobsList as parent for layout parameters but
                    // not attached, then added explicitly by addView.
                    new ProfileJobDataBinder(view).bindTo(data);
                    jobsList.addView(view);
                }
            }
        }
    }
}
