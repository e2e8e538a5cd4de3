/*
 * Runs the app's stored-data migrations as one chain of nested Migration steps. migrate builds
 * only the newest step, and each step's dependsOnMigration creates the next older one. Control
 * therefore walks from 1.23 down towards 1.5, and the work runs on the way back, oldest first.
 * Each step checks fromVersion against its own target. A step that is skipped also skips every
 * older step, so each dependency must target an older version than the step that depends on it.
 */
package com.sylara.app.migration;

import android.content.Context;

import com.sylara.app.App;
import com.sylara.app.AppState;
import com.sylara.app.data.system.model.SystemSettings;
import com.sylara.app.rocky.log.Logger;

public class MigrationManager {

    /**
     * With fromVersion 1.18, Migration23 (1.23), Migration21 (1.20) and Migration20 (1.19) are
     * needed and run in the order 20, 21, 23. Migration19 targets 1.14.2, which is not newer than
     * 1.18, so it and every older step are skipped. An empty fromVersion runs nothing.
     */
    public static void migrate(Context context, AppState state, String fromVersion) {
        Migration m23 = new Migration23(context, state);
        m23.perform(fromVersion);
    }

    /**
     * Oldest step of the chain; dependsOnMigration returns null, so recursion through perform
     * stops here.
     */
    private static class Migration15 extends Migration {

        private final AppState state;
        private final Context context;

        public Migration15(Context context, AppState state) {
            this.state = state;
            this.context = context;
        }

        @Override
        protected String getMigrationAppVersion() {
            return "1.5";
        }

        @Override
        protected Migration dependsOnMigration() {
            return null;
        }


        @Override
        protected void performMigration(String fromVersion) {
            Logger.d("Migrate from %s to %s", fromVersion, getMigrationAppVersion());

            // Replaces the app state's system settings with a new SystemSettings built by its
            // no-argument constructor.
            SystemSettings systemSettings = new SystemSettings();
            state.updateSystemSettings(systemSettings);
        }
    }

    /**
     * Targets 1.7; when needed, its perform passes fromVersion on to Migration15, which applies
     * its own 1.5 check.
     */
    private static class Migration17 extends Migration {

        private final AppState state;
        private final Context context;

        public Migration17(Context context, AppState state) {
            this.state = state;
            this.context = context;
        }

        @Override
        protected void performMigration(String fromVersion) {

        }

        @Override
        protected String getMigrationAppVersion() {
            return "1.7";
        }

        @Override
        protected Migration dependsOnMigration() {
            return new Migration15(context, state);
        }
    }


    /**
     * Targets 1.8 and links to Migration17, so steps down to 1.5 are reached only when fromVersion
     * is older than 1.8.
     */
    private static class Migration18 extends Migration {

        private final AppState state;
        private final Context context;

        public Migration18(Context context, AppState state) {
            this.state = state;
            this.context = context;
        }

        @Override
        protected void performMigration(String fromVersion) {

        }

        @Override
        protected String getMigrationAppVersion() {
            return "1.8";
        }

        @Override
        protected Migration dependsOnMigration() {
            return new Migration17(context, state);
        }
    }

    /**
     * Link in the chain between Migration20 and Migration18.
     */
    private static class Migration19 extends Migration {

        private final AppState state;
        private final Context context;

        public Migration19(Context context, AppState state) {
            this.state = state;
            this.context = context;
        }

        @Override
        protected void performMigration(String fromVersion) {
            // Copies wasShortlisted into shouldShowRate, then resets rateWasShown to false.
            App.getAppState().userPreferences.setShouldShowRate(App.getAppState().userPreferences.wasShortlisted());
            App.getAppState().userPreferences.setRateWasShown(false);
        }

        @Override
        protected String getMigrationAppVersion() {
            // Compared part by part, so 1.14.2 counts as newer than 1.9 (14 > 9) but not newer
            // than 1.19 (14 < 19).
            return "1.14.2";
        }

        @Override
        protected Migration dependsOnMigration() {
            return new Migration18(context, state);
        }
    }

    /**
     * Step targeting 1.19, reached from Migration21 and depending on Migration19.
     */
    private static class Migration20 extends Migration {

        private final AppState state;
        private final Context context;

        public Migration20(Context context, AppState state) {
            this.state = state;
            this.context = context;
        }

        @Override
        protected void performMigration(String fromVersion) {
            // Copies the last search position into the last device position.
            state.userPreferences.setLastDevicePosition(state.userPreferences.getLastSearchPosition());
        }

        @Override
        protected String getMigrationAppVersion() {
            return "1.19";
        }

        @Override
        protected Migration dependsOnMigration() {
            return new Migration19(context, state);
        }
    }

    /**
     * Step targeting 1.20, reached from Migration23 and depending on Migration20.
     */
    private static class Migration21 extends Migration {

        private final AppState state;
        private final Context context;

        public Migration21(Context context, AppState state) {
            this.state = state;
            this.context = context;
        }

        @Override
        protected void performMigration(String fromVersion) {
            // Copies the current session token into the master token.
            App.getAppState().apiPreferences.setMasterToken(App.getAppState().apiPreferences.getSessionToken());
        }

        @Override
        protected String getMigrationAppVersion() {
            return "1.20";
        }

        @Override
        protected Migration dependsOnMigration() {
            return new Migration20(context, state);
        }
    }

    /**
     * Newest step and the only one migrate constructs directly; every older step is reached
     * through its dependency chain.
     */
    private static class Migration23 extends Migration {

        private final AppState state;
        private final Context context;

        public Migration23(Context context, AppState state) {
            this.state = state;
            this.context = context;
        }

        @Override
        protected void performMigration(String fromVersion) {
            // Builds the system channel by prefixing the chat channel with sys_, so a chat channel
            // of abc becomes sys_abc. A null chat channel yields sys_null through String.format.
            App.getAppState().apiPreferences.setSystemPostmanChannel(String.format("sys_%s", App.getAppState().apiPreferences.getChatPostmanChannel()));
        }

        @Override
        protected String getMigrationAppVersion() {
            return "1.23";
        }

        @Override
        protected Migration dependsOnMigration() {
            return new Migration21(context, state);
        }
    }

}
