package com.drarinex.drarinex.tool.livestream.dlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

/**
 * Config for the third model list; host and model are only stored and parceled here.
 */
public class DlinkLiveStreamConfig3 extends DlinkLiveStreamAbstractConfig {

    private String host;
    private String model;

    public DlinkLiveStreamConfig3(String host, String model) {
        this.host = host;
        this.model = model;
    }

    @Override
    public int getPort() {
        // Returns a string resource id, not a port number; it must be resolved through Resources.
        return R.string.stream_port_config_3;
    }

    /* Parcelable Implementation */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in the Parcel constructor, or host and model
        // come back swapped.
        dest.writeString(host);
        dest.writeString(model);
    }

    private DlinkLiveStreamConfig3(Parcel in) {
        host = in.readString();
        model = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DlinkLiveStreamConfig3> CREATOR
            = new Parcelable.Creator<DlinkLiveStreamConfig3>() {

        public DlinkLiveStreamConfig3 createFromParcel(Parcel in) {
            return new DlinkLiveStreamConfig3(in);
        }

        public DlinkLiveStreamConfig3[] newArray(int size) {
            return new DlinkLiveStreamConfig3[size];
        }
    };

    /* ENDS Parcelable Implementation */
}
