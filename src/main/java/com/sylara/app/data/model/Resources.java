/*
 * String-keyed map of nested maps, read by key path with a fallback value; Unlimited gives both
 * jobs and chats zero used and Integer.MAX_VALUE as limit.
 */
package com.sylara.app.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.sylara.app.utils.FunList;

import java.util.HashMap;

public class Resources extends HashMap<String, Object> {
    @JsonIgnore
    public static final Resources Unlimited = new Resources() {{
        put("jobs", new HashMap<String, Object>() {{
            put("used", 0);
            put("limit", Integer.MAX_VALUE);
        }});

        put("chats", new HashMap<String, Object>() {{
            put("used", 0);
            put("limit", Integer.MAX_VALUE);
        }});

    }};

    @SuppressWarnings("unchecked")
    @JsonIgnore
    public <T> T getByPath(T defValue, String... path) {
        try {
            // Each leading key steps into a nested HashMap; a missing or non-map step yields an
            // empty map, so the last lookup misses and defValue comes back. For example,
            // Unlimited.getByPath(0, "jobs", "limit") gives Integer.MAX_VALUE.
            HashMap<String, Object> target = (HashMap<String, Object>) FunList.range(path.length - 1)
                    .cast((pathIdx) -> path[pathIdx])
                    .aggregate((Object) this, (o, o1) -> {
                        HashMap map = (HashMap) o;
                        String item = (String) o1;
                        return (map.containsKey(item) && map.get(item) instanceof HashMap) ? (HashMap) map.get(item) : new HashMap();
                    });
            if (target.containsKey(path[path.length - 1])) {
                // A key that is present with a null value replaces defValue with null; an empty
                // path throws on its index, is caught, and returns defValue.
                defValue = (T) target.get(path[path.length - 1]);
            }
        } catch (Exception exp) {
            // Ok. there's not such path in resources
        }
        return defValue;
    }
}
