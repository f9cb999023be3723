package com.drarinex.drarinex.livestream.Edimax;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

/**
 * Parcelable config for Edimax models; it returns the Axis pattern resource from getStreamType.
 */
public class EdimaxLiveStreamConfig1 extends EdimaxLiveStreamAbstractConfig {

    private String name;
    private String model;

    private String userName = null;
    private String password = null;


    public EdimaxLiveStreamConfig1(String name, String model) {
        this.name = name;
        this.model = model;
    }


    /**
     * Only name and model are parcelled; userName and password come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(model);
    }

    @Override
    public int getStreamType() {
        return R.string.live_axis_patterns1;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<EdimaxLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<EdimaxLiveStreamConfig1>() {
        @Override
        public EdimaxLiveStreamConfig1 createFromParcel(Parcel in) {
            return new EdimaxLiveStreamConfig1(in);
        }

        @Override
        public EdimaxLiveStreamConfig1[] newArray(int size) {
            return new EdimaxLiveStreamConfig1[size];
        }
    };


    /**
     * Reads in the same order writeToParcel writes: name, then model.
     */
    private EdimaxLiveStreamConfig1(Parcel in) {
        this.name = in.readString();
        this.model = in.readString();
    }

}
