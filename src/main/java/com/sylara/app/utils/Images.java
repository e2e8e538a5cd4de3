/*
 * Maps a numeric id to one of ten drawable names, then looks up and memoizes by name the resource
 * id for that name.
 */
package com.sylara.app.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Images {
    private static final Map<String, Integer> resourcesCache = new HashMap<>();

    /**
     * For non-negative ids the suffix runs 1 to 10, e.g. id 23 gives job_cover_4; a negative id
     * gives a suffix of 1 or less.
     */
    public static String getJobDefaultImageName(long id) {
        return "job_cover_" + ((id % 10) + 1);
    }

    public static String getJobDefaultAvatarName(long id) {
        return "job_avatar_" + ((id % 10) + 1);
    }

    public static int getJobDefaultImageResource(Context context, final long id) {
        return getResource(context, getJobDefaultImageName(id));
    }

    public static int getJobDefaultAvatarResource(Context context, final long id) {
        return getResource(context, getJobDefaultAvatarName(id));
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and that 0 is cached too.
     */
    private static int getResource(Context context, String name) {
        if (resourcesCache.containsKey(name)) {
            return resourcesCache.get(name);
        }

        int res = context.getResources().getIdentifier(
                "drawable" + "/" + name,
                "drawable",
                context.getPackageName());

        resourcesCache.put(name, res);
        return res;
    }
}
