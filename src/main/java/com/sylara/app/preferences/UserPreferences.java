/*
 * Holds the user's role, UI flags, last device and search positions, rate-widget timing and
 * subscription limits, all kept in the shared "SylaRaPreferences" file, with feature settings in
 * the Paper store. load() registers the instance once on the app's absolute bus and then reads
 * every value; save() writes them all back. Most setters save at once, but setWasApplied,
 * setPostPaidJobDialogWasShown and setHasPremium change memory only. Limits come from
 * setSubscriptionLimits or a PremiumPurchaseSuccessEvent. canPostFreeJob and canStartChat compare
 * the used counters against those limits.
 */
package com.sylara.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylara.app.App;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.purchases.FeatureSettings;
import com.sylara.app.data.purchases.Subscription;
import com.sylara.app.events.absolute.PremiumPurchaseSuccessEvent;
import com.sylara.app.events.absolute.SearchPositionUpdateEvent;
import com.sylara.app.rocky.log.Logger;
import com.squareup.otto.Subscribe;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import org.joda.time.DateTime;

/**
 * Shares the "SylaRaPreferences" file with the other preference classes. featureSettings is kept
 * separately in the Paper book under "featureSettings".
 */
public class UserPreferences {
    private static final String PREFERENCES_NAME = "SylaRaPreferences";
    private FeatureSettings featureSettings;
    private boolean staySafeWasSnackbarShown;
    private boolean isFisrtJobPublishTracked;
    private boolean shouldShowRate;
    private boolean rateWasShown;
    private Role role;
    private boolean wasApplied;
    private boolean wasShortlisted;
    private boolean isPushOn;
    private Position lastDevicePosition;
    private Position lastSearchPosition;
    private DateTime lastNotNowClickOnRateWidgetDate;
    private boolean introWasShown;
    private boolean postPaidJobDialogWasShown;

    private DateTime expirationDate;
    /**
     * Stored as epoch milliseconds, unlike expirationDate, which is held as a DateTime.
     */
    private int chatsUsed;
    private long chatsResetDate;
    private int chatsLimit;
    private int jobsUsed;
    private int jobsLimit;
    private boolean searchAvailable;
    private String subscriptionName;

    /**
     * load() always reassigns these fields, so these starting values are overwritten. Constructing
     * an instance also registers it with the absolute bus.
     */
    public UserPreferences() {
        featureSettings = new FeatureSettings();
        expirationDate = DateTime.now();
        chatsResetDate = System.currentTimeMillis();
        searchAvailable = false;
        load();
    }

