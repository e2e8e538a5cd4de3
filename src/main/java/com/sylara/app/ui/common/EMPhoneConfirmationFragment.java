/*
 * Shows a four-digit code entry screen for confirming a phone number passed in through
 * phoneBundle. The user types into a hidden EditText while four TextViews mirror one character
 * each, and once four characters are present the code goes to ProfileProvider.verifyPhone. On
 * success the screen sets PhoneConfirmedKey in the parent state and closes; on failure it shows an
 * error and clears the input. Resend requests a new code and stores the phone with a cooldown
 * deadline in Paper, which the resend failure path reads to tell the user how long to wait.
 */
package com.sylara.app.ui.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.common.JTError;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.PhoneUpdateBody;
import com.sylara.app.data.profile.model.PhoneVerificationBody;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.JTTextWatcher;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.date.DateTime;

import io.paperdb.Paper;

import java.util.concurrent.TimeUnit;

@WithToolbar(title = R.string.phone_verification, withBack = true)
public class EMPhoneConfirmationFragment extends BaseFragment {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.hidden_input)
    EditText hiddenInput;

    private static final String PhoneKey = "PhoneKey";
    public static final String PhoneConfirmedKey = "PhoneConfirmedKey";

    private FunList<TextView> mNumbersViews = new FunList<>();

    /**
     * Builds the arguments this fragment expects; onViewCreated and resendCode read the phone back
     * under PhoneKey.
     */
    static Bundle phoneBundle(String phone) {
        Bundle b = new Bundle();
        b.putString(PhoneKey, phone);
        return b;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.phone_confirmation_fragment;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_base_scroll_with_toolbar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        title.setText(getString(R.string.please_enter_code_from_sms, b.getString(PhoneKey)));
        // Cells are looked up in order, so index i of the list shows character i of the typed
        // code.
        mNumbersViews = new FunList<>(R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4)
                .cast(id -> ((TextView) view.findViewById(id)));

        hiddenInput.addTextChangedListener(new JTTextWatcher().after(s -> {
            // pad with spaces so every digit cell gets a character
            String finalString = String.format("%s    ", s.toString()).substring(0, 4);
            FunList.range(4)
                    .cast(i -> Pair.create(mNumbersViews.get(i), String.valueOf(finalString.charAt(i))))
                    .forEach(p -> p.first.setText(p.second));
            // Verification runs on every change that leaves four or more characters, and it
            // receives the whole text rather than the four-character cut.
            if(s.length() >= 4) verifyPhone(s.toString());
        }));

        // The keyboard is opened for the hidden field straight away, since the digit cells only
        // display characters and take no input themselves.
        App.runOnUI(() -> RockyKeyboardManager.getInstance().showKeyboard(hiddenInput));
    }

    private void verifyPhone(String phone) {
        ProfileProvider.verifyPhone(new PhoneVerificationBody(phone), new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
            @Override
            public void success(JTMeta data) {
                new AnalyticsEvent(EventAction.VerifyPhone)
                        .put("status", "completed").fire();
                // The flag goes into the parent's state before closing, so the screen that opened
                // this one can see that the phone was confirmed.
                getStateHandler().getParentState().putBoolean(PhoneConfirmedKey, true);
                closeFragment();
            }

            @Override
            public void failure(JTProviderError error) {
                // Failures that arrive after the fragment has left the foreground are dropped,
                // with no analytics event or dialog.
                if (!isInForeground()) return;
                new AnalyticsEvent(EventAction.VerifyPhone)
                        .put("status", "failed")
                        .put("failure reason", error.getErrorMessage()).fire();
                // Dismissing the dialog empties the field, which reruns the watcher and blanks all
                // four cells for a new attempt.
                showErrorDialog(error.getMessage(), __ -> hiddenInput.setText(""));
            }
        });


    }

    @OnClick(R.id.resend_button)
    void resendCode() {
        String phone = getArguments().getString(PhoneKey, "");
        ProfileProvider.updatePhone(new PhoneUpdateBody(phone), new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
            @Override
            public void success(JTMeta data) {
                if (isInForeground()) {
                    Paper.book().write("VERIFICATION_PHONE", phone);
                    // The deadline is five minutes (300000 ms) from now, and it is stored with the
                    // phone so a later refusal can be matched to this number.
                    Paper.book().write("VERIFICATION_PHONE_COOLDOWN", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5));
                    Toast.makeText(getContext(), R.string.sent, Toast.LENGTH_SHORT).show();
                    hiddenInput.setText("");
                }
            }

            @Override
            public void failure(JTProviderError error) {
                JTError errorCause = error.getFirstError();
                // A zero deadline is never at or after the current time, so when nothing was
                // stored the generic toast is shown instead of the wait message.
                String cashPhone = Paper.book().read("VERIFICATION_PHONE", "");
                long cooldown = Paper.book().read("VERIFICATION_PHONE_COOLDOWN", 0L);
                // -290: resend refused while the cooldown for this phone is still running
                if (errorCause.code == EMPhoneVerificationFragment.VERIFICATION_ERROR
                    && cashPhone.equals(phone) && cooldown >= DateTime.now().getMillis()) {

                    // The remaining time is split into minutes and seconds: a deadline 125000 ms
                    // away gives diff 125, which is 2 minutes and 5 seconds.
                    long diff = (cooldown - System.currentTimeMillis()) / 1000;
                    long minutes = diff / 60;
                    long seconds = diff % 60;

                    String text = getString(R.string.phone_verification_unavailable,
                            String.valueOf(minutes), String.valueOf(seconds));

                    showErrorDialog(text);
                } else {
                    Toast.makeText(getContext(), R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4})
    void showSoftInput() {
        RockyKeyboardManager.getInstance().showKeyboard(hiddenInput);
    }

}
