// Stand-in for Firebase Performance's Timer: a moment as wall-clock and monotonic microseconds.
package com.google.firebase.perf.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes its two microsecond readings to a parcel as longs, wall clock first.
 */
public class Timer implements Parcelable {
    private final long wallClockMicros;
    private final long highResolutionMicros;

    public Timer(long wallClockMicros, long highResolutionMicros) {
        this.wallClockMicros = wallClockMicros;
        this.highResolutionMicros = highResolutionMicros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(wallClockMicros);
        parcel.writeLong(highResolutionMicros);
    }
}
