/*
 * Premium chooser for the jobseekers flow that swaps in its own layout and subtitle. It forwards
 * fetched product details to the inherited provider, and after a successful purchase it opens the
 * welcome dialog with the expiry date before dismissing itself.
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

public class EmpPremiumJobseekersChooserDialog extends EmpPremiumChooserDialog {

    @Override
    @LayoutRes
    protected int getLayout(){
        return R.layout.dialog_premium_jobseekers;
    }

    @Override
    protected void prepareSubtitle(TextView subtitle){
        // The subtitle is the upper-cased plus label, coloured and bolded, then a space and the
        // plain description. Only the first part is styled because it is wrapped before the rest
        // is appended.
        CharSequence plus = Strings.applyTextColor(getString(R.string.plus).toUpperCase(), R.color.black_87);
        plus = Strings.applyBoldFont(plus);
        SpannableStringBuilder subtitleString = new SpannableStringBuilder(plus);
        subtitleString.append(" ");
        subtitleString.append(getString(R.string.ten_active_jobs_and_unlimited_chats));
        subtitle.setText(subtitleString);
    }
    @Subscribe public void setDataFromGooglePlay(ProductDetailsObtainedEvent event) {
        provider.setDataFromGooglePlay(event.getPurchasableFeatures());
    }

    @Subscribe public void showPremiumDialog(PremiumPurchaseSuccessEvent event){
        WelcomeToPremiumDialog.show(getFragmentManager(), "WelcomeToPremiumDialog", event.getExpirationDate());
        dismiss();
    }
}
