/*
 * Foscam config for the generic models. It holds a name and a model, reports its own port
 * resource, and writes both strings to an Android Parcel and reads them back.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class FoscamLiveStreamConfig2 extends FoscamLiveStreamAbstractConfig  {

    @Override
    public int getPort() {
        // Returns a different resource from FoscamLiveStreamConfig1, which is the only behavioral
        // difference between the two classes.
        return R.string.liveview_port_foscam2;
    }

    /**
     * Parcelable factory that goes through the private constructor.
     */
    public static final Parcelable.Creator<FoscamLiveStreamConfig2> CREATOR
            = new Parcelable.Creator<FoscamLiveStreamConfig2>() {
        public FoscamLiveStreamConfig2 createFromParcel(Parcel in) {
            return new FoscamLiveStreamConfig2(in);
        }

        public FoscamLiveStreamConfig2[] newArray(int size) {
            return new FoscamLiveStreamConfig2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order name then model. The private constructor reads them back in the
        // same order.
        out.writeString(name);
        out.writeString(model);
    }

    public FoscamLiveStreamConfig2(String name, String model) {
        this.name = name;
        this.model = model;
    }

    private FoscamLiveStreamConfig2(Parcel in) {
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
