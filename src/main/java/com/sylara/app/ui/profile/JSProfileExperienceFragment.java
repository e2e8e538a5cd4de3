/*
 * Lets the user edit a profile's experience length and list of previous positions, then hands the
 * edited profile back to the parent screen on save. The profile arrives as a Parcels-wrapped
 * Bundle argument or as saved state, and bindToProfile pushes it into the adapter and the level
 * buttons. A level button click writes the level into the model and shows or hides the jobs
 * section. Save runs validation, which drops empty entries and flags incomplete ones. Only a
 * passing save reaches closeFragment, which normalises the model and stores it in the parent
 * state.
 */
package com.sylara.app.ui.profile;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.rocky.Appearance;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.jobseeker.ProfileExperienceAdapter;
import com.sylara.app.utils.Action2;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

@WithToolbar(
        title = R.string.work_experience,
        withBack = true,
        menu = R.menu.save_menu
)
public class JSProfileExperienceFragment extends BaseFragment {

    public static final String ProfileKey = "ExperienceEditProfileKey";
    /**
     * Builds the arguments this fragment reads in onViewCreated, under the same key it later
     * writes to the parent state.
     */
    public static Bundle getBundle(Profile profile) {
        Bundle b = new Bundle();
        b.putParcelable(ProfileKey, Parcels.wrap(profile));
        return b;
    }
    @InjectView(R.id.scroll)
    ScrollView scroll;
    /**
     * editedModel is the working copy that level clicks and validation change directly.
     */
    Profile givenProfile;
    protected Profile editedModel;
    @InjectView(R.id.no_experience_btn)
    Button noExpButton;
    @InjectView(R.id.one_year_experience_btn)
    Button oneExpButton;
    @InjectView(R.id.three_years_experience_btn)
    Button threeExpButton;
    @InjectView(R.id.add_position_btn)
    View addPositionButton;
    @InjectView(R.id.jobs_section_header)
    View jobSectionHeader;
    @InjectView(R.id.prev_positions_list)
    LinearListView prevPositionsList;
    /**
     * The adapter lives as long as the fragment, so its entries survive while the view is
     * recreated.
     */
    protected final ProfileExperienceAdapter profileExperienceAdapter = new ProfileExperienceAdapter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_profile_experience_edit;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prevPositionsList.setAdapter(profileExperienceAdapter);
        scroll.setSmoothScrollingEnabled(true);
        // Each change to the adapter's data re-evaluates the add button and header, and clears any
        // validation warnings shown from an earlier failed save.
        profileExperienceAdapter.setDataSetChangedListener(() -> {
            updateJobsSectionVisibility();
            profileExperienceAdapter.setShouldValidate(false);
        });

