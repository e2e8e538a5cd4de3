/*
 * Lists the job seeker's chat rooms and can overlay them with a dismissible "stay safe" snackbar.
 * onShow and dataLoaded each check whether the snackbar is due, and onHide removes it. The shown
 * flag links onShow's delayed check to onHide, and the snackbar field marks whether it is on
 * screen. Event handlers are redeclared with @Subscribe so Otto registers them on this class.
 */
package com.sylara.app.ui.jobseeker;

import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.events.ChatRoomsUpdatedAbsoluteEvent;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.events.ui.UpdateMainTabEvent;
import com.sylara.app.rocky.Device;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.chat.ChatRoomsListFragment;
import com.sylara.app.ui.chat.JSChatRoomsAdapter;
import com.sylara.app.ui.providers.ChatRoomsProvider;
import com.squareup.otto.Subscribe;

@WithToolbar(title = R.string.chat)
public class JSChatRoomsFragment extends ChatRoomsListFragment {

    /**
     * Holds the one snackbar instance, so onShow, onHide and dataLoaded all act on the same one.
     */
    private final StaySafeSnackBar staySafeSnackBar = new StaySafeSnackBar();
    /**
     * Read by the delayed task in onShow; onHide sets it false so a pending task shows nothing.
     */
    private boolean shown;

    @Override
    @Subscribe
    public void onChatRoomsUpdateNeeded(ChatRoomsUpdatedAbsoluteEvent e) {
        super.onChatRoomsUpdateNeeded(e);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_base;
    }

    @Subscribe
    @Override
    public void onNotificationReceived(UpdateMainTabEvent e) {
        super.onNotificationReceived(e);
    }

    @Override
    protected JTAdapter<ChatRoom> initAdapter(ChatRoomsProvider providerInstance) {
        return new JSChatRoomsAdapter(providerInstance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onShow() {
        super.onShow();
        shown = isInForeground();
        App.runOnUI(() -> {
            // The checks run again inside the 50 ms delayed task, so state that changed during the
            // delay still counts: the task is skipped once onHide has run.
            if (shown && staySafeSnackBar.shouldShow()) {
                staySafeSnackBar.show();
            }
        }, 50);
    }

    @Override
    public void onHide() {
        super.onHide();
        shown = false;
        if (staySafeSnackBar.isShown()) {
            staySafeSnackBar.hide();
        }
    }

    @Override
    protected void dataLoaded() {
        super.dataLoaded();
        // Also runs when data arrives after onShow, since shouldShow needs a non-empty provider;
        // its isShown check prevents a second snackbar.
        if (staySafeSnackBar.shouldShow()) {
            staySafeSnackBar.show();
        }
    }

    @Subscribe
    public void onNewMessageReceived(MessageReceivedEvent e) {
        // Data is always reset, but a refresh is only queued while the fragment is in the
        // foreground.
        resetData();
        if (isInForeground()) {
            App.runOnUI(() -> provider.refresh());
        }
    }

    class StaySafeSnackBar {
        /**
         * Null means no snackbar is displayed; isShown and hide depend on this.
         */
        Snackbar snackbar = null;

        private StaySafeSnackBar() {}

        // Shown once, only when there are chat rooms and not for the excluded languages
        private boolean shouldShow() {
            // Language matching uses contains, so any language string containing one of these
            // codes as a substring is excluded.
            return !isShown() && !((ChatRoomsProvider)provider).isEmpty() && !App.getAppState().userPreferences.isStaySafeWasSnackbarShown() && !Device.getLanguage().contains("es") && !Device.getLanguage().contains("fr") && !Device.getLanguage().contains("eu") && !Device.getLanguage().contains("ca");
        }

        private void show() {
            // The text is empty because the inflated custom layout, inserted at index 0 with
            // padding zeroed, supplies the content.
            snackbar = Snackbar.make(contentLayout, "", Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(0, 0, 0, 0);
            snackbarLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.snackbar_stay_safe, null, false), 0);
            snackbarLayout.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
                hide();
                // The preference is set only from the cancel button, so the snackbar keeps
                // reappearing on later shows until the user cancels it.
                App.getAppState().userPreferences.setStaySafeWasSnackbarShown(true);
            });
            snackbar.show();
        }

        private void hide() {
            snackbar.dismiss();
            snackbar = null;
        }

        public boolean isShown() {
            return snackbar != null;
        }
    }
}
