/*
 * Fetches how many applications and how many chats have been updated since each list was last
 * viewed, and stores both counts in the user stats preferences. An activity launches it through
 * start. onHandleIntent sends two StatsProvider requests, each with its stored last-view time in
 * milliseconds. Each success callback saves its count and sets its own flag. It calls stopSelf
 * only if the other flag is already set, so whichever response arrives second stops the service.
 */
package com.sylara.app.androidservices;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.sylara.app.App;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.model.UpdatedApplicationsCount;
import com.sylara.app.data.model.UpdatedChatsCount;
import com.sylara.app.data.providers.StatsProvider;
import com.sylara.app.preferences.UserStatsPreferences;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

public class UpdatesCountIntentService extends IntentService {
    /**
     * Shared between the two success callbacks: each callback sets its own flag and reads the
     * other's to decide whether it is the second to finish.
     */
    boolean updatedApplicationsCountIsReceived = false;
    boolean updatedChatsCountIsReceived = false;

    public static void start(Activity context) {
        context.startService(new Intent(context, UpdatesCountIntentService.class));
    }

    /**
     * Passed to both callbacks as their caller; it reports the Foreground state unconditionally,
     * whatever the app's screens are doing.
     */
    final RockyRetrofitCallerInterface caller = new RockyRetrofitCallerInterface() {
        @Override
        public boolean isInForeground() {
            return true;
        }

        @Override
        public RockyLifecycleState getState() {
            return RockyLifecycleState.Foreground;
        }
    };

    public UpdatesCountIntentService() {
        super("UpdatesCountIntentService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // The preferences supply each request's last-view timestamp and receive each returned
        // count.
        final UserStatsPreferences prefs = App.getAppState().userStatsPreferences;
        // Both counters are requested in parallel; the service stops once both have arrived
        StatsProvider.newApplicationsCount(
                prefs.getLastApplicationsViewDateMills(),
                new RockyRetrofitCallback<JTMeta, UpdatedApplicationsCount>(caller) {
                    @Override
                    public void success(JTMeta meta, UpdatedApplicationsCount data) {
                        updatedApplicationsCountIsReceived = true;
                        prefs.setUpdatedApplicationsCount(data.getUpdatedApplicationsCount());
                        if (updatedChatsCountIsReceived) {
                            stopSelf();
                        }
                    };
                });
        StatsProvider.newMessagesCount(prefs.getLastChatsViewDateMills(),
                new RockyRetrofitCallback<JTMeta, UpdatedChatsCount>(caller) {
                    @Override
                    public void success(JTMeta meta, UpdatedChatsCount data) {
                        updatedChatsCountIsReceived = true;
                        prefs.setUpdatedChatsCount(data.getUpdatedChatsCount());
                        if (updatedApplicationsCountIsReceived) {
                            stopSelf();
                        }
                    };
                });
    }
}
