/*
 * Holds the address and model of a third D-Link camera family and carries them through Android
 * Parcels, keeping the inherited fixed stream id. DlinkLiveStreamFactory produces it for matching
 * models, and CREATOR restores it from the two strings that writeToParcel writes.
 */
package com.drarinex.drarinex.livestream.dlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class DlinkLiveStreamConfig3 extends DlinkLiveStreamAbstractConfig {
    private String username = null;
    private String password = null;
    private String address;
    private String model;

    /**
     * Reads in the same order that writeToParcel writes: address first, then model.
     */
    private DlinkLiveStreamConfig3(Parcel in) {
        address = in.readString();
        model = in.readString();
    }

    public DlinkLiveStreamConfig3(String address, String model){
        this.address = address;
        this.model = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeString(model);
    }

    @Override
    public int getStreamType() {
        return R.string.live_dlink_patterns3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels by looking up this public static CREATOR field; both overrides just
     * delegate to the helper methods declared above them.
     */
    public static final Parcelable.Creator<DlinkLiveStreamConfig3> CREATOR
            = new Parcelable.Creator<DlinkLiveStreamConfig3>() {
        public DlinkLiveStreamConfig3 readConfig(Parcel in) {
            return new DlinkLiveStreamConfig3(in);
        }

        public DlinkLiveStreamConfig3[] newConfigArray(int size) {
            return new DlinkLiveStreamConfig3[size];
        }

        @Override
        public DlinkLiveStreamConfig3 createFromParcel(Parcel parcel) {
            return readConfig(parcel);
        }

        @Override
        public DlinkLiveStreamConfig3[] newArray(int i) {
            return newConfigArray(i);
        }
    };
}
