/*
 * Employer version of the chat room list. It supplies an EMChatRoomsAdapter and puts @Subscribe on
 * this class's overrides, so the Otto bus delivers room-update and tab-update events to the parent
 * handlers. A received message resets the list data. The provider only refreshes, on the UI
 * thread, while the fragment is in the foreground.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.sylara.app.App;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.events.ChatRoomsUpdatedAbsoluteEvent;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.events.ui.UpdateMainTabEvent;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.chat.ChatRoomsListFragment;
import com.sylara.app.ui.chat.EMChatRoomsAdapter;
import com.sylara.app.ui.providers.ChatRoomsProvider;
import com.squareup.otto.Subscribe;

public class EMChatRoomsFragment extends ChatRoomsListFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe
    @Override
    public void onChatRoomsUpdateNeeded(ChatRoomsUpdatedAbsoluteEvent e) {
        super.onChatRoomsUpdateNeeded(e);
    }

    @Subscribe
    @Override
    public void onNotificationReceived(UpdateMainTabEvent event) {
        super.onNotificationReceived(event);
    }

    /**
     * The provider from the parent class is wrapped in the employer-specific adapter, which sets
     * how each room row is shown.
     */
    @Override
    protected JTAdapter<ChatRoom> initAdapter(ChatRoomsProvider provider) {
        return new EMChatRoomsAdapter(provider);
    }

    @Subscribe
    public void onNewMessageReceived(MessageReceivedEvent event) {
        // Data is reset on every message, but it is only reloaded while the fragment is in the
        // foreground.
        resetData();
        if (isInForeground()) {
            // The refresh is posted through App.runOnUI so it runs on the UI thread, whichever
            // thread delivered the bus event.
            App.runOnUI(() ->provider.refresh());
        }
    }

}
