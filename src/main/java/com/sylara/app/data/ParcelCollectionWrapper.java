/*
 * Parcelable holding a list of JSON strings, one per item, and parcels it as a plain string list.
 * Items are turned back into objects only when getParcel is called with their class, because the
 * parcel stores no class name.
 */
package com.sylara.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylara.app.data.common.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ParcelCollectionWrapper<T> implements Parcelable {
    public static final Parcelable.Creator<ParcelCollectionWrapper> CREATOR
            = new Parcelable.Creator<ParcelCollectionWrapper>() {
        public ParcelCollectionWrapper createFromParcel(Parcel in) {
            return new ParcelCollectionWrapper(in);
        }

        public ParcelCollectionWrapper[] newArray(int size) {
            return new ParcelCollectionWrapper[size];
        }
    };

    private List<String> value;

    public ParcelCollectionWrapper(List<String> value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(value);
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them.
     */
    private ParcelCollectionWrapper(Parcel in) {
        value = new ArrayList<>();
        in.readStringList(value);
    }

    @SuppressWarnings("unchecked")
    public T getParcel(Class clazz) {
        List result = new ArrayList<>();
        try {
            for(String v : value) {
                result.add(JsonUtil.fromJson(v, clazz));
            }
        } catch(Exception e) {
            throw new IllegalStateException("Failed to read element " + result.size() + " as " + clazz, e);
        }

        return (T)result;
    }
}
