package com.drarinex.drarinex.tool.livestream.dlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.R;

/**
 * Config for the first model list; host and model are only stored and parceled here.
 */
public class DlinkLiveStreamConfig1 extends DlinkLiveStreamAbstractConfig {

    private String host;
    private String model;

    public DlinkLiveStreamConfig1(String host, String model) {
        this.host = host;
        this.model = model;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int getPort() {
        // Returns a string resource id, not a port number; it must be resolved through Resources.
        return R.string.stream_port_config_1;
    }

    /* Parcelable Implementation */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in the Parcel constructor, or host and model
        // come back swapped.
        dest.writeString(host);
        dest.writeString(model);
    }

    private DlinkLiveStreamConfig1(Parcel in) {
        host = in.readString();
        model = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DlinkLiveStreamConfig1> CREATOR
            = new Parcelable.Creator<DlinkLiveStreamConfig1>() {

        public DlinkLiveStreamConfig1 createFromParcel(Parcel in) {
            return new DlinkLiveStreamConfig1(in);
        }

        public DlinkLiveStreamConfig1[] newArray(int size) {
            return new DlinkLiveStreamConfig1[size];
        }
    };

    /* ENDS Parcelable Implementation */
}
