/*
 * Shows a search-experience filter as a compact button plus a radio-group selector block, keeping
 * the chosen SearchExperience in one field. Selections arrive either from code through
 * setSelectedExperience or from the user through the radio group's listener, and both paths end in
 * updateSelectedExperience, which stores the value and redraws the button. The field
 * isSelectorMode, flipped by switchMode, decides which of the two blocks is visible. Views are
 * injected in onFinishInflate, so every other method needs inflation to have finished first.
 */
package com.sylara.app.rocky.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.ui.common.SearchExperience;

public class RockyExperienceControl extends LinearLayout {

    @InjectView(R.id.experience_button) RockyButtonWithImage experienceButton;
    @InjectView(R.id.experience_radio_group) RadioGroup radioGroup;
    @InjectView(R.id.experience_selector_block) View selectorBlock;

    /**
     * Starts as Any, so the first setSelectedExperience(Any) call returns without touching the
     * views.
     */
    private SearchExperience selectedExperience = SearchExperience.Any;
    private boolean isSelectorMode;

    public RockyExperienceControl(Context context) {
        super(context);
    }

    public RockyExperienceControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RockyExperienceControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RockyExperienceControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isSelectorMode() {
        return isSelectorMode;
    }

    public SearchExperience getSelectedExperience() {
        return selectedExperience;
    }

    /**
     * Updates the button first, then checks the matching radio option; the check fires the radio
     * listener, which stores the same value again, so the result is unchanged.
     */
    public void setSelectedExperience(SearchExperience experience) {
        if(selectedExperience != experience) {
            updateSelectedExperience(experience);

            // Stays -1 when no case matches, and check(-1) clears the radio selection.
            int checkedId = -1;

            switch (experience) {
                case Any:
                    checkedId = R.id.any_experience_option;
                    break;
                case No:
                    checkedId = R.id.no_experience_option;
                    break;
                case OneYear:
                    checkedId = R.id.one_year_experience_option;
                    break;
                case ThreeYears:
                    checkedId = R.id.three_years_experience_option;
                    break;
            }

            radioGroup.check(checkedId);
        }
    }

    private void updateSelectedExperience(SearchExperience experience) {
        selectedExperience = experience;
        experienceButton.bindTo(R.drawable.ic_search_experience, selectedExperience.toString());

        // The button hides while the selector is open or when Any is chosen. For example, OneYear
        // outside selector mode leaves it visible.
        experienceButton.setVisibility(isSelectorMode || selectedExperience == SearchExperience.Any ?
                GONE : VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Injection must happen here, because the child views exist only after inflation.
        ButterKnife.inject(this);

        experienceButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        // Ids outside the four options are ignored, leaving the stored experience as it was.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.any_experience_option:
                    updateSelectedExperience(SearchExperience.Any);
                    break;
                case R.id.no_experience_option:
                    updateSelectedExperience(SearchExperience.No);
                    break;
                case R.id.one_year_experience_option:
                    updateSelectedExperience(SearchExperience.OneYear);
                    break;
                case R.id.three_years_experience_option:
                    updateSelectedExperience(SearchExperience.ThreeYears);
                    break;
            }
        });
    }

    public void setSectionHeight(int sectionHeight) {

        ViewGroup.LayoutParams lp = selectorBlock.getLayoutParams();

        // Skipping equal heights avoids a needless layout pass from setLayoutParams.
        if(lp.height != sectionHeight) {
            lp.height = sectionHeight;
            selectorBlock.setLayoutParams(lp);
        }
    }

    /**
     * The same-mode guard means switchMode(false) on a fresh control changes nothing, since
     * isSelectorMode starts false.
     */
    public void switchMode(boolean showMenu) {

        if(isSelectorMode != showMenu) {
            isSelectorMode = showMenu;

            // With OneYear selected, switchMode(false) shows the button and hides the selector,
            // while switchMode(true) does the reverse.
            boolean hideDisplayBlock = selectedExperience == null || selectedExperience == SearchExperience.Any;

            experienceButton.setVisibility(showMenu || hideDisplayBlock ? GONE : VISIBLE);
            selectorBlock.setVisibility(showMenu ? VISIBLE : GONE);
        }
    }
}
