/*
 * Builds the live stream configuration for one camera by detecting its device type from the MAC
 * address and model name, then delegating to that type's own factory.
 */
package com.drarinex.drarinex.tool.livestream;

import android.text.TextUtils;

import com.drarinex.drarinex.tool.livestream.Axis.AxisLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.Drarinex.DrarinexLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.Edimax.EdimaxLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.Generic.GenericLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.Swann.SwannLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.Tplink.TplinkLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.Ucam.UcamLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.dlink.DlinkLiveStreamFactory;
import com.drarinex.drarinex.tool.livestream.quadrant.QuadrantLiveStreamFactory;
import com.drarinex.service.camera.CameraUtils;

public class LiveStreamConfigFactory {
    /**
     * Returns null when any argument is null or empty, or when the detected type has no case
     * below, so callers must check. Example: a valid MAC and IP with an empty model name returns
     * null before detection runs.
     */
    public static LiveStreamConfig createConfig(String macAddress, String localIp, String modelName) {
        if (TextUtils.isEmpty(macAddress)
                || TextUtils.isEmpty(localIp)
                || TextUtils.isEmpty(modelName)) {
            return null;
        }

        // Detection uses only the MAC address and the model name; the local IP is just passed on
        // to the chosen factory.
        CameraUtils.DEVICE_TYPE deviceType = CameraUtils.detectDeviceType(macAddress, modelName);

        LiveStreamConfig config = null;
        // Each case hands the MAC address and local IP to exactly one vendor factory and returns
        // its result unchanged.
        switch (deviceType) {
            case AXIS:
                config = AxisLiveStreamFactory.create(macAddress, localIp);
                break;
            case DRARINEX:
                config = DrarinexLiveStreamFactory.create(macAddress, localIp);
                break;
            case D_LINK:
                config = DlinkLiveStreamFactory.create(macAddress, localIp);
                break;
            case EDIMAX:
                config = EdimaxLiveStreamFactory.create(macAddress, localIp);
                break;
            case FOSCAM:
                config = FoscamLiveStreamFactory.create(macAddress, localIp);
                break;
            case GENERIC:
                config = GenericLiveStreamFactory.createConfig(macAddress, localIp);
                break;
            case SWANN:
                config = SwannLiveStreamFactory.createConfig(macAddress, localIp);
                break;
            case TP_LINK:
                config = TplinkLiveStreamFactory.createConfig(macAddress, localIp);
                break;
            case QUADRANT:
                config = QuadrantLiveStreamFactory.createConfig(macAddress, localIp);
                break;
            case UCAM:
                config = UcamLiveStreamFactory.createConfig(macAddress, localIp);
                break;
            default:
                break;
        }

        return config;
    }
}
