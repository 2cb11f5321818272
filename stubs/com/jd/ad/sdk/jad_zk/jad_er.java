// Stand-in for the ad SDK's obfuscated exposure info: which exposure a visibility check reports.
package com.jd.ad.sdk.jad_zk;

import android.os.Parcel;
import android.os.Parcelable;

import a.e.a.a.adslot.ErParcelCreator;

/**
 * 曝光信息：{@link #SHOWN}为展示（首次检查），{@link #VALID}为有效曝光（可见达到时长）.
 */
public class jad_er implements Parcelable {
    public static final int SHOWN = 0;
    public static final int VALID = 1;
    public static final Parcelable.Creator<jad_er> CREATOR = new ErParcelCreator();

    public final int type;

    public jad_er(int type) {
        this.type = type;
    }

    public jad_er(Parcel in) {
        this(in.readInt());
    }

    /** The exposure type. */
    public int b() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
