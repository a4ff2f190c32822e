// Stand-in for Firebase Performance's Counter: a named count kept by a trace.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

public class Counter implements Parcelable {
    private final String name;
    private final long count;

    public Counter(Parcel parcel) {
        name = parcel.readString();
        count = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(count);
    }
}
