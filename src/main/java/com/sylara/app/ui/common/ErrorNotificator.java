/*
 * Shows request errors as error dialogs and sends every message other than the offline text to
 * Crashlytics when Fabric is initialized. A message is not shown again while it is the last one
 * shown; this is tracked by its hash and cleared when its dialog is dismissed. The offline message
 * is also throttled in time.
 */
package com.sylara.app.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import androidx.fragment.app.FragmentManager;

import com.crashlytics.android.Crashlytics;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.utils.Strings;

import io.fabric.sdk.android.Fabric;

/**
 * Show errors messages to user.
 */
public class ErrorNotificator {
    /**
     * Zero makes the first offline call always pass the time check.
     */
    private long lastNoConnectionMessage = 0;
    /**
     * Hash of the last message shown, or -1 when none is pending; both the show path and the
     * dismiss listener change it.
     */
    private int lastMessageHash = -1;
    private final String serviceUnavailableMessage = Strings.getText(R.string.you_are_offline);

    public void showRequestErrorMessage(Context context, String errorMessage) {
        if (context != null) {
            // The context is expected to be a MainActivity.
            showRequestErrorMessage(((MainActivity) context).getSupportFragmentManager(), errorMessage);
        }
    }

    public void showRequestErrorMessage(FragmentManager fragmentManager, String error) {
        showRequestErrorMessage(fragmentManager, error, null);
    }

    public void showServiceUnavailableException(FragmentManager fragmentManager) {
        // Show the offline message at most once per 2.5 minutes
        if (System.currentTimeMillis() - lastNoConnectionMessage >= 150000) {
            lastNoConnectionMessage = System.currentTimeMillis();
            showRequestErrorMessage(fragmentManager, serviceUnavailableMessage);
        }
    }

    /**
     * A null or empty error becomes the offline text, so it is shown but not sent to Crashlytics.
     */
    public void showRequestErrorMessage(FragmentManager fragmentManager, String error, DialogInterface.OnDismissListener executeOnDismiss) {
        if (error == null || error.isEmpty()) {
            error = serviceUnavailableMessage;
        }
        final int errorHash = error.hashCode();

        if (!error.equals(serviceUnavailableMessage) && Fabric.isInitialized()) {
            Crashlytics.logException(new IllegalStateException("Request error: " + error));
        }

        // Show error unless the same one is the last shown.
        if (errorHash != lastMessageHash) {
            lastMessageHash = errorHash;
            // The hash doubles as the fragment tag, so the manager lookup also skips a dialog for
            // the same message that is still attached.
            String tagString = lastMessageHash + "";
            if (fragmentManager.findFragmentByTag(tagString) == null) {
                new RockyFragmentDialog()
                        .setTitle(R.string.error)
                        .setDescription(error)
                        .setDismissListener(new FragmentDialogDismissListener(executeOnDismiss, lastMessageHash))
                        .show(fragmentManager, tagString);
            }
        }
    }

    /**
     * On dismiss it clears lastMessageHash only if it still holds this dialog's hash. If A was
     * shown, then B, dismissing A leaves B blocked from repeating. The caller's listener is then
     * called.
     */
    private class FragmentDialogDismissListener implements DialogInterface.OnDismissListener {
        private final DialogInterface.OnDismissListener listener;
        private final int messageHash;

        public FragmentDialogDismissListener(DialogInterface.OnDismissListener listener, int messageHash) {
            this.listener = listener;
            this.messageHash = messageHash;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (lastMessageHash == messageHash) {
                lastMessageHash = -1;
            }
            if (listener != null) listener.onDismiss(dialog);
        }
    }
}
