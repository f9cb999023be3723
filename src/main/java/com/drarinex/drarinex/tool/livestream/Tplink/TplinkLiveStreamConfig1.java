/*
 * Parcelable TP-Link stream config that holds a camera address and model string. Instances come
 * either from the public constructor or from a parcel through CREATOR. getPort returns the TP-Link
 * live-stream fragment's R.id value.
 */
package com.drarinex.drarinex.tool.livestream.Tplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class TplinkLiveStreamConfig1 extends TplinkLiveStreamAbstractConfig {

    /**
     * Rebuilds instances from a parcel through the private constructor, which reads fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<TplinkLiveStreamConfig1> CREATOR = new Parcelable.Creator<TplinkLiveStreamConfig1>() {
        @Override
        public TplinkLiveStreamConfig1 createFromParcel(Parcel in) {
            return new TplinkLiveStreamConfig1(in);
        }

        @Override
        public TplinkLiveStreamConfig1[] newArray(int size) {
            return new TplinkLiveStreamConfig1[size];
        }
    };
    private String address;
    private String model;

    public TplinkLiveStreamConfig1(String address, String model) {
        this.address = address;
        this.model = model;
    }

    private TplinkLiveStreamConfig1(Parcel in) {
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
        // The result is the R.id constant of the TP-Link stream fragment, not a value derived from
        // the stored fields.
        return R.id.tplink_live_stream_fragment_1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
