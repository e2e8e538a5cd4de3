/*
 * Static entry points for chat requests. Each method creates the service from
 * JTProvider.Instance.restAdapter, builds the request, enqueues it with the callback's
 * retrofitCallback and returns the Call, so the caller can cancel it. Results reach the caller
 * only through that callback.
 */
package com.sylara.app.data.chat;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.chat.model.BlockReasonBody;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.chat.model.MessageSendStatus;
import com.sylara.app.data.chat.model.MessageToSend;
import com.sylara.app.data.common.BlockReason;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RequestBody;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;

import java.util.List;

import retrofit2.Call;

public class ChatsProvider {
    public static Call<JTResponse<JTPagedMeta, List<ChatRoom>>> getChatRooms(int pageIdx, RockyRetrofitCallback<JTPagedMeta, List<ChatRoom>> callback) {
        ChatsService service = JTProvider.Instance.restAdapter.create(ChatsService.class);
        // Inbox pages are requested 32 rooms at a time, and pageIdx is passed through unchanged as
        // pageIndex.
        Call<JTResponse<JTPagedMeta, List<ChatRoom>>> call = service.chatRooms(32, pageIdx);
        call.enqueue(callback.retrofitCallback);

        return call;
    }

    public static Call<JTResponse<JTPagedMeta, List<Message>>> getChatMessages(Integer pageIndex, long chatId, RockyRetrofitCallback<JTPagedMeta, List<Message>> callback) {
        ChatsService service = JTProvider.Instance.restAdapter.create(ChatsService.class);
        // Messages are requested 250 per page, with job application info included. pageIndex is
        // unboxed into an int parameter, so a null value throws NullPointerException before any
        // request is made.
        Call<JTResponse<JTPagedMeta, List<Message>>> call = service.chatMessages(chatId, true, 250, pageIndex);
        call.enqueue(callback.retrofitCallback);

        return call;
    }

    public static Call<JTResponse<JTMeta, MessageSendStatus>> sendMessage(MessageToSend messageBody, RockyRetrofitCallback<JTMeta, MessageSendStatus> callback) {
        ChatsService service = JTProvider.Instance.restAdapter.create(ChatsService.class);
        Call<JTResponse<JTMeta, MessageSendStatus>> call = service.sendMessage(messageBody);
        call.enqueue(callback.retrofitCallback);

        return call;
    }

    public static Call<JTResponseEmpty<JTMeta>> block(long userId, BlockReason reason, String customReason, RockyRetrofitEmptyCallback<JTMeta> callback) {
        ChatsService service = JTProvider.Instance.restAdapter.create(ChatsService.class);
        // BlockReasonBody sends the custom text when one is given, and the reason's own text
        // otherwise.
        Call<JTResponseEmpty<JTMeta>> call = service.block(userId, new BlockReasonBody(reason, customReason));
        call.enqueue(callback.retrofitCallback);

        return call;
    }

    public static Call<JTResponseEmpty<JTMeta>> hide(long userId, RockyRetrofitEmptyCallback<JTMeta> callback) {
        ChatsService service = JTProvider.Instance.restAdapter.create(ChatsService.class);
        // hide has no payload of its own, so an empty RequestBody is posted to fill the @Body
        // parameter.
        Call<JTResponseEmpty<JTMeta>> call = service.hide(userId, new RequestBody());
        call.enqueue(callback.retrofitCallback);

        return call;
    }
}
