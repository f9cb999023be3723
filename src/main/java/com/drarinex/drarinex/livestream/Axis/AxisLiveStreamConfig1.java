package com.drarinex.drarinex.livestream.Axis;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

/**
 * Parcelable config for the supported Axis models, carrying only the name and model.
 */
public class AxisLiveStreamConfig1 extends AxisLiveStreamAbstractConfig {

    private String name;
    private String model;

    private String userName = null;
    private String password = null;


    public AxisLiveStreamConfig1(String name, String model) {
        this.name = name;
        this.model = model;
    }


    /**
     * Only name and model are written, so userName and password do not survive parcelling and come
     * back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(model);
    }

    /**
     * Returns a string resource id, not a literal type value.
     */
    @Override
    public int getStreamType() {
        return R.string.live_axis_patterns1;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<AxisLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<AxisLiveStreamConfig1>() {
        @Override
        public AxisLiveStreamConfig1 createFromParcel(Parcel in) {
            return new AxisLiveStreamConfig1(in);
        }

        @Override
        public AxisLiveStreamConfig1[] newArray(int size) {
            return new AxisLiveStreamConfig1[size];
        }
    };


    /**
     * Must read fields in the same order writeToParcel writes them: name, then model.
     */
    private AxisLiveStreamConfig1(Parcel in) {
        this.name = in.readString();
        this.model = in.readString();
    }

}
