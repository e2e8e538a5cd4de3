/*
 * Builds intents without starting them; the caller fires them. The support intent opens a mail app
 * addressed to ApiConfig's support address, with the app name and version as the subject. The
 * store intent opens the market details page for the given package.
 */
package com.sylara.app.rocky;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.data.ApiConfig;

/**
 * Intents that leave the app: an e-mail to support, the app's store page.
 */
public class RockyIntentGenerator {

    public static Intent writeToSupportIntent(Context context) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", ApiConfig.getSupportEmail(), null))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + App.getVersion());
    }

    public static Intent getAppIntent(Context context, String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
