/*
 * Receives GCM push messages, wraps each one in a PushNotification and hands those that are not
 * empty to RockyNotificationCenter with the application context. Send errors are logged before the
 * base handling runs.
 */
package com.sylara.app.rocky.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.sylara.app.App;
import com.sylara.app.rocky.log.Logger;

public class RockyIntentService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        onNotificationReceived(data);
    }

    @Override
    public void onSendError(String msgId, String error) {
        Logger.e("GCM Message error %s, %s", msgId, error);
        super.onSendError(msgId, error);
    }

    private void onNotificationReceived(final Bundle msg) {
        Logger.d("GCM messsage %s", msg);

        PushNotification notification = new PushNotification(msg);
        // Messages without a body are dropped here, although parsing has already fired the
        // analytics event.
        if (!notification.isEmpty()) {
            RockyNotificationCenter.displayNotification(App.getContext(), notification);
        }
    }

}
