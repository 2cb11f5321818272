// Stand-in for the ad SDK's public AdInfo model: only its parcel form is used here, and it carries no fields.
package com.jd.ad.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.event.store.AdInfoCreator;

public class AdInfo implements Parcelable {
    public static final Parcelable.Creator<AdInfo> CREATOR = new AdInfoCreator();

    public AdInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
