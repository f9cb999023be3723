/*
 * Drarinex camera config that stores a name and a model and writes them to an Android Parcel and
 * reads them back. It is typed as the Foscam base, so the Drarinex factory and its callers can
 * handle it as a Foscam config.
 */
package com.drarinex.drarinex.tool.livestream.Drarinex;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamLiveStreamAbstractConfig;

/**
 * Drarinex camera config built on the Foscam base, so getUrl returns null and it uses the Foscam port
 * resource.
 */
public class DrarinexLiveStreamConfig1 extends FoscamLiveStreamAbstractConfig {

    @Override
    public int getPort() {
        // Returns a string resource id that callers must resolve. It is the same id that
        // FoscamLiveStreamConfig1 returns.
        return R.string.liveview_port_foscam;
    }

    /**
     * Rebuilds instances from a parcel through the private constructor. newArray returns an array
     * of null slots.
     */
    public static final Parcelable.Creator<DrarinexLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<DrarinexLiveStreamConfig1>() {
        public DrarinexLiveStreamConfig1 createFromParcel(Parcel in) {
            return new DrarinexLiveStreamConfig1(in);
        }

        public DrarinexLiveStreamConfig1[] newArray(int size) {
            return new DrarinexLiveStreamConfig1[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order name then model must match the reads in the Parcel constructor. If the two
        // differ, the fields come back swapped or the reads go wrong.
        out.writeString(name);
        out.writeString(model);
    }

    /**
     * Stores both values as given, without null checks. The factory passes the model string it
     * just matched.
     */
    public DrarinexLiveStreamConfig1(String n, String m) {
        name = n;
        model = m;
    }

    /**
     * Reached only through CREATOR. It reads the two strings in the order writeToParcel wrote
     * them.
     */
    private DrarinexLiveStreamConfig1(Parcel in) {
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
