/*
 * Axis camera config that holds a name and a model, reports the Axis live-view port resource, and
 * can pass through an Android Parcel. The public constructor is for normal creation. CREATOR and
 * the private Parcel constructor rebuild an instance from what writeToParcel wrote.
 */
package com.drarinex.drarinex.tool.livestream.Axis;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

public class AxisLiveStreamConfig1 extends AxisLiveStreamAbstractConfig  {

    @Override
    public int getPort() {
        // Returns a string resource id, not a port number, so callers must resolve it through
        // resources to get the port text.
        return R.string.axis_liveview_port;
    }

    /**
     * Required by Parcelable to rebuild instances. createFromParcel uses the private Parcel
     * constructor, and newArray only allocates empty slots.
     */
    public static final Parcelable.Creator<AxisLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<AxisLiveStreamConfig1>() {
        public AxisLiveStreamConfig1 createFromParcel(Parcel in) {
            return new AxisLiveStreamConfig1(in);
        }

        public AxisLiveStreamConfig1[] newArray(int size) {
            return new AxisLiveStreamConfig1[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes name first and then model. The Parcel constructor reads them back in the same
        // order, so both places must change together.
        out.writeString(name);
        out.writeString(model);
    }

    public AxisLiveStreamConfig1(String name, String model) {
        this.name = name;
        this.model = model;
    }

    private AxisLiveStreamConfig1(Parcel in) {
        name = in.readString();
        model = in.readString();
    }

    private String name;
    private String model;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only two strings and no special contents such as
        // file descriptors.
        return 0;
    }
}
