/*
 * Collects a company's name, description and map location during onboarding and submits them. Each
 * static bundle builder puts one key into the arguments (registration data, a Google token or a
 * Facebook token), and closeFragment(true) picks the submission path from whichever key it finds,
 * falling back to a company update when none is present. companyInfo is the shared state: it is
 * restored from saved state or seeded from the device position in onCreate, shown in
 * onViewCreated, and filled from the text fields just before submission. authInProgress disables
 * the save action while a request is pending.
 */
package com.sylara.app.ui.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.androidservices.EMAuthIntentService;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.events.AuthorizationErrorEvent;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.ui.CompanyCreationEvent;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;

@WithToolbar(
        menu = R.menu.save_menu,
        title = R.string.create_profile
)
public class EMCompanyCreationFragment extends BaseFragment {

    /**
     * The first three keys select the submission path in closeFragment; the last holds companyInfo
     * across state saves.
     */
    private static final String RegistrationDataKey = "RegistrationDataKey";
    private static final String FbTokenKey = "FbTokenKey";
    private static final String GoogleTokenKey = "GoogleTokenKey";
    private static final String CompanyInfoKey = "CompanyInfoKey";

    @InjectView(R.id.company_name_edit)
    protected TextView companyNameEdit;
    @InjectView(R.id.company_description_edit)
    protected TextView companyDescriptionEdit;
    @InjectView(R.id.location_lbl)               protected TextView                       locationLbl;
    @InjectView(R.id.company_address)            protected TextView                       companyAddress;

    /**
     * Set when a submission starts and cleared on an update failure or an AuthorizationErrorEvent;
     * onPrepareOptionsMenu reads it to keep save disabled meanwhile.
     */
    boolean authInProgress = false;

    private CompanyInfo companyInfo = new CompanyInfo();

    public static Bundle getRegistrationDataBundle(RegistrationData registrationData) {
        Bundle b = new Bundle();
        // Parcels wraps the registration data so it can travel as a Parcelable argument; its
        // presence later selects email registration.
        b.putParcelable(RegistrationDataKey, Parcels.wrap(registrationData));
        return b;
    }

    public static Bundle getFbTokenBundle(String token) {
        Bundle b = new Bundle();
        b.putString(FbTokenKey, token);
        return b;
    }

