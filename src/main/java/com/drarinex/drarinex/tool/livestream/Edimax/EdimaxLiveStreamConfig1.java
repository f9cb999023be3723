/*
 * Edimax camera config that keeps a name and a model, reports a live-view port resource, and
 * writes both strings to an Android Parcel and reads them back through CREATOR and the private
 * Parcel constructor.
 */
package com.drarinex.drarinex.tool.livestream.Edimax;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class EdimaxLiveStreamConfig1 extends EdimaxLiveStreamAbstractConfig {

    @Override
    public int getPort() {
        // Returns the same resource id as AxisLiveStreamConfig1, so both resolve to one port
        // value. Changing that resource affects both brands.
        return R.string.axis_liveview_port;
    }

    /**
     * Parcelable factory. createFromParcel delegates to the private constructor, and newArray only
     * allocates.
     */
    public static final Parcelable.Creator<EdimaxLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<EdimaxLiveStreamConfig1>() {
        public EdimaxLiveStreamConfig1 createFromParcel(Parcel in) {
            return new EdimaxLiveStreamConfig1(in);
        }

        public EdimaxLiveStreamConfig1[] newArray(int size) {
            return new EdimaxLiveStreamConfig1[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as name then model. The Parcel constructor must read them in the same order.
        out.writeString(name);
        out.writeString(model);
    }

    public EdimaxLiveStreamConfig1(String name, String model) {
        this.name = name;
        this.model = model;
    }

    private EdimaxLiveStreamConfig1(Parcel in) {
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
