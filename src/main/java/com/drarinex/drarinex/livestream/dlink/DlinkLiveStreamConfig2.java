/*
 * Holds the address and model of a second D-Link camera family and passes them through Android
 * Parcels. Unlike the first family, it keeps the inherited fixed stream id. The factory creates it
 * from a matched model, and CREATOR rebuilds it from what writeToParcel wrote.
 */
package com.drarinex.drarinex.livestream.dlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class DlinkLiveStreamConfig2 extends DlinkLiveStreamAbstractConfig {
    private String username = null;
    private String password = null;
    private String address;
    private String model;

    /**
     * Must read address and then model, matching the write order in writeToParcel.
     */
    private DlinkLiveStreamConfig2(Parcel in) {
        address = in.readString();
        model = in.readString();
    }

    public DlinkLiveStreamConfig2(String address, String model){
        this.address = address;
        this.model = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeString(model);
    }

    /**
     * Tells this family apart from the others by a string resource id rather than a numeric code.
     */
    @Override
    public int getStreamType() {
        return R.string.live_dlink_patterns2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DlinkLiveStreamConfig2> CREATOR
            = new Parcelable.Creator<DlinkLiveStreamConfig2>() {
        public DlinkLiveStreamConfig2 readConfig(Parcel in) {
            return new DlinkLiveStreamConfig2(in);
        }

        public DlinkLiveStreamConfig2[] newConfigArray(int size) {
            return new DlinkLiveStreamConfig2[size];
        }

        @Override
        public DlinkLiveStreamConfig2 createFromParcel(Parcel parcel) {
            return readConfig(parcel);
        }

        @Override
        public DlinkLiveStreamConfig2[] newArray(int i) {
            return newConfigArray(i);
        }
    };
}
