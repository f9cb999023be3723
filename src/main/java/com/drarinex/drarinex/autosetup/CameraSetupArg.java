/*
 * Carries the state of the camera setup wizard between screens as a Parcelable: the current stage,
 * the on-screen title and navigation flags, and the Wi-Fi, device and camera values collected so
 * far. flowFragments maps each integer key (0 to 6 and -1, the same values setStage handles) to
 * the ordered fragment classes of one flow. setStage is the only way to change stage, and it
 * resets the title and the next/back/cancel flags together for the new value. writeToParcel and
 * the Parcel constructor must handle fields in exactly the same order, or the values read back
 * shift into the wrong fields.
 */
package com.drarinex.drarinex.autosetup;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.fragments.ChooseCameraTypeFragment;
import com.drarinex.drarinex.fragments.ConnectEthernetFragment;
import com.drarinex.drarinex.fragments.PrepareCameraFragment;
import com.drarinex.drarinex.fragments.QrcodeScanFragment;
import com.drarinex.drarinex.fragments.SelectDeviceFragment;
import com.drarinex.drarinex.models.NetworkDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Needed because the map holds raw Class values and CREATOR is built from the raw
 * Parcelable.Creator type.
 */
@SuppressWarnings("unchecked")
public class CameraSetupArg implements android.os.Parcelable {

    /**
     * Each value starts with the type-choice screen and has three steps. Keys 0, 1, 3, 5 and 6 use
     * the prepare step, 2 and 4 use the Ethernet step, and -1 ends in device selection instead of
     * QR scanning; looking up any other key returns null.
     */
    public static final Map<Integer, List<Class>> flowFragments = new HashMap<>();

    static {
        List<Class> tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(PrepareCameraFragment.class);
        tempList.add(QrcodeScanFragment.class);
        flowFragments.put(0, tempList); // WIFI Flow

        // A fresh list is required for every key; adding to the previous list instead would make
        // all keys share one growing list.
        tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(PrepareCameraFragment.class);
        tempList.add(QrcodeScanFragment.class);
        flowFragments.put(1, tempList); // WIFI Flow

        tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(ConnectEthernetFragment.class);
        tempList.add(QrcodeScanFragment.class);
        flowFragments.put(2, tempList); // Ethernet flow

        tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(PrepareCameraFragment.class);
        tempList.add(QrcodeScanFragment.class);
        flowFragments.put(3, tempList); // WIFI Flow

        tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(ConnectEthernetFragment.class);
        tempList.add(QrcodeScanFragment.class);
        flowFragments.put(4, tempList); // Ethernet flow

        tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(PrepareCameraFragment.class);
        tempList.add(QrcodeScanFragment.class);
        flowFragments.put(5, tempList); // WIFI Flow

        tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(PrepareCameraFragment.class);
        tempList.add(QrcodeScanFragment.class);
        flowFragments.put(6, tempList); // WIFI Flow

        tempList = new ArrayList<>();
        tempList.add(ChooseCameraTypeFragment.class);
        tempList.add(PrepareCameraFragment.class);
        tempList.add(SelectDeviceFragment.class);
        flowFragments.put(-1, tempList); // Unknown Flow, needs search
    }


    public boolean skipPrepare;

    public boolean finished;

    public boolean showCancel;
    public boolean allowNext;
    public boolean allowBack;
    /**
     * Android rebuilds this object from a Parcel through this static field, which the parcelable
     * machinery looks up by name.
     */
    public static final Parcelable.Creator<CameraSetupArg> CREATOR = new Parcelable.Creator() {
        @Override
        public CameraSetupArg createFromParcel(Parcel in) {
            return new CameraSetupArg(in);
        }

        @Override
        public CameraSetupArg[] newArray(int size) {
            return new CameraSetupArg[size];
        }
    };
    /**
     * Private so that a change of stage goes through setStage, which keeps the title and
     * navigation flags in step with it.
     */
    private int stage;
    public String title;
    public boolean ethernetRequired;
    public String deviceAddress;
    public String wifiSsid;
    public String wifiPassword;
    /**
     * Null means no encryption type has been chosen yet; it is parceled as -1.
     */
    public WifiListAdapter.ENCRYPTION_TYPE encryptionType = null;
    public NetworkDevice networkDevice;
    public String cameraId;

