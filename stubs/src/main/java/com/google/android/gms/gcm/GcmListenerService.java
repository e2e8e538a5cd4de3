// Stand-in for Google Cloud Messaging's listener service (play-services-gcm), which no registry
// serves and whose service is shut down. It does the receiving side's work: a push delivered to the
// service as an intent (extras = the message data, "from" = the sender) reaches onMessageReceived
// on a worker thread; a "send_error" intent reaches onSendError.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(() -> {
            try {
                handle(intent);
            } finally {
                stopSelf(startId);
            }
        }, "GcmListenerService").start();
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        Bundle data = intent == null || intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String from = data.getString("from");
        data.remove("from");
        if ("send_error".equals(data.getString("message_type"))) {
            onSendError(data.getString("google.message_id"), data.getString("error"));
        } else {
            onMessageReceived(from, data);
        }
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    public void onSendError(String msgId, String error) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
