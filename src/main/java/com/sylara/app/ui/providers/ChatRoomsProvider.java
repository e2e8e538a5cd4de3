/*
 * Pages the user's chat rooms and lets the list either block (report) or hide a room's companion.
 * Both actions call the server first and remove the room from the local list only in the success
 * callback, so the room stays listed if that callback never runs. Only a report also posts
 * ChatRoomsUpdatedAbsoluteEvent on the app-wide bus.
 */
package com.sylara.app.ui.providers;

import com.sylara.app.App;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.chat.ChatsProvider;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.data.common.BlockReason;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.events.ChatRoomsUpdatedAbsoluteEvent;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.PagingProvider;

import java.util.List;

import retrofit2.Call;

public class ChatRoomsProvider extends PagingProvider<ChatRoom> {

    public ChatRoomsProvider(RockyRetrofitCallerInterface caller) {
        super(caller);
    }

    @Override
    public Call<JTResponse<JTPagedMeta, List<ChatRoom>>> requestPage(int page, int limit, RockyRetrofitCallback<JTPagedMeta, List<ChatRoom>> callback) {
        // Only the page number is sent; the limit argument is not passed on.
        return ChatsProvider.getChatRooms(page, callback);
    }

    /**
     * Removes the given room object from the loaded rows and refreshes the list.
     */
    protected void removeRoomFromSource(ChatRoom chatRoom) {
        source.remove(chatRoom);
        notifyDataSetChanged();
    }

    /**
     * Blocks the room's companion with the chosen reason and free text. On success it logs a Block
     * analytics event tagged "chat list", posts the bus event and removes the room.
     */
    public void sendReport(final ChatRoom chatRoom, BlockReason blockReason, String text) {
        ChatsProvider.block(
                chatRoom.companion.id,
                blockReason,
                text,
                new RockyRetrofitEmptyCallback<JTMeta>(callerInterface) {
            @Override
            public void success(JTMeta data) {
                new AnalyticsEvent(EventAction.Block)
                        .put("context", "chat list")
                        .fire();
                App.getAbsoluteBus().post(new ChatRoomsUpdatedAbsoluteEvent());
                removeRoomFromSource(chatRoom);
            }
        });
    }

    public void removeRoom(final ChatRoom chatRoom) {
        // Hides the chat with the companion rather than blocking them. On success it logs HideChat
        // and removes the room, without posting a bus event.
        ChatsProvider.hide(chatRoom.companion.id, new RockyRetrofitEmptyCallback<JTMeta>(callerInterface) {
            @Override
            public void success(JTMeta data) {
                new AnalyticsEvent(EventAction.HideChat)
                        .put("context", "chat list")
                        .fire();
                removeRoomFromSource(chatRoom);
            }
        });
    }

}
