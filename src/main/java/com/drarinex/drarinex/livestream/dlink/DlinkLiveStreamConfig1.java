/*
 * Holds the address and model of one D-Link camera family and carries them across Android Parcel
 * boundaries. The factory builds it from a matched model name, and CREATOR rebuilds it from a
 * parcel that writeToParcel filled, so both paths must agree on field order.
 */
package com.drarinex.drarinex.livestream.dlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class DlinkLiveStreamConfig1 extends DlinkLiveStreamAbstractConfig {
    private String username = null;
    private String password = null;
    private String address;
    private String model;

    /**
     * Reads the fields in the exact order writeToParcel wrote them, address and then model;
     * swapping either side would swap the two values.
     */
    private DlinkLiveStreamConfig1(Parcel in) {
        address = in.readString();
        model = in.readString();
    }

    public DlinkLiveStreamConfig1(String address, String model){
        this.address = address;
        this.model = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeString(model);
    }

    /**
     * Replaces the base class's fixed id with null for this family only.
     */
    @Override
    public String getStreamId() {
        return null;
    }

    @Override
    public int getStreamType() {
        return R.string.live_dlink_patterns1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DlinkLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<DlinkLiveStreamConfig1>() {
        public DlinkLiveStreamConfig1 readConfig(Parcel in) {
            return new DlinkLiveStreamConfig1(in);
        }

        public DlinkLiveStreamConfig1[] newConfigArray(int size) {
            return new DlinkLiveStreamConfig1[size];
        }

        @Override
        public DlinkLiveStreamConfig1 createFromParcel(Parcel parcel) {
            return readConfig(parcel);
        }

        @Override
        public DlinkLiveStreamConfig1[] newArray(int i) {
            return newConfigArray(i);
        }
    };
}
