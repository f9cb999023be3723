package com.drarinex.drarinex.livestream.Drarinex;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.livestream.Foscam.FoscamLiveStreamAbstractConfig;

/**
 * Drarinex cameras reuse the Foscam base class and the Foscam type-1 pattern resource.
 */
public class DrarinexLiveStreamConfig1 extends FoscamLiveStreamAbstractConfig {

    private String name;
    private String model;

    private String userName = null;
    private String password = null;


    public DrarinexLiveStreamConfig1(String name, String model) {
        this.name = name;
        this.model = model;
    }


    /**
     * Writes only name and model; credentials are not parcelled and are null after recreation.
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


    public static final Parcelable.Creator<DrarinexLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<DrarinexLiveStreamConfig1>() {
        @Override
        public DrarinexLiveStreamConfig1 createFromParcel(Parcel in) {
            return new DrarinexLiveStreamConfig1(in);
        }

        @Override
        public DrarinexLiveStreamConfig1[] newArray(int size) {
            return new DrarinexLiveStreamConfig1[size];
        }
    };


    /**
     * Read order must mirror writeToParcel: name first, then model.
     */
    private DrarinexLiveStreamConfig1(Parcel in) {
        this.name = in.readString();
        this.model = in.readString();
    }

}
