// Stand-in for Huawei Mobile Services' push service base (HMS Core is a device service that no
// registry here serves). A push delivered to the service as an intent reaches onMessageReceived
// (extras = the message data, "collapse_key" its collapse key); an intent with a "token" extra
// reaches onNewToken(token, extras).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent == null || intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String token = data.getString("token");
        if (token != null) {
            onNewToken(token, data);
        } else {
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
