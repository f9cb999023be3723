/*
 * Maps a camera's manufacturer, model and MAC address to a vendor-specific LiveStreamConfig.
 * create first has CameraUtils.detectDeviceType classify the device from the manufacturer and MAC
 * address. It then passes the manufacturer and model to the matching vendor factory's
 * createConfig. It keeps no state, so LocalConnection and LocalSession each build their own config
 * from the same camera fields.
 */
package com.drarinex.drarinex.livestream;

import android.text.TextUtils;

import com.drarinex.drarinex.autosetup.CameraUtils;
import com.drarinex.drarinex.livestream.Axis.AxisLiveStreamFactory;
import com.drarinex.drarinex.livestream.Drarinex.DrarinexLiveStreamFactory;
import com.drarinex.drarinex.livestream.Edimax.EdimaxLiveStreamFactory;
import com.drarinex.drarinex.livestream.Foscam.FoscamLiveStreamFactory;
import com.drarinex.drarinex.livestream.Generic.GenericLiveStreamFactory;
import com.drarinex.drarinex.livestream.Hikvision.HikvisionStreamFactory;
import com.drarinex.drarinex.livestream.Swann.SwannLiveStreamFactory;
import com.drarinex.drarinex.livestream.Tplink.TplinkLiveStreamFactory;
import com.drarinex.drarinex.livestream.Ucam.UcamLiveStreamFactory;
import com.drarinex.drarinex.livestream.dlink.DlinkLiveStreamFactory;
import com.drarinex.drarinex.livestream.quadrant.QuadrantLiveStreamFactory;

public class LiveStreamConfigFactory {

    /**
     * Returns null if any of the three strings is null or empty. It also returns null when the
     * detected type has no case below, because config starts as null and the switch has no
     * default. Otherwise it returns whatever the chosen vendor factory returns, which may itself
     * be null.
     */
    public static LiveStreamConfig create(String cameraManufacturer, String cameraModel, String cameraMacAddress) {
        if(TextUtils.isEmpty(cameraManufacturer) || TextUtils.isEmpty(cameraModel) || TextUtils.isEmpty(cameraMacAddress)) return null;
        // The model plays no part in detection; it is only passed on once a vendor factory has
        // been chosen.
        CameraUtils.DEVICE_TYPE deviceType = CameraUtils.detectDeviceType(cameraManufacturer, cameraMacAddress);
        LiveStreamConfig config = null;
        switch (deviceType) {
            case D_LINK:
                config = DlinkLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case AXIS:
                config = AxisLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case UCAM:
                config = UcamLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case FOSCAM:
                config = FoscamLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case GENERIC:
                config = GenericLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case SWANN:
                config = SwannLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case EDIMAX:
                config = EdimaxLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case TP_LINK:
                config = TplinkLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case QUADRANT:
                config = QuadrantLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case DRARINEX:
                config = DrarinexLiveStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
            case HIKVISION:
                config = HikvisionStreamFactory.createConfig(cameraManufacturer, cameraModel);
                break;
        }
        // A null result is how callers learn that a camera has no stream config; LocalSession then
        // keeps a null URL pattern and reports a streaming error.
        return config;
    }
}
