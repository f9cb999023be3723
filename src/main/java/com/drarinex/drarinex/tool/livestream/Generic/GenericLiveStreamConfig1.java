/*
 * Parcelable generic stream config that holds a camera address and model string. Instances come
 * either from the public constructor or from a parcel through CREATOR. getPort returns the generic
 * live-stream fragment's R.id value.
 */
package com.drarinex.drarinex.tool.livestream.Generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class GenericLiveStreamConfig1 extends GenericLiveStreamAbstractConfig {

    /**
     * Rebuilds instances from a parcel through the private constructor, which reads fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<GenericLiveStreamConfig1> CREATOR = new Parcelable.Creator<GenericLiveStreamConfig1>() {
        @Override
        public GenericLiveStreamConfig1 createFromParcel(Parcel in) {
            return new GenericLiveStreamConfig1(in);
        }

        @Override
        public GenericLiveStreamConfig1[] newArray(int size) {
            return new GenericLiveStreamConfig1[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: address first, then model; swapping either
        // side swaps the two fields on read.
        dest.writeString(address);
        dest.writeString(model);
    }

    private String address;
    private String model;

    public GenericLiveStreamConfig1(String address, String model) {
        this.address = address;
        this.model = model;
    }

    private GenericLiveStreamConfig1(Parcel in) {
        address = in.readString();
        model = in.readString();
    }

    @Override
    public int getPort() {
        // The result is the R.id constant of the generic stream fragment, not a number read from
        // the stored fields.
        return R.id.generic_live_stream_fragment_1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
