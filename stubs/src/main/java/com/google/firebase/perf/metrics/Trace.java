// Stand-in for Firebase Performance's Trace: a named span with its start, end and counters.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.List;

public class Trace implements Parcelable {
    private final String name;
    private final Timer startTime;
    private final Timer endTime;
    private final List<Counter> counters = new ArrayList<>();
    /** A trace read back as data only is a record, not one still being timed. */
    private final boolean isDataOnly;

    public Trace(Parcel parcel, boolean isDataOnly) {
        this.isDataOnly = isDataOnly;
        name = parcel.readString();
        startTime = new Timer(parcel.readLong(), parcel.readLong());
        endTime = new Timer(parcel.readLong(), parcel.readLong());
        for (int count = parcel.readInt(); count > 0; count--) {
            counters.add(new Counter(parcel));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        startTime.writeToParcel(parcel, flags);
        endTime.writeToParcel(parcel, flags);
        parcel.writeInt(counters.size());
        for (Counter counter : counters) {
            counter.writeToParcel(parcel, flags);
        }
    }
}