        Bundle args = getArguments();
        // A fragment without arguments can still restore its profile from saved state, under the
        // same key.
        if (args == null) args = savedInstanceState; // we try to restore saved state if any
        if (args != null && args.containsKey(ProfileKey)) {
            this.editedModel = Parcels.unwrap(args.getParcelable(ProfileKey));
            bindToProfile(this.editedModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyboard layout callbacks are registered only while resumed and removed in onPause, so
        // no callback reaches the scroll view after the fragment leaves the foreground.
        RockyKeyboardManager.getInstance().registerOnGlobalLayout(scroll, new Action2<Integer, Boolean>() {
            @Override
            public void call(Integer height, Boolean show) {
                if (show) {

                    View activeElement = scroll.findFocus();
                    if (activeElement != null) {
                        View parent = getParentCardView(activeElement);
                        if (parent != null) {
                            // Scroll so the focused card sits just below the top of the visible area
                            final float offset = prevPositionsList.getTop() + parent.getTop() - Appearance.dpToPx(8);
                            scroll.smoothScrollTo(
                                    0,
                                    (int) offset
                            );
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        RockyKeyboardManager.getInstance().unregisterOnGlobalLayout(scroll);
    }

    private View getParentCardView(View view) {
        // Walks up the parents until it reaches a CardView, and returns null when it reaches the
        // top without finding one.
        if(view == null || view instanceof CardView) return view;
        else return getParentCardView((View)view.getParent());
    }

    protected void bindToProfile(Profile providerProfile) {
        this.profileExperienceAdapter.setData(providerProfile.previousExperience);
        // The buttons are driven from the model's current level, which also writes that level back
        // into the model unchanged.
        updateButtonsState(getCurrentSelectedLevel());
        updateJobsSectionVisibility();
        // Levels below 1 (none, or a negative unset value) hide the positions list entirely.
        prevPositionsList.setVisibility(getCurrentSelectedLevel() < 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void closeFragment(boolean applied) {
        // A cancelled close skips normalisation and leaves the parent state unchanged.
        if(applied) {

            // Set all in experience < 0 to 0
            if (editedModel.experienceLength < 0) {
                editedModel.experienceLength = 0;
            }

            // Clear the prev experience set if the user has none.
            if(editedModel.experienceLength < 1) {
                // The list is replaced with an empty one, so positions entered before switching to
                // no experience are discarded.
                editedModel.previousExperience = new ArrayList<>();
            }

            // The parent screen receives the whole edited profile under ProfileKey, the same key
            // used to pass it in.
            getStateHandler().getParentState().putParcelable(JSProfileExperienceFragment.ProfileKey, Parcels.wrap(editedModel));
            new AnalyticsEvent(EventAction.SetExperience)
                    .put("experience", EventProperty.Experience.fromExperienceLength(editedModel.experienceLength))
                    .put("job count", editedModel.previousExperience != null?editedModel.previousExperience.size():0)
                    .put("context", "edit")
                    .fire();
        }
        super.closeFragment(applied);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the working model lets onViewCreated or onViewStateRestored rebuild the screen
        // after recreation.
        if (this.editedModel != null && outState != null) {
            outState.putParcelable(ProfileKey, Parcels.wrap(editedModel));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            this.editedModel = Parcels.unwrap(savedInstanceState.getParcelable(ProfileKey));
            bindToProfile(this.editedModel);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected boolean validateExperience() {

        // First remove all the empty experience entries.
        List<Experience> previousExperience = new ArrayList<Experience>();
        for (Experience previousWork : profileExperienceAdapter.getData()) {
            if(!previousWork.isEmpty()) previousExperience.add(previousWork);
        }
        this.editedModel.previousExperience = previousExperience;

        // Now check that the remaining elements contain both a position and a company
        for (Experience previousWork : previousExperience) {

            if(!Strings.hasValue(previousWork.position) ||
               !Strings.hasValue(previousWork.company)) {

                // We inform the adapter to display warnings for missing input
                profileExperienceAdapter.setShouldValidate(true);
                // Feeding the filtered list back to the adapter removes empty rows from the screen
                // and redraws the remaining rows with warnings.
                profileExperienceAdapter.setData(previousExperience);
                return false;
            }

        }
        return true;
    }

    @OnClick({R.id.no_experience_btn, R.id.one_year_experience_btn, R.id.three_years_experience_btn})
    void onExperienceButtonClick(Button button) {
        // Each button's tag holds its level as a number, which is parsed here; clicking the
        // already selected level changes nothing.
        int level = Integer.parseInt(button.getTag().toString());
        if(level != this.getCurrentSelectedLevel()) {
            Logger.d("Selected level %s)", level);
            editedModel.experienceLength = level;

            updateButtonsState(level);
            updateJobsSectionVisibility();
            prevPositionsList.setVisibility(level<1? View.GONE: View.VISIBLE);
        }
    }

    private void updateButtonsState(int level) {
        this.editedModel.experienceLength = level;
        // Both -1 and 0 count as no experience, and the third button matches level 2.
        noExpButton.setSelected(level == -1|| level == 0);
        oneExpButton.setSelected(level == 1);
        threeExpButton.setSelected(level == 2);
    }

    private void updateJobsSectionVisibility() {
        // The add button and header show only while at least one year is selected and the adapter
        // holds two or fewer entries. With two entries it shows; once a third is present it hides.
        if(getCurrentSelectedLevel() >= 1 && profileExperienceAdapter.getCount() <= 2) {
            jobSectionHeader.setVisibility(View.VISIBLE);
            addPositionButton.setVisibility(View.VISIBLE);
            addPositionButton.setEnabled(true);
            addPositionButton.animate().alpha(1f);
        } else {
            // Alpha is reset to 0 on hide, so the fade to 1 above plays again the next time the
            // button is shown.
            addPositionButton.setAlpha(0);
            addPositionButton.setEnabled(false);
            addPositionButton.setVisibility(View.GONE);
            jobSectionHeader.setVisibility(View.GONE);
        }
    }

    private int getCurrentSelectedLevel() {
        return this.editedModel.experienceLength;
    }

    @ToolbarAction(R.id.action_save)
    public void onConfirmClicked() {
        // An invalid list keeps the fragment open, with warnings shown on the incomplete entries.
        if(validateExperience()) {
            closeFragment(true);
        }
    }

    @OnClick(R.id.add_position_btn)
    protected void addPosition() {
        profileExperienceAdapter.addData(new Experience());
        // The scroll is posted so it runs after the new row has been laid out, which lets
        // FOCUS_DOWN reach the new bottom.
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
