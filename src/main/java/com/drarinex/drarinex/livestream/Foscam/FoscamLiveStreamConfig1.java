package com.drarinex.drarinex.livestream.Foscam;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

/**
 * Parcelable config for Foscam type-1 models, using the foscam_patterns1 resource.
 */
public class FoscamLiveStreamConfig1 extends FoscamLiveStreamAbstractConfig {

    private String name;
    private String model;

    private String userName = null;
    private String password = null;


    public FoscamLiveStreamConfig1(String name, String model) {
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
        return R.string.live_foscam_patterns1;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<FoscamLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<FoscamLiveStreamConfig1>() {
        @Override
        public FoscamLiveStreamConfig1 createFromParcel(Parcel in) {
            return new FoscamLiveStreamConfig1(in);
        }

        @Override
        public FoscamLiveStreamConfig1[] newArray(int size) {
            return new FoscamLiveStreamConfig1[size];
        }
    };


    /**
     * Read order must match writeToParcel: name, then model.
     */
    private FoscamLiveStreamConfig1(Parcel in) {
        this.name = in.readString();
        this.model = in.readString();
    }

}