    /**
     * role, lastSearchPosition, lastDevicePosition and expirationDate are dereferenced without
     * null checks, so they must be non-null when save() runs. A null
     * lastNotNowClickOnRateWidgetDate is written as 0. wasShortlisted is only read by load();
     * save() does not write it.
     */
    public void save() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putInt("role", role.getValue())
                .putBoolean("wasApplied", wasApplied)
                .putBoolean("rateWasShown", rateWasShown)
                .putBoolean("shouldShowRate", shouldShowRate)
                .putBoolean("isFisrtJobPublishTracked", isFisrtJobPublishTracked)
                .putBoolean("isPushOn", isPushOn)
                .putBoolean("staySafeWasSnackbarShown", staySafeWasSnackbarShown)
                .putString("position", lastSearchPosition.toString())
                .putString("lastDevicePosition", lastDevicePosition.toString())
                .putLong("lastNotNowClickOnRateWidgetDate", lastNotNowClickOnRateWidgetDate != null ? lastNotNowClickOnRateWidgetDate.getMillis() : 0)
                .putBoolean("introWasShown", introWasShown)
                .putBoolean("postPaidJobDialogWasShown", postPaidJobDialogWasShown)
                .putLong("expirationDate", expirationDate.getMillis())
                .putLong("chatsResetDate", chatsResetDate)
                .putInt("jobsUsed", jobsUsed)
                .putInt("jobsLimit", jobsLimit)
                .putInt("chatsUsed", chatsUsed)
                .putInt("chatsLimit", chatsLimit)
                .putBoolean("searchAvailable", searchAvailable)
                .putString("subscriptionName", subscriptionName)
                .apply();
        // A null featureSettings deletes the Paper entry, so the next load() falls back to a new
        // FeatureSettings.
        if(featureSettings!=null) {
            Paper.book().write("featureSettings", featureSettings);
        } else {
            Paper.book().delete("featureSettings");
        }
    }

    /**
     * Makes sure repeated load() calls, such as the one in logout(), register this instance on the
     * bus only once.
     */
    boolean isRegisteredToBus = false;

    private void load() {
        if(!isRegisteredToBus) {
            App.getAbsoluteBus().register(this);
            isRegisteredToBus = true;
        }

        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        role = Role.from(pref.getInt("role", Role.None.getValue()));
        // Also reached when "role" is stored with the None value, not only when the key is
        // missing. Both keys default to None.
        if (role == Role.None) {
            // fall back to the "choosedMode" key
            role = Role.from(pref.getInt("choosedMode", Role.None.getValue()));
        }
        wasApplied = pref.getBoolean("wasApplied", false);
        wasShortlisted = pref.getBoolean("wasShortlisted", false);
        rateWasShown = pref.getBoolean("rateWasShown", false);
        shouldShowRate = pref.getBoolean("shouldShowRate", false);
        isFisrtJobPublishTracked = pref.getBoolean("isFisrtJobPublishTracked", false);
        // Push counts as on when nothing is stored.
        isPushOn = pref.getBoolean("isPushOn", true);
        staySafeWasSnackbarShown = pref.getBoolean("staySafeWasSnackbarShown", false);
        // Position.from must be able to parse what Position.toString() writes in save().
        lastSearchPosition = Position.from(pref.getString("position", ""));
        lastDevicePosition = Position.from(pref.getString("lastDevicePosition", ""));
        long lastNotNowClickOnRateWidgetDate = pref.getLong("lastNotNowClickOnRateWidgetDate", 0);
        // A stored 0, which save() writes for null, and a missing key both become the epoch
        // DateTime. After load(), therefore, this field is not null.
        this.lastNotNowClickOnRateWidgetDate = 0 < lastNotNowClickOnRateWidgetDate
                ? new DateTime(lastNotNowClickOnRateWidgetDate)
                : new DateTime(0);
        introWasShown = pref.getBoolean("introWasShown", false);
        postPaidJobDialogWasShown = pref.getBoolean("postPaidJobDialogWasShown", false);

        // A missing expiration date or chat reset date becomes the current time. Missing limits
        // become Integer.MAX_VALUE, so canPostFreeJob and canStartChat return true for any used
        // count below that.
        expirationDate = new DateTime(pref.getLong("expirationDate", DateTime.now().getMillis()));
        chatsResetDate = pref.getLong("chatsResetDate", System.currentTimeMillis());
        jobsUsed = pref.getInt("jobsUsed", 0);
        jobsLimit = pref.getInt("jobsLimit", Integer.MAX_VALUE);
        chatsUsed = pref.getInt("chatsUsed", 0);
        chatsLimit = pref.getInt("chatsLimit", Integer.MAX_VALUE);
        searchAvailable = pref.getBoolean("searchAvailable", false);
        subscriptionName = pref.getString("subscriptionName", "DEFAULT");
        // A PaperDbException while reading is logged and replaced by a new FeatureSettings, so a
        // bad stored entry does not make load() fail.
        try {
            featureSettings = Paper.book().read("featureSettings", new FeatureSettings());
        } catch(PaperDbException ppex) {
            Logger.e(ppex);
            featureSettings = new FeatureSettings();
        }
    }

    /**
     * Keeps "position", "lastDevicePosition", "isPushOn", "introWasShown", "subscriptionName" and
     * the Paper feature settings. The reload then resets the removed fields to their defaults; for
     * example, role becomes None and both limits become Integer.MAX_VALUE.
     */
    public void logout() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .remove("role")
                .remove("choosedMode")
                .remove("wasApplied")
                .remove("wasShortlisted")
                .remove("rateWasShown")
                .remove("shouldShowRate")
                .remove("isFisrtJobPublishTracked")
                .remove("staySafeWasSnackbarShown")
                .remove("lastNotNowClickOnRateWidgetDate")
                .remove("expirationDate")
                .remove("chatsResetDate")
                .remove("jobsUsed")
                .remove("jobsLimit")
                .remove("chatsUsed")
                .remove("chatsLimit")
                .remove("searchAvailable")
                .remove("postPaidJobDialogWasShown")
                .apply();

        // Bus registration is skipped on this reload because isRegisteredToBus is already true.
        load();
    }

    public Role getRole() {
        return role;
    }

    public boolean wasApplied() {
        return wasApplied;
    }

    public boolean wasShortlisted() {
        return wasShortlisted;
    }

    public boolean isRateWasShown() {
        return rateWasShown;
    }

    public boolean shouldShowRate() {
        return shouldShowRate;
    }

    public boolean isFisrtJobPublishTracked() {
        return isFisrtJobPublishTracked;
    }

    public boolean isStaySafeWasSnackbarShown() {
        return staySafeWasSnackbarShown;
    }

    public void setRole(Role role) {
        this.role = role;
        save();
    }

    public void setRateWasShown(boolean rateWasShown) {
        this.rateWasShown = rateWasShown;
        save();
    }

    public void setShouldShowRate(boolean shouldShowRate) {
        this.shouldShowRate = shouldShowRate;
        save();
    }

    public void setFirstJobPublishTracked(boolean isFisrtJobPublishTracked) {
        this.isFisrtJobPublishTracked = isFisrtJobPublishTracked;
        save();
    }

    public FeatureSettings getFeatureSettings() {
        return featureSettings;
    }

    public boolean isPushOn() {
        return isPushOn;
    }

    public void setPushOn(boolean on) {
        isPushOn = on;
        save();
    }

    public Position getLastSearchPosition() {
        return lastSearchPosition;
    }

    public DateTime getLastNotNowClickOnRateWidgetDate() {
        return lastNotNowClickOnRateWidgetDate;
    }

    public boolean isIntroWasShown() {
        return introWasShown;
    }

    public boolean isPostPaidJobDialogWasShown() {
        return postPaidJobDialogWasShown;
    }

    public void setPostPaidJobDialogWasShown(boolean postPaidJobDialogWasShown) {
        this.postPaidJobDialogWasShown = postPaidJobDialogWasShown;
    }

    public void setLastSearchPosition(Position lastSearchPosition) {
        this.lastSearchPosition = lastSearchPosition;
        // The event fires before save(), so the field already holds the new position, but the file
        // is written only afterwards.
        new SearchPositionUpdateEvent(lastSearchPosition).fire();
        save();
    }

    public Position getLastDevicePosition() {
        return lastDevicePosition;
    }

    public void setLastDevicePosition(Position lastDevicePosition) {
        this.lastDevicePosition = lastDevicePosition;
        save();
    }

    public void setWasApplied(boolean wasApplied) {
        this.wasApplied = wasApplied;
    }

    public void setStaySafeWasSnackbarShown(boolean shouldShow) {
        this.staySafeWasSnackbarShown = shouldShow;
        save();
    }

    public void setLastNotNowClickOnRateWidgetDate(DateTime lastNotNowClickOnRateWidgetDate) {
        this.lastNotNowClickOnRateWidgetDate = lastNotNowClickOnRateWidgetDate;
        save();
    }

    public void setIntroWasShown(boolean introWasShown) {
        this.introWasShown = introWasShown;
        save();
    }

    /**
     * The counter is not clamped. Decrementing can go below zero and incrementing can pass
     * jobsLimit; canPostFreeJob only compares the two values.
     */
    public void incrementActiveJobsCounter() {
        ++jobsUsed;
        save();
    }

    public void decrementActiveJobsCounter() {
        --jobsUsed;
        save();
    }

    public void setSubscriptionLimits(Subscription subscription) {
        // Each getByPath call takes a fallback first and then the key path. A subscription with no
        // "jobs" entry therefore gives jobsLimit Integer.MAX_VALUE and jobsUsed 0. A missing chat
        // reset date gives Long.MAX_VALUE, and a missing "searchAvailable" gives true.
        expirationDate = subscription.expires;

        chatsLimit = subscription.resources.getByPath(Integer.MAX_VALUE, "chats", "limit");
        chatsUsed = subscription.resources.getByPath(0, "chats", "used");
        chatsResetDate = subscription.resources.getByPath(Long.MAX_VALUE, "chats", "resetDate");

        jobsLimit = subscription.resources.getByPath(Integer.MAX_VALUE, "jobs", "limit");
        jobsUsed = subscription.resources.getByPath(0, "jobs", "used");

        searchAvailable = subscription.resources.getByPath(true, "searchAvailable");
        subscriptionName = subscription.name;
        save();
    }

    public void setFeaturesSettings(FeatureSettings featuresSettings) {
        this.featureSettings = featuresSettings;
        save();
    }

    public void incrementChatsCounter() {
        ++chatsUsed;
        save();
    }

    public boolean premiumSubscriptionAvailable() {
        // Reads feature settings through App.getAppState().userPreferences, not through this
        // instance's field. The result is true only when subscriptionName is not "DEFAULT" and at
        // least one "PremiumSubscription" feature exists.
        return !"DEFAULT".equals(subscriptionName)
                && !App.getAppState().userPreferences.getFeatureSettings().ofType("PremiumSubscription").isEmpty();
    }

    public boolean isSearchAvailable() {
        return searchAvailable;
    }

    public boolean canPostFreeJob() {
        // With the load() defaults (jobsUsed 0, jobsLimit Integer.MAX_VALUE) this returns true.
        // After setSubscriptionLimits stores limit 1 and used 1, it returns false.
        return jobsUsed < jobsLimit;
    }

    public boolean canStartChat() {
        return chatsUsed < chatsLimit;
    }

    public DateTime chatsResetDate() {
        // Builds a new DateTime from the stored milliseconds on every call.
        return new DateTime(chatsResetDate);
    }

    public int getChatsLimit() {
        return chatsLimit;
    }

    public int getJobsLimit() {
        return jobsLimit;
    }

    /**
     * Raises both limits to Integer.MAX_VALUE and enables search, leaving the used counters and
     * subscriptionName unchanged. Nothing is saved here, so the file keeps the old values until a
     * later save() call.
     */
    public void setHasPremium(DateTime expirationDate) {
        jobsLimit = Integer.MAX_VALUE;
        chatsLimit = Integer.MAX_VALUE;
        searchAvailable = true;
        this.expirationDate = expirationDate;
    }

    /**
     * Receives PremiumPurchaseSuccessEvent through the bus registration made in load().
     */
    @Subscribe
    public void showPremiumDialog(PremiumPurchaseSuccessEvent event) {
        setHasPremium(event.getExpirationDate());
    }
}
