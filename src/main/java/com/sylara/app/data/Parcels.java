/*
 * Static helpers that choose between the two wrappers: single objects go to ParcelWrapper, and
 * collections become a ParcelCollectionWrapper of per-item JSON. unwrap mirrors this, with the
 * collection form needing the item class.
 */
package com.sylara.app.data;

import android.os.Parcelable;

import com.sylara.app.data.common.JsonUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Parcels {

    public static <T> Parcelable wrap(T value) {
        // getConstructors lists only public constructors, so the object must have a public
        // no-argument constructor or the exception below is thrown.
        for (Constructor<?> constructor : value.getClass().getConstructors()) {
            if (constructor.getParameterTypes().length == 0) {
                return new ParcelWrapper<T>(value);
            }
        }

        throw new RuntimeException("Implement default constructor for " + value.getClass().getSimpleName());
    }

    /**
     * Overload resolution picks this form only when the argument's static type is a Collection; a
     * collection passed as Object goes to wrap(T).
     */
    public static <T> Parcelable wrap(Collection<T> value) {
        List<String> itemsValues = new ArrayList<>();
        for(T item : value) {
            itemsValues.add(JsonUtil.toJson(item));
        }

        return new ParcelCollectionWrapper<>(itemsValues);
    }

    /**
     * Accepts only single-object wrappers; a collection wrapper throws here and must use the
     * overload that takes the item class.
     */
    public static <T> T unwrap(Parcelable value) {
        if(!(value instanceof ParcelWrapper)){
            throw new RuntimeException("Specify collection item class");
        }

        return ((ParcelWrapper<T>)value).getParcel();
    }

    /**
     * Casts straight to ParcelCollectionWrapper, so a ParcelWrapper passed here fails with
     * ClassCastException; the result is a List of itemClass instances.
     */
    public static <T> T unwrap(Parcelable value, Class itemClass) {
        return (T) ((ParcelCollectionWrapper)value).getParcel(itemClass);
    }

}
