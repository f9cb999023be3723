/*
 * Foscam config for the specifically listed models. It holds a name and a model, reports the
 * Foscam live-view port resource, and writes both strings to an Android Parcel and reads them
 * back.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class FoscamLiveStreamConfig1 extends FoscamLiveStreamAbstractConfig {

    @Override
    public int getPort() {
        // A resource id, not a port. It is shared with DrarinexLiveStreamConfig1.
        return R.string.liveview_port_foscam;
    }

    /**
     * Parcelable factory that goes through the private constructor.
     */
    public static final Parcelable.Creator<FoscamLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<FoscamLiveStreamConfig1>() {
        public FoscamLiveStreamConfig1 createFromParcel(Parcel in) {
            return new FoscamLiveStreamConfig1(in);
        }

        public FoscamLiveStreamConfig1[] newArray(int size) {
            return new FoscamLiveStreamConfig1[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order name then model. The private constructor reads them back in the
        // same order.
        out.writeString(name);
        out.writeString(model);
    }

    public FoscamLiveStreamConfig1(String name, String model) {
        this.name = name;
        this.model = model;
    }

    private FoscamLiveStreamConfig1(Parcel in) {
        name = in.readString();
        model = in.readString();
    }

    private String name;
    private String model;

    @Override
    public int describeContents() {
        return 0;
    }
}
