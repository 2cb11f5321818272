/*
 * Supplies the Parcelable creator for EventRecord: it rebuilds each record from a Parcel through
 * its Parcel constructor and allocates typed arrays of the requested size.
 */
package app.event.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.ad.sdk.model.EventRecord;

public final class EventCreator implements Parcelable.Creator<EventRecord> {

	@Override
    public EventRecord createFromParcel(Parcel source) {
        return new EventRecord(source);
    }

	@Override
    public EventRecord[] newArray(int size) {
        return new EventRecord[size];
    }

}
