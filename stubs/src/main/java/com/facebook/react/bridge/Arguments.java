// Stand-in for React Native's Arguments: makes the JS maps and arrays, and converts them from and to Bundles.
package com.facebook.react.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        // React Native returns a native-backed WritableNativeMap here. This stub returns a plain
        // JavaOnlyMap.
        return new JavaOnlyMap();
    }

    public static WritableMap fromBundle(Bundle bundle) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (String key : bundle.keySet()) {
            map.put(key, toJS(bundle.get(key)));
        }
        return map;
    }

    /** An array of any element type (Object[], int[], double[], ...). */
    public static WritableArray fromArray(Object array) {
        // React Native's fromArray accepts only arrays of String, Bundle, int, float, double and
        // boolean and throws on any other kind. This stub walks any array through reflection.
        JavaOnlyArray result = new JavaOnlyArray();
        for (int i = 0; i < Array.getLength(array); i++) {
            result.add(toJS(Array.get(array, i)));
        }
        return result;
    }

    public static WritableMap makeNativeMap(@Nullable Map<String, Object> values) {
        JavaOnlyMap map = new JavaOnlyMap();
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                map.put(entry.getKey(), toJS(entry.getValue()));
            }
        }
        return map;
    }

    /** Maps become Bundles, arrays ArrayLists (of Bundles for maps); Ints stay Ints. */
    @Nullable
    public static Bundle toBundle(@Nullable ReadableMap map) {
        // React Native writes every number with putDouble, so an Integer that comes back from
        // toBundle as an int differs from the library.
        return map == null ? null : toBundle(map.toHashMap());
    }

    @SuppressWarnings("unchecked")
    private static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) bundle.putString(key, null);
            else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else if (value instanceof Number) bundle.putDouble(key, ((Number) value).doubleValue());
            else if (value instanceof String) bundle.putString(key, (String) value);
            else if (value instanceof Map) bundle.putBundle(key, toBundle((Map<String, Object>) value));
            else bundle.putSerializable(key, toBundleList((List<Object>) value));
        }
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Object> toBundleList(List<Object> list) {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : list) {
            if (value instanceof Map) result.add(toBundle((Map<String, Object>) value));
            else if (value instanceof List) result.add(toBundleList((List<Object>) value));
            else result.add(value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Object toJS(@Nullable Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof ReadableMap || value instanceof ReadableArray) {
            return value;
        }
        if (value instanceof Bundle) return fromBundle((Bundle) value);
        if (value instanceof Map) return makeNativeMap((Map<String, Object>) value);
        if (value.getClass().isArray()) return fromArray(value);
        if (value instanceof Iterable) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (Object item : (Iterable<Object>) value) {
                array.add(toJS(item));
            }
            return array;
        }
        throw new IllegalArgumentException("Could not convert " + value.getClass());
    }
}
