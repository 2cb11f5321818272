/*
 * Parcelable creator for jad_er: createFromParcel builds one through its Parcel constructor, and
 * newArray returns an array of the given size.
 */
package a.e.a.a.adslot;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.ad.sdk.jad_zk.jad_er;

public final class ErParcelCreator implements Parcelable.Creator<jad_er> {
    @Override
    public jad_er createFromParcel(Parcel source) {
        return new jad_er(source);
    }

    @Override
    public jad_er[] newArray(int size) {
        return new jad_er[size];
    }
}
