/*
 * Each test registers an employer account on the test backend, signs in, launches the app and
 * routes to the jobseeker chat screen for that employer, so every test starts inside the same
 * conversation. The tests drive the screen through OldScreens: typing and send clicks, the toolbar
 * menu for blocking and for the profile, and a message event posted on the app bus as realtime
 * delivery would post it. Results are read as the list's row count before and after an action, and
 * work that lands later on the main looper is awaited with OldScreens.waitFor.
 */
package com.sylara.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.chat.model.MessageContent;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.jobseeker.JSChatRoomsFragment;
import com.sylara.app.ui.profile.JSCompanyProfileFragment;
import com.sylara.app.utils.date.DateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/**
 * A jobseeker's conversation with an employer against the backend stand-in: sending, the privacy
 * alert on a phone number, blocking with a reason, the companion's profile and a message arriving
 * through the realtime events.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final OldScreens app = new OldScreens();
    private Owner employer;

    @Before
    public void openConversation() throws Exception {
        TestBackend.get();
        // The role is set in the preferences before registerSync runs, so the account is
        // registered while the employer role is in effect.
        App.getAppState().userPreferences.setRole(Role.Employer);
        Profile owner = AuthProvider.registerSync(null, "Eva", "Ruiz", UUID.randomUUID() + "@example.com", "secret1");
        TestBackend.signIn();
        app.launch();
        // The chat screen's bundle takes an Owner, so the registered profile's id and names are
        // copied into one field by field.
        employer = new Owner();
        employer.id = owner.id;
        employer.firstName = owner.firstName;
        employer.lastName = owner.lastName;
        RouterTransaction.forScreen(JSChatMessagesFragment.class)
                .withArgs(ChatMessagesFragment.getBundle(employer, "Eva's Cafe")).open();
        OldScreens.idle();
        // Checked once for every test, so a failed route shows up here rather than as a missing
        // view later.
        assertTrue(app.current() instanceof JSChatMessagesFragment);
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * Counts adapter items, not child views, so rows that have not been laid out still count.
     */
    private int rows() {
        return ((RecyclerView) app.view(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void aMessageIsSentAndShown() throws Exception {
        // Send starts disabled on an empty field and becomes enabled once text is typed.
        assertTrue(!app.view(R.id.send_button).isEnabled());
        app.type(R.id.message_txt, "Hello, is the job still open?");
        assertTrue(app.view(R.id.send_button).isEnabled());
        int before = rows();
        app.click(R.id.send_button);

        // The field is cleared at once on click, but the new row can arrive later, so the count is
        // polled before it is asserted.
        assertEquals("", ((TextView) app.view(R.id.message_txt)).getText().toString());
        OldScreens.waitFor(() -> rows() > before);
        assertTrue(rows() > before);
    }

    @Test
    public void blockingWithAReasonThanksAndClosesTheChat() throws Exception {
        app.menu(R.id.menu_block);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) menu.findViewById(R.id.options_layout)).getChildAt(1).performClick();
        OldScreens.waitFor(() -> ShadowDialog.getLatestDialog() != menu);
        Dialog thanks = ShadowDialog.getLatestDialog();
        thanks.findViewById(R.id.right_button).performClick();
        OldScreens.idle();
        // Confirming the thanks dialog leaves the chat screen.
        assertTrue(!(app.current() instanceof JSChatMessagesFragment));
    }

    @Test
    public void showProfileOpensTheCompany() {
        app.menu(R.id.menu_show_profile);
        assertTrue(app.current() instanceof JSCompanyProfileFragment);
    }

    @Test
    public void aPhoneNumberAsksBeforeSendingAndDontSendDropsIt() {
        app.type(R.id.message_txt, "Call me on 07700 900123");
        int before = rows();
        app.click(R.id.send_button);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        // The alert's right button drops the message: the field is emptied and the row count stays
        // as it was.
        alert.findViewById(R.id.right_button).performClick();
        OldScreens.idle();
        assertEquals("", ((TextView) app.view(R.id.message_txt)).getText().toString());
        assertEquals(before, rows());
    }

    @Test
    public void theRoomsListShowsTheConversationAndOpensIt() throws Exception {
        app.type(R.id.message_txt, "Hello");
        app.click(R.id.send_button);
        // A short sleep and an idle give the sent message time to be stored before the rooms list
        // is opened and loads.
        Thread.sleep(200);
        OldScreens.idle();

        RouterTransaction.forScreen(JSChatRoomsFragment.class).open();
        OldScreens.idle();
        // While a refresh is on its way the list counts a loading row past the rooms.
        OldScreens.waitFor(() -> rows() == 1);
        assertEquals(1, rows());
        RecyclerView list = (RecyclerView) app.view(R.id.list);
        // Measuring and laying out by hand creates the row views; without a layout
        // findViewHolderForAdapterPosition has no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_layout).performClick();
        OldScreens.idle();
        assertTrue(app.current() instanceof JSChatMessagesFragment);
    }

    @Test
    public void aMessageFromTheCompanionArrivesThroughTheRealtimeEvent() {
        // Sender and recipient match the open conversation, the employer writing to the signed-in
        // profile, so the screen takes the message as its own.
        Message message = new Message();
        message.id = 999;
        message.senderId = employer.id;
        message.recipientId = App.getAppState().getProfile().id;
        message.content = new MessageContent(0, "Yes, come tomorrow");
        message.sendDate = DateTime.now();
        int before = rows();

        // Delivered through the app bus on the main looper, so the row appears only after idling.
        App.getBus().post(new MessageReceivedEvent(message));
        OldScreens.idle();

        assertTrue(rows() > before);
    }
}
