// Stand-in for Firebase Performance's PerfSession: a session id, whether it collects gauges and events, and when it began.
package com.google.firebase.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer;

public class PerfSession implements Parcelable {
    private final String sessionId;
    private final boolean isGaugeAndEventCollectionEnabled;
    private final Timer creationTime;

    public PerfSession(Parcel parcel) {
        sessionId = parcel.readString();
        isGaugeAndEventCollectionEnabled = parcel.readInt() != 0;
        creationTime = new Timer(parcel.readLong(), parcel.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sessionId);
        parcel.writeInt(isGaugeAndEventCollectionEnabled ? 1 : 0);
        creationTime.writeToParcel(parcel, flags);
    }
}
