/*
 * Parcelable Swann stream config that holds a camera address and model string. Instances come
 * either from the public constructor or from a parcel through CREATOR. getPort returns the Swann
 * live-stream fragment's R.id value.
 */
package com.drarinex.drarinex.tool.livestream.Swann;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class SwannLiveStreamConfig1 extends SwannLiveStreamAbstractConfig {

    /**
     * Rebuilds instances from a parcel through the private constructor, which reads fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<SwannLiveStreamConfig1> CREATOR = new Parcelable.Creator<SwannLiveStreamConfig1>() {
        @Override
        public SwannLiveStreamConfig1 createFromParcel(Parcel in) {
            return new SwannLiveStreamConfig1(in);
        }

        @Override
        public SwannLiveStreamConfig1[] newArray(int size) {
            return new SwannLiveStreamConfig1[size];
        }
    };
    private String address;
    private String model;

    public SwannLiveStreamConfig1(String address, String model) {
        this.address = address;
        this.model = model;
    }

    private SwannLiveStreamConfig1(Parcel in) {
        address = in.readString();
        model = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: address first, then model; swapping either
        // side swaps the fields on read.
        dest.writeString(address);
        dest.writeString(model);
    }

    @Override
    public int getPort() {
        // The result is the R.id constant of the Swann stream fragment, not a value derived from
        // the stored fields.
        return R.id.swann_live_stream_fragment_1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
