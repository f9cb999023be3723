/*
 * Holds the address and model of a Quadrant camera and carries them across Android Parcels.
 * QuadrantLiveStreamFactory creates it for a matching model, and CREATOR restores it from the two
 * strings that writeToParcel writes, so both sides must keep the same order.
 */
package com.drarinex.drarinex.livestream.quadrant;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class QuadrantLiveStreamConfig1 extends QuadrantLiveStreamAbstractConfig {

    private String username = null;
    private String password = null;
    private String address;
    private String model;

    /**
     * The read order must mirror writeToParcel: address, then model.
     */
    private QuadrantLiveStreamConfig1(Parcel in) {
        address = in.readString();
        model = in.readString();
    }

    public QuadrantLiveStreamConfig1(String address, String model){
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
        return R.string.live_quadrant_patterns1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when unparcelling; createFromParcel and
     * newArray forward to readConfig and newConfigArray.
     */
    public static final Parcelable.Creator<QuadrantLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<QuadrantLiveStreamConfig1>() {
        public QuadrantLiveStreamConfig1 readConfig(Parcel in) {
            return new QuadrantLiveStreamConfig1(in);
        }

        public QuadrantLiveStreamConfig1[] newConfigArray(int size) {
            return new QuadrantLiveStreamConfig1[size];
        }

        @Override
        public QuadrantLiveStreamConfig1 createFromParcel(Parcel parcel) {
            return readConfig(parcel);
        }

        @Override
        public QuadrantLiveStreamConfig1[] newArray(int i) {
            return newConfigArray(i);
        }
    };

}
