/*
 * Moves a list of JSON strings through a Parcel, using the list's string read and write methods in
 * both directions, and parses the strings on request into a list of objects.
 */
package com.sylara.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelCollectionWrapper<T> implements Parcelable {

    public static final Creator<ParcelCollectionWrapper> CREATOR = new Creator<ParcelCollectionWrapper>() {
        @Override
        public ParcelCollectionWrapper createFromParcel(Parcel in) {
            return new ParcelCollectionWrapper(in);
        }

        @Override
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(value);
    }


    private ParcelCollectionWrapper(Parcel in) {
        value = in.createStringArrayList();
    }


    /**
     * Parses each string with JsonUtil into clazz and returns the list cast to T. If any string
     * fails, parsing stops and only the items parsed before it are returned: for ["a","b","c"]
     * with "b" failing, the list holds one item.
     */
    public T getParcel(Class clazz) {
        List parcel = new ArrayList();
        try{
            for (String json: value){
                parcel.add(JsonUtil.fromJson(json, clazz));
            }
        } catch (Exception ignore){
        }
        return (T) parcel;
    }
}
