/*
 * Chats-limit premium chooser: uses its own layout, prefixes the subtitle with an uppercase "plus"
 * label, passes product details received on the bus into the shared prices provider, and on
 * purchase success opens the welcome dialog and closes.
 */
package com.sylara.app.ui.employer.premium;

import androidx.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.sylara.app.R;
import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.absolute.PremiumPurchaseSuccessEvent;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;

public class EmpPremiumChatsChooserDialog extends EmpPremiumChooserDialog {
    @Override
    @LayoutRes
    protected int getLayout() {
        return R.layout.dialog_premium_chats;
    }

    @Override
    protected void prepareSubtitle(TextView subtitle) {
        // Only the label passes through the Strings span helpers; the space and description
        // appended after it are plain text.
        CharSequence plus = Strings.applyTextColor(getString(R.string.plus).toUpperCase(), R.color.black_87);
        plus = Strings.applyBoldFont(plus);

        SpannableStringBuilder subtitleString = new SpannableStringBuilder(plus);

        subtitleString.append(" ");
        subtitleString.append(getString(R.string.ten_active_jobs_and_jobseekers_access));

        subtitle.setText(subtitleString);
    }

    @Subscribe
    public void setDataFromGooglePlay(ProductDetailsObtainedEvent event) {
        // Fills the price list after the provider's request; receives events only between the base
        // class's onStart and onStop.
        provider.setDataFromGooglePlay(event.getPurchasableFeatures());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void showPremiumDialog(PremiumPurchaseSuccessEvent event) {
        WelcomeToPremiumDialog.show(getFragmentManager(), "WelcomeToPremiumDialog", event.getExpirationDate());
        dismiss();
    }
}
