/*
 * Collects a phone number as a country code plus typed digits and asks the server to send a
 * verification to it. The country comes from the state handler, then the saved bundle, then the
 * initial country, and is shown in the chooser and suffix views. On success the number and a
 * five-minute cooldown are cached with Paper, and the screen is replaced by the confirmation
 * screen. On a VERIFICATION_ERROR failure for that same cached number inside the cooldown it also
 * moves on; on any other failure it shows an error dialog. Closing the screen records the outcome
 * in the profile and analytics.
 */
package com.sylara.app.ui.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTError;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.phone.model.CountriesProvider;
import com.sylara.app.data.phone.model.Country;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.PhoneUpdateBody;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

import io.paperdb.Paper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@WithToolbar(title = R.string.phone_verification, withBack = true)
public class EMPhoneVerificationFragment extends BaseFragment {

    /**
     * State-handler key whose value, if present when the view is created, wins over the saved
     * bundle.
     */
    static final String COUNTRY_CHOOSE_KEY = "LOCATION_CHOOSE_KEY";
    /**
     * Paper keys for the last number sent and for the epoch-millisecond time until which a repeat
     * send of it counts as already sent.
     */
    public static final String VERIFICATION_PHONE = "VERIFICATION_PHONE";
    public static final String VERIFICATION_PHONE_COOLDOWN = "VERIFICATION_PHONE_COOLDOWN";
    private static final String COUNTRY_SAVE_KEY = "COUNTRY_SAVE_KEY";
    public static final int CONCURRENT_VERIFICATION_TO_SAME_NUMBER_ERROR_SUBCODE = 10;
    public static final int VERIFICATION_ERROR = -290;

    @InjectView(R.id.country_chooser)
    TextView countryChooser;
    @InjectView(R.id.phone_suffix)
    TextView phoneSuffix;
    @InjectView(R.id.phone_number)
    EditText phoneNumber;

    /**
     * Read by getPhone and bindCountry, and kept across recreation through COUNTRY_SAVE_KEY.
     */
    private Country currentCountry = CountriesProvider.getInitialCountry();

    @Override
    protected int getContentLayoutId() {
        return R.layout.phone_verification_fragment;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_base_scroll_with_toolbar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: a country handed over through the state handler beats the one saved in
        // the bundle, and with neither the field's initial country stays.
        if (getStateHandler().hasValue(COUNTRY_CHOOSE_KEY)) {
            currentCountry = (Country) getStateHandler().popValue(COUNTRY_CHOOSE_KEY);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(COUNTRY_SAVE_KEY)) {
            currentCountry = Parcels.unwrap(savedInstanceState.getParcelable(COUNTRY_SAVE_KEY));
        }
        bindCountry(currentCountry);
        App.runOnUI(() -> RockyKeyboardManager.getInstance().showKeyboard(phoneNumber), 50);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void bindCountry(Country country) {
        // The suffix uses the device locale, so its digits may be localized, while getPhone
        // formats with Locale.US. A code of 44 shows as "+44".
        phoneSuffix.setText(String.format(Locale.getDefault(), "+%d", country.getCode()));
        countryChooser.setText(country.getName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parcels wraps the country so onViewCreated can unwrap it after recreation.
        outState.putParcelable(COUNTRY_SAVE_KEY, Parcels.wrap(currentCountry));
    }

    @OnClick(R.id.country_chooser)
    void onCountryClick(View sender) {
        RouterTransaction.forScreen(EMCountrySearchFragment.class).withParent(this).open();
    }

    @OnClick(R.id.confirm_button)
    void onConfirmClick(View sender) {
        // The confirmation screen gets this value, captured before the request. The cache write in
        // success uses it too.
        String phone = getPhone();
        ProfileProvider.updatePhone(new PhoneUpdateBody(phone),
                new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
                    @Override
                    public void success(JTMeta meta) {
                        Paper.book().write(VERIFICATION_PHONE, phone);
                        // The cooldown is now plus 300000 ms, and the failure branch compares
                        // against it. A send at time T stores T+300000.
                        Paper.book().write(VERIFICATION_PHONE_COOLDOWN, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5));
                        // The confirmation screen takes this fragment's target fragment as parent,
                        // and removeCurrentFromBackStack takes this screen off the back stack.
                        RouterTransaction.forScreen(EMPhoneConfirmationFragment.class)
                                .withArgs(EMPhoneConfirmationFragment.phoneBundle(phone))
                                .withParent(EMPhoneVerificationFragment.this.getTargetFragment())
                                .removeCurrentFromBackStack()
                                .open();
                    }

                    @Override
                    public void failure(JTProviderError error) {
                        JTError errorCause = error.getFirstError();
                        // The defaults "" and 0 mean no earlier send. The number always starts
                        // with "+", and 0 is in the past, so the retry branch is skipped.
                        String cashPhone = Paper.book().read(VERIFICATION_PHONE, "");
                        long cooldown = Paper.book().read(VERIFICATION_PHONE_COOLDOWN, 0L);

                        // Example: "+15551234" succeeded at T. A second confirm at T+60000 fails
                        // with -290, matches the cached number and is before T+300000, so the
                        // confirmation screen opens as if sent. At T+400000, or for another
                        // number, the dialog is shown.
                        if (errorCause.code == VERIFICATION_ERROR && phone.equals(cashPhone) && cooldown >= System.currentTimeMillis()) {
                            RouterTransaction.forScreen(EMPhoneConfirmationFragment.class)
                                    .withArgs(EMPhoneConfirmationFragment.phoneBundle(phone))
                                    .withParent(EMPhoneVerificationFragment.this.getTargetFragment())
                                    .removeCurrentFromBackStack()
                                    .open();
                        } else {
                            EMPhoneVerificationFragment.this.showErrorDialog(Strings.getText(R.string.unexpected_error));
                        }
                    }
                });
    }

    private String getPhone() {
        // Locale.US keeps the code's digits ASCII, and the typed text is appended as entered: code
        // 1 with "5551234" gives "+15551234".
        return String.format(Locale.US, "+%d%s",
                currentCountry.getCode(), phoneNumber.getText());
    }

    @Override
    protected void closeFragment(boolean saveChanges) {
        // Saving marks the app state's profile as having a verified phone before the close runs
        // and fires "completed", pairing with the intro's "started" event. Otherwise only
        // "canceled" is fired.
        if (saveChanges) {
            Profile profile = App.getAppState().getProfile();
            profile.hasPhone = true;
            profile.isPhoneVerified = true;
            App.getAppState().updateProfile(profile);
            new AnalyticsEvent(EventAction.VerifyPhone).put("status", "completed").fire();
        } else {
            new AnalyticsEvent(EventAction.VerifyPhone).put("status", "canceled").fire();
        }
        super.closeFragment(saveChanges);
    }
}
