package com.service.pe2recharge.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * A server model passed between screens: its fields travel as the same JSON the server sent.
 */
public abstract class GsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into the parcel as one JSON string. Fields Gson skips, such as
        // transient or static ones, do not survive the trip.
        dest.writeString(new Gson().toJson(this));
    }

    /** The CREATOR of a model class. */
    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // The class given to creator decides which type Gson rebuilds.
                return new Gson().fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // A generic T[] cannot be created directly, so the array is made by reflection
                // from the class.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
