/*
 * One step in a version migration chain, where each subclass supplies a target version, the step
 * it depends on and its own work. perform runs the dependency first and then this step's work, but
 * only when fromVersion is non-empty and isMigrationNeeded finds the target newer.
 */
package com.sylara.app.migration;

abstract class Migration {

    protected abstract String getMigrationAppVersion();

    protected abstract Migration dependsOnMigration();

    protected abstract void performMigration(String fromVersion);

    public final void perform(String fromVersion) {
        // The dependency call sits inside this check, so a skipped step also skips every step
        // below it.
        if (!fromVersion.isEmpty() && isMigrationNeeded(fromVersion, getMigrationAppVersion())) {
            Migration depends = dependsOnMigration();

            if (depends != null) {
                depends.perform(fromVersion);
            }

            performMigration(fromVersion);
        }
    }

    /**
     * Compares dot-separated numbers after stripping letters and most symbols. Old 1.19 against
     * new 1.20 first differ at index 1, and 20 > 19 gives true. Old 1.5 against new 1.5.1 match on
     * all shared parts, so the longer new version gives true. Equal strings give false.
     */
    protected final boolean isMigrationNeeded(String oldAppVersion, String newAppVersion) {
        boolean needed = false;

        if (!oldAppVersion.equalsIgnoreCase(newAppVersion)) {
            String[] oldNums = oldAppVersion.replaceAll("[^(\\d+|.\\)]+", "").split("\\.");
            String[] newNums = newAppVersion.replaceAll("[^(\\d+|.\\)]+", "").split("\\.");

            int numsLength = Math.min(oldNums.length, newNums.length);
            int i = 0;

            for (; i < numsLength; i++) {
                if (!newNums[i].equalsIgnoreCase(oldNums[i])) {
                    break;
                }
            }

            if (i < oldNums.length && i < newNums.length) {
                if (!newNums[i].isEmpty() && !oldNums[i].isEmpty()) {
                    int newNum = Integer.valueOf(newNums[i]);
                    int oldNum = Integer.valueOf(oldNums[i]);

                    needed = newNum > oldNum;
                }
            } else {
                needed = newNums.length > oldNums.length;
            }
        }

        return needed;
    }
}
