/*
 * Base list adapter that flattens a Profile into ordered ProfileData rows once, in the
 * constructor; subclasses supply only getView. The rows run About, Location (skipped in owner
 * mode), WorkExperience, Education and Languages, and each position doubles as the item id.
 */
package com.sylara.app.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylara.app.App;
import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileDataAdapter extends BaseAdapter {

    protected final Profile profile;
    protected final BaseFragment fragment;

    protected List<ProfileData> source = new ArrayList<>();

    public ProfileDataAdapter(BaseFragment fragment, Profile profile) {
        this.profile = profile;
        this.fragment = fragment;

        source.add(new ProfileData(profile.about, ProfileDataType.About));

        // Built before the location row but added after it; its value is the experience-length
        // text and its children come from past jobs.
        ProfileData workData = new ProfileData(Strings.getExperienceRawText(App.getContext(), profile.experienceLength), ProfileDataType.WorkExperience);

        if (!App.getAppState().isOwnerMode()) {
            source.add(new ProfileData(profile.address, ProfileDataType.Location));
        }

        if (profile.hasWorkplaceExperience()) {
            for (Experience experience : profile.previousExperience) {
                // Each past job becomes a child with the position as value and the company as sub
                // value.
                workData.addParams(new ProfileData(experience.position, experience.company, ProfileDataType.WorkExperience));
            }
        }

        source.add(workData);
        source.add(new ProfileData(profile.education, ProfileDataType.Education));
        source.add(new ProfileData(profile.languages, ProfileDataType.Languages));
    }

    @Override
    public int getCount() {
        return source.size();
    }

    @Override
    public Object getItem(int position) {
        return source.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just list positions.
        return position;
    }

    @Override
    public abstract View getView(int position, View view, ViewGroup parent);
}
