/*
 * Supplies the Parcelable creator for AdInfo: it rebuilds each instance from a Parcel through its
 * Parcel constructor and allocates typed arrays.
 */
package app.event.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.ad.sdk.model.AdInfo;

public final class AdInfoCreator implements Parcelable.Creator<AdInfo> {

	@Override
    public AdInfo createFromParcel(Parcel source) {
        return new AdInfo(source);
    }

	@Override
    public AdInfo[] newArray(int size) {
        return new AdInfo[size];
    }

}
