/*
 * Parcelable holding one object as a JSON string plus its runtime class name, written into a
 * Bundle under two fixed keys. Reading the parcel restores both strings, and getParcel decodes the
 * object again.
 */
package com.sylara.app.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.sylara.app.data.common.JsonUtil;

public class ParcelWrapper<T> implements Parcelable {
    public static final Parcelable.Creator<ParcelWrapper> CREATOR
            = new Parcelable.Creator<ParcelWrapper>() {
        public ParcelWrapper createFromParcel(Parcel in) {
            return new ParcelWrapper(in);
        }

        public ParcelWrapper[] newArray(int size) {
            return new ParcelWrapper[size];
        }
    };

    private final String value;
    private final String className;

    public ParcelWrapper(T value) {
        this.value = JsonUtil.toJson(value);
        // Uses the runtime class, not T, so a subclass instance is decoded as that subclass; a
        // null value throws NullPointerException here.
        this.className = value.getClass().getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("ValueKey", value);
        bundle.putString("ClassKey", className);
        out.writeBundle(bundle);
    }

    private ParcelWrapper(Parcel in) {
        Bundle bundle = in.readBundle();
        this.value = bundle.getString("ValueKey");
        this.className = bundle.getString("ClassKey");
    }

    @SuppressWarnings("unchecked")
    public T getParcel() {
        T result = null;

        try {
            result = (T)JsonUtil.fromJson(value, Class.forName(className));
        } catch (Exception e) {

        }

        return result;
    }
}
