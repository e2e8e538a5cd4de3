/*
 * Receives push messages over PubNub and turns them into app-wide bus events and counter updates.
 * A Postman registers itself on the app bus, then builds one PubNub client that resumes after
 * reconnects and retries up to five times. Every channel passed to subscribe shares a single
 * callback, which reads the integer "type" field of each JSON message. Applicant updates post an
 * event chosen by application status and bump the updated-applications count. Chat messages bump
 * the chat count and post a message-received event. A message that fails to process is logged and
 * dropped, never rethrown to the client.
 */
package com.sylara.app.pubnub;

import android.text.TextUtils;

import com.sylara.app.App;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.events.EmpApplyJobAbsoluteEvent;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.preferences.UserStatsPreferences;
import com.sylara.app.rocky.log.Logger;
import com.sylara.core.utils.RockyExcptnUnwrpr;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import org.json.JSONObject;

public class Postman {
    /**
     * Values of the "type" field in incoming JSON; any other value is only logged.
     */
    public static final int APPLICATION_MESSAGE_TYPE = 1;
    public static final int CHAT_MESSAGE_TYPE = 2;

    private final Pubnub pubNub;
    private final String PublishKey = "YOUR_PUBNUB_PUBLISH_KEY";
    private final String SubscribeKey = "YOUR_PUBNUB_SUBSCRIBE_KEY";
    private final String SecretKey = "YOUR_PUBNUB_SECRET_KEY";
    private final SubscribeCallback callback = new SubscribeCallback();

    public Postman() {
        App.getBus().register(this);
        pubNub = new Pubnub(PublishKey, SubscribeKey, SecretKey);
        pubNub.setResumeOnReconnect(true);
        pubNub.setMaxRetries(5);
    }

    public void unsubscribeAll() {
        pubNub.unsubscribeAll();
    }

    public void unsubscribe(String channel) {
        pubNub.unsubscribe(channel);
    }

    public void subscribe(String... channel) {
        try {
            Logger.d("Subscribe to %s", channel.length == 0 ? "" : TextUtils.concat(channel));
            // A subscribe failure is logged and swallowed, so callers get no signal that the
            // channels are not live.
            pubNub.subscribe(channel, callback);
        } catch (PubnubException e) {
            Logger.e("PubNub subscribe to %s", RockyExcptnUnwrpr.getFullStackTrace(e));
        }
    }

    private class SubscribeCallback extends Callback {
        @Override
        public void successCallback(String channel, Object message, String timetoken) {
            try {
                // Any failure below, such as a non-JSON payload, a missing field or a null status,
                // lands in the catch and the message is skipped.
                JSONObject jsonMessage = (JSONObject) message;
                Logger.d("#Messages: %s, %s, %s", channel, message, timetoken);
                int type = jsonMessage.getInt("type");
                switch (type) {
                    case APPLICATION_MESSAGE_TYPE:
                        Applicant applicant = JsonUtil.fromJson(jsonMessage.getJSONObject("data").toString(), Applicant.class);
                        UserStatsPreferences prefs = App.getAppState().userStatsPreferences;
                        // Statuses other than these three post no event, yet still reach the count
                        // increment below.
                        switch (applicant.applicationInfo.status) {
                            case Applied:
                                App.getAbsoluteBus().post(new EmpApplyJobAbsoluteEvent(applicant));
                                break;
                            case Rejected:
                                App.getAbsoluteBus().post(new RejectApplicantAbsoluteEvent(applicant, applicant.applicationInfo.status == ApplicationStatus.Shortlisted));
                                break;
                            case Shortlisted:
                                App.getAbsoluteBus().post(new ShortlistedAbsoluteEvent(applicant));
                                break;
                        }
                        // The counter rises once per applicant message whatever its status, e.g.
                        // three such messages take a count of 4 to 7.
                        prefs.setUpdatedApplicationsCount(prefs.getUpdatedApplicationsCount() + 1);
                        break;
                    case CHAT_MESSAGE_TYPE:
                        if (App.getAppState().getRole() == Role.Jobseeker && !App.getAppState().userPreferences.shouldShowRate())
                            App.getAppState().userPreferences.setShouldShowRate(true);
                        App.getAppState().userStatsPreferences.addUpdatedChat();
                        // The event carries a fresh Message rather than one parsed from the
                        // payload.
                        App.getAbsoluteBus().post(new MessageReceivedEvent(new Message()));
                        break;
                    default:
                        Logger.e("Unknown postman message type");
                }
            } catch (Exception e) {
                Logger.e("#Postman error: %s", String.valueOf(e));
            }
        }

        @Override
        public void errorCallback(String channel, PubnubError error) {
            if (App.getAppState() == null)
                Logger.e("PubNub errorCallback app state is null %s", error);
            // Failures while offline are not logged; only a null app state or a failure while
            // connected is reported.
            if (App.getAppState() != null && App.getAppState().getConnectionDetector().isConnectedToInternet())
                Logger.e("PubNub connection failed %s", error);
        }
    }
}
