// Stand-in for the ad SDK's event record model: one stored event, its row id and its JSON text.
package com.jd.ad.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.event.store.EventCreator;

public class EventRecord implements Parcelable {
    public static final Parcelable.Creator<EventRecord> CREATOR = new EventCreator();

    public final int id;
    public final String data;

    /**
     * Id 0 means not stored yet.
     */
    public EventRecord(int id, String data) {
        this.id = id;
        this.data = data;
    }

    public EventRecord(Parcel in) {
        this(in.readInt(), in.readString());
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(data);
    }
}