    public static Bundle getGoogleTokenBundle(String token) {
        Bundle b = new Bundle();
        b.putString(GoogleTokenKey, token);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored info takes precedence, so only a fresh start consults the device position.
        if (savedInstanceState != null && savedInstanceState.containsKey(CompanyInfoKey)) {
            companyInfo = Parcels.unwrap(savedInstanceState.getParcelable(CompanyInfoKey));
        } else {
            companyInfo = new CompanyInfo();
            Position position = App.getAppState().getDevicePosition();
            if (position != null && !position.isUnknown()) {
                companyInfo.setPosition(position);
                // Also stored under "Location" so onViewCreated can pass it through updatePosition
                // and refresh the address row.
                getStateHandler().getBundle().putParcelable("Location", Parcels.wrap(position));
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_company_creation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The position is applied here rather than in onCreate because updatePosition touches
        // injected views, which exist only once the view is created.
        if (getStateHandler().hasValue("Location")) {
            Position position = getStateHandler().getValue("Location");
            updatePosition(position);
        }
        bindTo(companyInfo);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem save = menu.findItem(R.id.action_save);
        // Re-evaluated whenever the menu is invalidated, which is why each change to
        // authInProgress is followed by invalidateOptionsMenu.
        save.setEnabled(!authInProgress);
    }

    /**
     * After setPosition, reads location and address back from companyInfo. With no location, the
     * label is hidden and the placeholder string is shown in the lighter black_24 colour;
     * otherwise the label is shown and the stored address appears in black_87.
     */
    private void updatePosition(Position position) {
        companyInfo.setPosition(position);
        if (companyInfo.location == null) {
            locationLbl.setVisibility(View.GONE);
            companyAddress.setTextColor(getResources().getColor(R.color.black_24));
            companyAddress.setText(R.string.location);
        } else {
            locationLbl.setVisibility(View.VISIBLE);
            companyAddress.setTextColor(getResources().getColor(R.color.black_87));
            companyAddress.setText(companyInfo.address);
        }
    }


    private void bindTo(CompanyInfo companyInfo) {
        companyNameEdit.setText(companyInfo.name);
        companyDescriptionEdit.setText(companyInfo.aboutUsInfo);
    }

    @Override
    protected void closeFragment(boolean save) {
        // With save false this only closes. With save true it validates, copies the fields and
        // starts one of four submissions. The name is checked first, so an empty name with no
        // location shows only the name error.
        if(save) {
            if(! Strings.hasValue(companyNameEdit.getText())) {
                companyNameEdit.setError(Strings.getText(R.string.empty_field_company_name));
                return;
            }
            // A missing location and an unknown one both block saving, reported as a crouton
            // rather than a field error.
            if(companyInfo.location == null || companyInfo.location.isUnknown()) {
                new CroutonShowEvent(getString(R.string.company_location_must_be_filled)).fire();
                return;
            }

            companyInfo.name = Strings.fromCharSequence(companyNameEdit.getText());
            companyInfo.aboutUsInfo = Strings.fromCharSequence(companyDescriptionEdit.getText());
            // Set before any request starts. The registration paths rely on onAuthError to clear
            // it, while the update path clears it in its own failure callback.
            authInProgress = true;
            // Branch order decides when several keys are present: registration data wins over
            // Google, which wins over Facebook. With none of them, the company is updated instead.
            if(getArguments().containsKey(RegistrationDataKey)) {
                RegistrationData registrationData = Parcels.unwrap(getArguments().getParcelable(RegistrationDataKey));
                EMAuthIntentService.startEmailRegistration(getActivity(), registrationData, companyInfo);
            } else
            if(getArguments().containsKey(GoogleTokenKey)) {
                String token = getArguments().getString(GoogleTokenKey);
                EMAuthIntentService.startGoogleRegistration(getActivity(), token, companyInfo);
            } else
            if(getArguments().containsKey(FbTokenKey)) {
                String token = getArguments().getString(FbTokenKey);
                EMAuthIntentService.startFbRegistration(getActivity(), token, companyInfo);
            } else {
                // Only after the update succeeds is the full company fetched, stored in app state
                // and onboarding marked completed, with CompanyCreationEvent fired through
                // runOnUI.
                CompanyProvider.update(companyInfo, new RockyRetrofitEmptyCallback<JTMeta>(
                        this
                ) {
                    @Override
                    public void success(JTMeta jtMeta) {
                        invalidateOptionsMenu();
                        CompanyProvider.info(new RockyRetrofitCallback<JTMeta, Company>(getFragment()) {
                            @Override
                            public void success(JTMeta meta, Company company) {
                                App.getAppState().updateCompany(company);
                                App.getAppState().updateProfileData(u -> u.onBoardingCompleted = true);
                                new AnalyticsEvent(EventAction.CreateCompany).put("status", "completed").fire();
                                App.runOnUI(new CompanyCreationEvent()::fire);
                            }
                        });
                    }

                    @Override
                    public void failure(JTProviderError error) {
                        showErrorDialog(error.getMessage());
                        new AnalyticsEvent(EventAction.CreateCompany)
                                .put("status", "failed")
                                .put("failure reason", error.getErrorMessage())
                                .fire();
                        authInProgress = false;
                        invalidateOptionsMenu();
                    }
                });
            }
        } else {
            closeFragment();
        }
        // The menu is invalidated now and again through a delayed runOnUI call; the validation
        // returns above skip both.
        invalidateOptionsMenu();
        App.runOnUI(() -> invalidateOptionsMenu(), 100);
    }


    @Subscribe
    public void onAuthError(AuthorizationErrorEvent errorEvent) {
        authInProgress = false;
        invalidateOptionsMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Field text is copied into companyInfo only on submit, so this saves the last submitted
        // or position-updated state.
        outState.putParcelable(CompanyInfoKey, Parcels.wrap(companyInfo));
    }

    @ToolbarAction(R.id.action_save)
    public void actionConfirm() {
        closeFragment(true);
    }

    /**
     * Opens the map editor in edit mode at street zoom, centred on the company's stored location,
     * country code, city and address, or on the fixed default when no location is set.
     */
    @OnClick(R.id.location_layout)
    void openLocationChooser() {
        // Default to central London when the company has no location yet
        Position initialPosition = new Position(
                new Location(51.499404, -0.124508), "gb", "London", "London");
        if(companyInfo.location != null) {
            initialPosition = new Position(companyInfo.location, companyInfo.countryCode, companyInfo.city, companyInfo.address);
        }
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(
                        JTMapFragment.getBundle(
                                JTMapSettings.withPosition(initialPosition)
                                        .setBarSettings(
                                                companyInfo.name,
                                                companyInfo.address
                                        )
                                        .setMapZoomLevel(ZoomLevel.Street)
                                        .inEditMode()
                        )
                )
                .withParent(this.getFragment())
                .open();
    }
}
