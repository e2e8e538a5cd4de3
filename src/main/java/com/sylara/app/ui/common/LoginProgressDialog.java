/*
 * Subscribes to the app bus from onCreate to onDestroy and dismisses itself on an
 * AuthorizationEvent or an AuthorizationErrorEvent; show(manager) adds it with the class's simple
 * name as its tag.
 */
package com.sylara.app.ui.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;
import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.events.AuthorizationErrorEvent;
import com.sylara.app.events.AuthorizationEvent;

/**
 * Blocks the screen while a sign-in runs; it goes away by itself once the sign-in succeeds or
 * fails.
 */
public class LoginProgressDialog extends DialogFragment {

    public void show(FragmentManager manager) {
        show(manager, LoginProgressDialog.class.getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close it, so only the events end it.
        setCancelable(false);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.signing_in));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        App.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onAuthorized(AuthorizationEvent event) {
        // The event may arrive after the host has saved its state, when a plain dismiss would
        // throw; losing that state is accepted.
        dismissAllowingStateLoss();
    }

    @Subscribe
    public void onAuthorizationError(AuthorizationErrorEvent event) {
        dismissAllowingStateLoss();
    }
}
