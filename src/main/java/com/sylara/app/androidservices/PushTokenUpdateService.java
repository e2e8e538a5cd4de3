/*
 * Fetches a GCM registration token on a background thread, saves it in apiPreferences and sends it
 * to the server in a DeviceInfoBody. Any exception from these steps is caught and logged, so the
 * service never fails outward. The closing debug line prints whatever token is stored, which stays
 * the earlier value when getToken itself throws.
 */
package com.sylara.app.androidservices;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.iid.InstanceID;
import com.sylara.app.App;
import com.sylara.app.data.model.DeviceInfoBody;
import com.sylara.app.data.providers.DeviceInfoProvider;
import com.sylara.app.rocky.log.Logger;

import io.fabric.sdk.android.Fabric;

public class PushTokenUpdateService extends IntentService {

	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public PushTokenUpdateService() {
		super("PushTokenUpdateService");
	}

	public static void start(final Activity activity) {
		activity.startService(new Intent(activity, PushTokenUpdateService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.d("GCM token intent");

		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			// getToken is a blocking call, which is allowed here because onHandleIntent runs off
			// the main thread.
			String token = instanceID.getToken(SENDER_ID, "GCM", null);

			App.getAppState().apiPreferences.setPushToken(token);
			DeviceInfoProvider.updateSync(new DeviceInfoBody(token));
		} catch (Exception e) {
			// Logs the failure with its cause, and reports it only when Fabric is
			// initialised.
			Log.e("PushTokenUpdateService", "Unable to get push token", e);
			if(Fabric.isInitialized()) {
				Crashlytics.logException(
						new IllegalStateException("Unable to get push token", e));
			}
		}

		Logger.d("GCM token %s", App.getAppState().apiPreferences.getPushToken());
	}
}
