/*
 * Retrofit interface for the chat endpoints, with paths resolved against the rest adapter's base
 * URL. It is package-private, so callers reach it through ChatsProvider in this package.
 */
package com.sylara.app.data.chat;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.chat.model.BlockReasonBody;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.chat.model.MessageSendStatus;
import com.sylara.app.data.chat.model.MessageToSend;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface ChatsService {
    @GET("chat/inbox")
    Call<JTResponse<JTPagedMeta, List<ChatRoom>>> chatRooms(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * {id} is filled from the id argument, and pageSize and pageIndex go as query parameters.
     */
    @GET("chat/inbox/{id}")
    Call<JTResponse<JTPagedMeta, List<Message>>> chatMessages(@Path(value = "id") long id, @Query(value = "withJobApplicationsInfo") boolean withJobApplicationsInfo, @Query(value = "pageSize") int pageSize, @Query(value = "pageIndex") int pageIndex);

    @POST("chat/send")
    Call<JTResponse<JTMeta, MessageSendStatus>> sendMessage(@Body MessageToSend messageBody);

    /**
     * Uses the same path pattern as hide, but block also posts the reason code and text as the
     * body.
     */
    @POST("chat/block/{id}")
    Call<JTResponseEmpty<JTMeta>> block(@Path(value = "id") long userId, @Body BlockReasonBody reason);

    @POST("chat/hide/{id}")
    Call<JTResponseEmpty<JTMeta>> hide(@Path(value = "id") long userId, @Body RequestBody body);

}
