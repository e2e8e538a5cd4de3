/*
 * Reads and writes three comma-joined string lists in the shared "SylaRaPreferences" file: recent
 * searches, search settings and job cover URIs. serializeList joins lists into strings and
 * deserializeList splits them back, so a list entry must not contain a comma. getJobCovers fills
 * the cover list from the current company's jobs the first time it is empty and then returns at
 * most 20 entries. addJobCovers puts each new cover first.
 */
package com.sylara.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylara.app.App;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/*
* This is a Preferences class to transfer old preference values to new local database
* */

public class MoveToDatabasePreferences {
    public final String PREFERENCES_NAME = "SylaRaPreferences";

    private String lastSearches;
    private String searchSettingsStr;
    private String previousCovers;

    public MoveToDatabasePreferences() {
        load();
    }

    public void save() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putString("lastSearches", lastSearches)
                .putString("searchSettingsStr", searchSettingsStr)
                .putString("previousCovers", previousCovers)
                .apply();
        load();
    }

    private void load() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        lastSearches = pref.getString("lastSearches", "");
        searchSettingsStr = pref.getString("searchSettingsStr", "");
        previousCovers = pref.getString("previousCovers", "");
    }

    public void logout() {
        App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public List<String> getJobCovers() {
        // Seeding runs only when no covers are stored and the app is in owner mode with an
        // authorized user. Each job with an image adds its first image URI without saving, and a
        // single save() follows the loop.
        if (!Strings.hasValue(previousCovers)) {
            if (App.getAppState().isOwnerMode() && App.getAppState().isAuthorized()) {
                for (Job job : App.getAppState().getCompany().jobs) {
                    if (job.hasImage()) {
                        addJobCovers(job.getImageUri(0), false);
                    }
                }
                save();
            }
        }

        List<String> covers = deserializeList(previousCovers);

        if (!covers.isEmpty()) {
            // Keeps the first 20 entries, which are the most recently added because addJobCovers
            // prepends. For example, 25 stored covers return entries 0 to 19. The result is a
            // subList view of the deserialized list.
            covers = covers.subList(0, Math.min(covers.size(), 20));
        }

        return covers;
    }

    private void addJobCovers(String cover, boolean doSave) {
        // The check is against the deserialized entries. Each new cover is put first: adding "b" then "a"
        // to "" gives "a,b,", which deserializes to [a, b].
        if (!deserializeList(previousCovers).contains(cover)) {
            previousCovers = cover + "," + previousCovers;
            if (doSave) {
                save();
            }
        }
    }

    public void addJobCovers(String cover) {
        addJobCovers(cover, true);
    }

    public ArrayList<String> getLastSearches() {
        return deserializeList(lastSearches);
    }

    /**
     * Replaces the whole stored list and keeps the caller's order.
     */
    public void setLastSearches(List<String> lastSearchList) {
        lastSearches = serializeList(lastSearchList);
        save();
    }

    private ArrayList<String> deserializeList(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (Strings.hasValue(str)) {
            // String.split drops trailing empty strings, so the trailing comma that prepending
            // leaves adds no empty last entry. Empty items in the middle, as in "a,,b", are kept.
            for (String s : str.split(",")) {
                list.add(s);
            }
        }
        return list;
    }

    private String serializeList(List<String> objects) {
        // Writes no trailing separator, so [x, y, z] becomes "x,y,z". An empty list becomes an
        // empty string, which deserializeList turns back into an empty list.
        if (objects.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();

            sb.append(objects.get(0));

            for (int i = 1; i < objects.size(); i++) {
                sb.append(',');
                sb.append(objects.get(i));
            }

            return sb.toString();
        }
    }
}
