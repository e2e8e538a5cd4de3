/*
 * Fills profile_details_row views from the base adapter's source list, choosing between the empty
 * invitation and text built from the row's value and its params. Each row tap goes through edit to
 * the screen for that row's type. Editors are opened with this adapter's fragment as parent and
 * get the current profile values as arguments.
 */
package com.sylara.app.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylara.app.R;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;

/**
 * The jobseeker's profile rows. An empty row shows its invitation to fill it in; a tap opens the
 * row's editor with the profile screen as parent, which reads the result back when it is shown.
 */
public class JSProfileDataAdapter extends ProfileDataAdapter {

    public JSProfileDataAdapter(BaseFragment fragment, Profile profile) {
        super(fragment, profile);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Rows are inflated without attaching and reused when the list passes one back.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_details_row, parent, false);
        }
        final ProfileData data = source.get(position);
        final ProfileDataType type = data.getType();
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(type.getIconId());
        // A row counts as empty only when both its own value and its param list are empty; a row
        // with params but no value still takes the filled layout.
        if (data.isEmpty() && data.getParams().isEmpty()) {
            ((ProfileDetailsRow) view).bindTo(type.getEmptyTitleId(), Strings.getText(type.getEmptyDescriptionId()));
        } else {
            // Builds the value and then one line per param as "value, subValue". With an empty
            // value and one param Cook / Hotel, the text starts with a line break before "Cook,
            // Hotel", and trim removes it.
            StringBuilder description = new StringBuilder(Strings.fromCharSequence(data.getValue()));
            for (ProfileData job : data.getParams()) {
                description.append('\n').append(job.getValue()).append(", ").append(job.getSubValue());
            }
            ((ProfileDetailsRow) view).bindTo(type.getTitleId(), description.toString().trim());
        }
        // Set on each bind, so a reused row opens the editor of the type it now shows.
        view.setOnClickListener(v -> edit(type));
        return view;
    }

    /** Each row opens its own editor: LinearListView would replace the listener of an enabled row. */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    private void edit(ProfileDataType type) {
        // Types without a case open nothing.
        switch (type) {
            case WorkExperience:
                // The experience editor gets a bundle built from the whole profile.
                RouterTransaction.forScreen(JSProfileExperienceFragment.class)
                        .withArgs(JSProfileExperienceFragment.getBundle(profile))
                        .withParent(fragment).open();
                break;
            case Location:
                // The map opens in edit mode at the profile's location, country code, city and
                // address, zoomed to street level.
                RouterTransaction.forScreen(JTMapFragment.class)
                        .withArgs(JTMapFragment.getBundle(JTMapSettings
                                .withPosition(new Position(profile.location, profile.countryCode, profile.city, profile.address))
                                .setMapZoomLevel(ZoomLevel.Street)
                                .inEditMode()))
                        .withParent(fragment).open();
                break;
            case About:
                // About uses the multi-line editor; Education and Languages below use the
                // single-line one with settings of the same shape.
                RouterTransaction.forScreen(JTMultilineTextEditFragment.class)
                        .withArgs(JTMultilineTextEditFragment.getBundle(settings(type, profile.about)))
                        .withParent(fragment).open();
                break;
            case Education:
                RouterTransaction.forScreen(JTTextEditFragment.class)
                        .withArgs(JTTextEditFragment.getBundle(settings(type, profile.education)))
                        .withParent(fragment).open();
                break;
            case Languages:
                RouterTransaction.forScreen(JTTextEditFragment.class)
                        .withArgs(JTTextEditFragment.getBundle(settings(type, profile.languages)))
                        .withParent(fragment).open();
                break;
        }
    }

    /**
     * The key is the row type's name, which the profile screen turns back into the type.
     */
    private static TextEditFragmentSettings settings(ProfileDataType type, String value) {
        // The hint and the title come from the type's string resources, and the button reads save.
        return new TextEditFragmentSettings(type.toString(), value, Strings.getText(type.getHintId()),
                Strings.getText(type.getTitleId()), Strings.getText(R.string.save), 240);
    }
}
