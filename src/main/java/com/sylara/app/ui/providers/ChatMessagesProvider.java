/*
 * Supplies a paged chat thread to a list and mixes in rows built on the client: time separators
 * and privacy alerts. Each page from the server is walked from its last element to its first, and
 * every message is inserted at index 0 of the shared source list. Before a message is inserted it
 * is checked against existing rows so that duplicates are skipped. A time row goes in when more
 * than 30 minutes separate the message from the row currently at index 0. Live messages take the
 * same path through addNewMessage.
 */
package com.sylara.app.ui.providers;

import com.sylara.app.App;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.chat.ChatsProvider;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.PagingProvider;
import com.sylara.app.utils.date.DateTime;

import java.util.List;

import retrofit2.Call;

public class ChatMessagesProvider extends PagingProvider<Message> {

    /**
     * Holds the companion's id, which requestPage sends to getChatMessages as the chat key.
     */
    private final long chatId;
    /**
     * Negative ids mark rows that isAdded and addMessageToSourceInternal treat specially; the time
     * and privacy rows built here carry these ids.
     */
    public static final int STATUS_MESSAGE = -1;
    public static final int TIME_MESSAGE = -2;
    public static final int PRIVACY_ALERT_MESSAGE = -3;


    public ChatMessagesProvider(RockyRetrofitCallerInterface caller, Owner companion) {
        super( caller);
        this.chatId = companion.id;
    }

    @Override
    public Call<JTResponse<JTPagedMeta, List<Message>>> requestPage(int page, int limit, RockyRetrofitCallback<JTPagedMeta, List<Message>> callback) {
        // Only the page number and chatId are sent; the limit argument is not passed on.
        return ChatsProvider.getChatMessages(page, chatId, callback);
    }

    @Override
    protected RockyRetrofitCallback<JTPagedMeta, List<Message>> getCallback() {
        return new RockyRetrofitCallback<JTPagedMeta, List<Message>>(this.callerInterface) {
            @Override
            public void success(JTPagedMeta meta, List<Message> data) {
                // Walking the page backwards while inserting at index 0 keeps the page order: for
                // data [A, B, C], inserting C, then B, then A leaves the source starting A, B, C,
                // ahead of the older rows.
                for (int i = data.size() - 1; i >= 0; i--) {
                    addMessageToSourceInternal(data.get(i));
                }
                // Records the raw page size, not the number of rows actually added, which can
                // differ because of separators and skipped duplicates.
                lastLoadedPageSize = data.size();
                notifyDataSetChanged();
            }

            @Override
            public void finished(boolean success) {
                super.finished(success);
                // Drops the reference to the finished request after the base handling has run.
                currCall = null;
            }

            @Override
            public void failure(JTProviderError error) {
                super.failure(error);
                // Only the first error from the response reaches onError.
                onError(error.getFirstError());
            }
        };
    }

    private void addMessageToSourceInternal(Message message) {
        // When the source is empty, the reference time is millisecond 0. The 30-minute test then
        // passes for any real send date, so the first message always gets a time row.
        DateTime currDate = DateTime.getInstance(0L);
        Message prevMessage = null;
        if(!source.isEmpty()) {
            // The reference row is whatever sits at index 0, which may itself be a time or privacy
            // row, since both carry a sendDate.
            prevMessage = source.get(0);
            currDate = DateTime.getInstance(prevMessage.sendDate.getMillis());
        }
        // Strict less-than: with the reference at 10:00, a message at 10:31 gets a time row and
        // one at exactly 10:30 does not. The time row is inserted before the duplicate check, so
        // it goes in even when the message is then skipped.
        if(currDate.plusMinutes(30).getMillis() < message.sendDate.getMillis()) {
            source.add(0, getTimeMessage(message.sendDate));
        }
        if(!isAdded(message)) {
            source.add(0, message);
        }
        // A privacy alert applies only to flagged messages from someone other than the current
        // profile, and never in owner mode.
        boolean shouldShowPA = message.content.privacyAlert &&
                message.senderId != App.getAppState().getProfile().id &&
                !App.getAppState().isOwnerMode();
        if(shouldShowPA) {
            // If the row that was on top before this insert was a privacy alert, it is removed. A
            // run of flagged messages then keeps just the newest alert.
            if(prevMessage != null && prevMessage.id == PRIVACY_ALERT_MESSAGE) {
                source.remove(prevMessage);
            }
            source.add(0, getPrivacyAlertMessage(message.sendDate));
        }
    }

    /**
     * Inserts one live message through the same rules as paged data, then refreshes the list.
     */
    public void addNewMessage(Message message) {
        addMessageToSourceInternal(message);
        notifyDataSetChanged();
    }

    /**
     * Returns the provider's own list, so changes a caller makes to it change the displayed rows.
     */
    public List<Message> getSource() {
        return source;
    }

    /**
     * True as soon as any row from another sender has content of type 0. The content null check
     * skips rows that have no content.
     */
    public boolean hasCompanionMessages() {
        for (Message msg : source) {
            // content type 0 is a plain text message
            if(msg.senderId != App.getAppState().getProfile().id &&
                    msg.content != null &&
                    msg.content.type == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a separator row through an instance initializer: both ids are set to TIME_MESSAGE and
     * the date to the message that follows it.
     */
    Message getTimeMessage(final DateTime givenDate) {
        return new Message() {
            {
                this.id = TIME_MESSAGE;
                this.messageId = TIME_MESSAGE;
                this.sendDate = givenDate;
            }
        };
    }

    /**
     * Same pattern as getTimeMessage, tagged with PRIVACY_ALERT_MESSAGE.
     */
    Message getPrivacyAlertMessage(final DateTime givenDate) {
        return new Message() {
            {
                this.id = PRIVACY_ALERT_MESSAGE;
                this.messageId = PRIVACY_ALERT_MESSAGE;
                this.sendDate = givenDate;
            }
        };
    }

    /**
     * A message with id 0 is never treated as already present. Other messages are matched against
     * existing rows by one of three rules, depending on the row's id.
     */
    private boolean isAdded(Message msg) {
        if(msg.id == 0) {
            return false;
        }
        for (Message item : source) {
            if(item.id == 0) {
                // A row with id 0 is matched by text. On a match it takes the incoming id, so the
                // incoming copy is dropped and later copies match by id.
                if(item.content.text.equals(msg.content.text)) {
                    item.id = msg.id;
                    return true;
                }
            } else if(item.id == STATUS_MESSAGE) {
                // A status row matches only when its job description, status and exact send
                // millisecond all equal the incoming message's.
                if(item.content != null &&
                        item.content.jobDescription.equals(msg.content.jobDescription) &&
                        item.content.status == msg.content.status &&
                        item.sendDate.getMillis() == msg.sendDate.getMillis()) {
                    return true;
                }
            } else if(msg.id == item.id) {
                return true;
            }
        }
        return false;
    }
}
