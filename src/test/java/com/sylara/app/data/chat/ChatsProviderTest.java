/*
 * Sends a chat message from a jobseeker to an employer. Then, switched to the employer's account,
 * it checks that the first chat room is with the seeker, that its last message is the one sent,
 * and that the first message in the conversation has the seeker as sender.
 */
package com.sylara.app.data.chat;

import static org.junit.Assert.assertEquals;

import com.sylara.app.TestBackend;
import com.sylara.app.TestBackend.Result;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.chat.model.MessageSendStatus;
import com.sylara.app.data.chat.model.MessageToSend;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatsProviderTest {
    @Test
    public void aSentMessageReachesTheOtherSidesInboxAndRoom() throws Exception {
        Profile employer = TestBackend.signUpEmployer(new Location(40.4169, -3.7035));
        // signIn registers the seeker after the employer and switches the app to it, so the
        // message goes out as the seeker, addressed to the employer's id.
        Profile seeker = TestBackend.signIn();
        Result<JTMeta, MessageSendStatus> sent = new Result<>();
        ChatsProvider.sendMessage(new MessageToSend(employer.id, "Is the job still open?", "android"), sent);
        sent.data();

        // use swaps the session token, so the room and message lists below are the employer's
        // view.
        TestBackend.use(employer);
        Result<JTPagedMeta, List<ChatRoom>> rooms = new Result<>();
        ChatsProvider.getChatRooms(0, rooms);
        ChatRoom room = rooms.data().get(0);
        assertEquals(seeker.id, room.companion.id);
        assertEquals("Is the job still open?", room.lastMessage.content.text);

        Result<JTPagedMeta, List<Message>> messages = new Result<>();
        ChatsProvider.getChatMessages(0, seeker.id, messages);
        assertEquals(seeker.id, messages.data().get(0).senderId);
    }
}