    /**
     * Stage starts at -1, but the flags are set directly rather than through setStage, so they
     * differ from what setStage(-1) would give: back is allowed and cancel hidden here, while the
     * default case disables back and shows cancel. deviceAddress is left null, and cameraId starts
     * as a fixed non-null string.
     */
    public CameraSetupArg() {
        this.stage = -1;
        this.title = "";
        this.ethernetRequired = false;
        this.allowNext = true;
        this.allowBack = true;
        this.showCancel = false;
        this.skipPrepare = false;
        this.finished = false;
        this.wifiSsid = null;
        this.wifiPassword = null;
        encryptionType = null;
        networkDevice = null;
        cameraId = "to_be_create_camera_id";
    }


    /**
     * Reads fields in the same order writeToParcel wrote them; each boolean was written as one
     * byte, and any non-zero byte reads as true.
     */
    protected CameraSetupArg(Parcel in) {
        stage = in.readInt();
        title = in.readString();
        ethernetRequired = in.readByte() != 0;
        allowNext = in.readByte() != 0;
        allowBack = in.readByte() != 0;
        showCancel = in.readByte() != 0;
        skipPrepare = in.readByte() != 0;
        finished = in.readByte() != 0;
        deviceAddress = in.readString();
        wifiSsid = in.readString();
        wifiPassword = in.readString();

        int encryptionTypeValue = in.readInt();
        // -1 restores null; any other value indexes values(), so reordering the enum constants
        // changes which constant a stored ordinal decodes to, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        encryptionType = encryptionTypeValue == -1 ? null : WifiListAdapter.ENCRYPTION_TYPE.values()[encryptionTypeValue];
        // The NetworkDevice class loader is passed so the nested parcelable can be found when it
        // is rebuilt.
        networkDevice = in.readParcelable(NetworkDevice.class.getClassLoader());
        cameraId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stage);
        dest.writeString(title);
        dest.writeByte((byte)(ethernetRequired ? 1 : 0));
        dest.writeByte((byte)(allowNext ? 1 : 0));
        dest.writeByte((byte)(allowBack ? 1 : 0));
        dest.writeByte((byte)(showCancel ? 1 : 0));
        dest.writeByte((byte)(skipPrepare ? 1 : 0));
        dest.writeByte((byte)(finished ? 1 : 0));
        dest.writeString(deviceAddress);
        dest.writeString(wifiSsid);
        dest.writeString(wifiPassword);
        // Encodes null as -1 so it can be told apart from ordinal 0 when reading back.
        dest.writeInt(encryptionType == null ? -1 : encryptionType.ordinal());
        dest.writeParcelable(networkDevice, flags);
        dest.writeString(cameraId);
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getStage() {
        return this.stage;
    }

    /**
     * Example: setStage(2) clears the title and disables both next and back; setStage(3) sets the
     * title to "Camera back" with both allowed; any value not listed, including -1, allows next
     * only and shows cancel. ethernetRequired, skipPrepare and finished are left untouched.
     */
    public void setStage(int stage) {
        this.stage = stage;
        switch (stage) {
            case 0:
            case 5:
                title = "Camera base";
                allowNext = true;
                allowBack = true;
                showCancel = false;
                break;
            case 2:
            case 4:
                title = "";
                allowNext = false;
                allowBack = false;
                showCancel = false;
                break;
            case 1:
            case 6:
                title = "";
                allowNext = true;
                allowBack = true;
                showCancel = false;
                break;
            case 3:
                title = "Camera back";
                allowNext = true;
                allowBack = true;
                showCancel = false;
                break;
            default:
                title = "";
                allowNext = true;
                allowBack = false;
                showCancel = true;
        }
    }
}
