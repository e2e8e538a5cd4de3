package com.sylara.app.ui.employer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.profile.JSProfileSettingsFragment;
import com.squareup.picasso.Picasso;

/**
 * The employer's profile tab: the owner and the company as stored in the app state, the company
 * editor and the settings. EMOnboardingProfileFragment shows the same views at the end of
 * onboarding.
 */
@PageFragment
@WithToolbar(title = R.string.my_profile, menu = R.menu.settings_menu)
public class EMProfileFragment extends BaseFragment {

    @InjectView(R.id.image_view) ImageView imageView;
    @InjectView(R.id.name_text) TextView nameTextView;
    @InjectView(R.id.company_name_txt) TextView companyNameTxt;
    @InjectView(R.id.company_description_txt) TextView companyDescriptionTxt;
    @InjectView(R.id.location_txt) TextView locationTxt;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_employer_profile;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound on every view creation, so an edit made in the company editor shows on return.
        Profile profile = App.getAppState().getProfile();
        // A signed-out user (the pager rebuilt on logout) gets no binding.
        if (profile == null) return;
        nameTextView.setText(profile.getFullName());
        Picasso.with(getContext())
                .load(profile.getAvatarUri(AvatarMode.Default))
                .placeholder(AvatarMode.Default.placeholderId())
                .error(AvatarMode.Default.errorAvatarId())
                .fit().centerCrop()
                .into(imageView);
        Company company = App.getAppState().getCompany();
        if (company != null && company.info != null) {
            companyNameTxt.setText(company.info.name);
            companyDescriptionTxt.setText(company.info.aboutUsInfo);
            locationTxt.setText(company.info.address);
        }
    }

    @OnClick(R.id.edit_company_button)
    public void editCompany() {
        RouterTransaction.forScreen(EMCompanyEditFragment.class).open();
    }

    @ToolbarAction(R.id.menu_settings)
    public void actionSettings() {
        RouterTransaction.forScreen(JSProfileSettingsFragment.class).open();
    }
}
