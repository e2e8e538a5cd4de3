package com.sylara.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylara.app.App;
import com.sylara.app.events.UpdatedApplicationsCountChangedEvent;
import com.sylara.app.events.UpdatedChatsCountChangedEvent;
import com.sylara.app.utils.date.DateTime;

/**
 * Keeps unread chat and application counts and last-viewed times in private SharedPreferences; the
 * in-memory fields are what callers read.
 */
public class UserStatsPreferences {

    private static final String PREFERENCES_NAME = "UserStatsPreferences";
    private int updatedChatsCount;
    private long lastChatsViewDateMills;
    private int updatedApplicationsCount;
    private long lastApplicationsViewDateMills;

    public UserStatsPreferences() {
        load();
    }

    public void save() {
        SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putInt("updatedChatsCount", updatedChatsCount)
                .putLong("lastChatsViewDateMills", lastChatsViewDateMills)
                .putInt("updatedApplicationsCount", updatedApplicationsCount)
                .putLong("lastApplicationsViewDateMills", lastApplicationsViewDateMills)
                .apply();
    }

    private void load() {
        SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        updatedChatsCount = pref.getInt("updatedChatsCount", 0);
        lastChatsViewDateMills = pref.getLong("lastChatsViewDateMills", 0);
        updatedApplicationsCount = pref.getInt("updatedApplicationsCount", 0);
        lastApplicationsViewDateMills = pref.getLong("lastApplicationsViewDateMills", 0);
    }

    /**
     * Also clears "hasNewMessages", a key this class never writes. The load() after apply() reads
     * defaults of 0, because apply() updates the in-memory preferences at once. No change events
     * are posted here.
     */
    public void logout() {
        SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        pref.edit()
                .remove("hasNewMessages")
                .remove("updatedChatsCount")
                .remove("lastChatsViewDateMills")
                .remove("updatedApplicationsCount")
                .remove("lastApplicationsViewDateMills")
                .apply();
        load();
    }

    public int getUpdatedChatsCount() {
        return updatedChatsCount;
    }

    public int getUpdatedApplicationsCount() {
        return updatedApplicationsCount;
    }

    public long getLastApplicationsViewDateMills() {
        return lastApplicationsViewDateMills;
    }

    public long getLastChatsViewDateMills() {
        return lastChatsViewDateMills;
    }

    /**
     * The timestamp is set first so the save run by a count change stores it too. If the count is
     * already 0, no save runs and the new time stays only in memory.
     */
    public void onChatsViewed() {
        lastChatsViewDateMills = DateTime.now().getMillis();
        setUpdatedChatsCount(0);
    }

    public void onApplicationsViewed() {
        lastApplicationsViewDateMills = DateTime.now().getMillis();
        setUpdatedApplicationsCount(0);
    }

    /**
     * Saves and posts only on a real change, so setting the same value again sends no duplicate
     * event.
     */
    public void setUpdatedChatsCount(int updatedChatsCount) {
        if (this.updatedChatsCount != updatedChatsCount) {
            this.updatedChatsCount = updatedChatsCount;
            save();
            App.getBus().post(new UpdatedChatsCountChangedEvent(updatedChatsCount));
        }
    }

    /**
     * The count has no upper bound; past Integer.MAX_VALUE it wraps negative.
     */
    public void addUpdatedChat() {
        setUpdatedChatsCount(updatedChatsCount + 1);
    }

    public void setUpdatedApplicationsCount(int updatedApplicationsCount) {
        if (this.updatedApplicationsCount != updatedApplicationsCount) {
            this.updatedApplicationsCount = updatedApplicationsCount;
            save();
            App.getBus().post(new UpdatedApplicationsCountChangedEvent(updatedApplicationsCount));
        }
    }

    public void addUpdatedApplication() {
        setUpdatedApplicationsCount(updatedApplicationsCount + 1);
    }
}
