/*
 * Holds a device id and a model string for one quadrant camera type, and lets Android pass that
 * pair between components as a Parcel. The public constructor fills both fields and writeToParcel
 * writes them. The private Parcel constructor, reached through CREATOR.createFromParcel, reads
 * them back in the same order.
 */
package com.drarinex.drarinex.tool.livestream.quadrant;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

/**
 * ADS-450
 */
public class QuadrantLiveStreamConfig1 extends QuadrantLiveStreamAbstractConfig {
    private String deviceId;
    private String model;

    @Override
    public int getPort() {
        // The value is the id of a string resource, not a port number itself, so the port text has
        // to be read from resources.
        return R.string.QUADRANT_1_PORT;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor. Swapping one side
        // would silently swap id and model.
        dest.writeString(this.deviceId);
        dest.writeString(this.model);
    }

    public QuadrantLiveStreamConfig1(String deviceId, String model) {
        this.deviceId = deviceId;
        this.model = model;
    }

    private QuadrantLiveStreamConfig1(Parcel in) {
        this.deviceId = in.readString();
        this.model = in.readString();
    }

    /**
     * The Parcelable contract looks up this static field to rebuild configs and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<QuadrantLiveStreamConfig1> CREATOR = new Parcelable.Creator<QuadrantLiveStreamConfig1>() {
        @Override
        public QuadrantLiveStreamConfig1 createFromParcel(Parcel source) {
            return new QuadrantLiveStreamConfig1(source);
        }

        @Override
        public QuadrantLiveStreamConfig1[] newArray(int size) {
            return new QuadrantLiveStreamConfig1[size];
        }
    };
}
