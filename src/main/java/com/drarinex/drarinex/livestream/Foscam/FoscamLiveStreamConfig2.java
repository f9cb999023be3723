package com.drarinex.drarinex.livestream.Foscam;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

/**
 * Parcelable config for generic Foscam-compatible models, using the foscam_patterns2 resource.
 */
public class FoscamLiveStreamConfig2 extends FoscamLiveStreamAbstractConfig {

    private String name;
    private String model;

    private String userName = null;
    private String password = null;


    public FoscamLiveStreamConfig2(String name, String model) {
        this.name = name;
        this.model = model;
    }


    /**
     * Credentials are not written, so a recreated instance has null userName and password.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(model);
    }

    @Override
    public int getStreamType() {
        return R.string.live_foscam_patterns2;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<FoscamLiveStreamConfig2> CREATOR
            = new Parcelable.Creator<FoscamLiveStreamConfig2>() {
        @Override
        public FoscamLiveStreamConfig2 createFromParcel(Parcel in) {
            return new FoscamLiveStreamConfig2(in);
        }

        @Override
        public FoscamLiveStreamConfig2[] newArray(int size) {
            return new FoscamLiveStreamConfig2[size];
        }
    };


    /**
     * Read order must match writeToParcel: name, then model.
     */
    private FoscamLiveStreamConfig2(Parcel in) {
        this.name = in.readString();
        this.model = in.readString();
    }

}
