/*
 * Maps a camera model and an action to a SoapConfig. Every listed model except NONE shares one
 * per-model factory, which then picks the request by action, while NONE returns null. SoapConfig
 * is the contract SoapClient uses to get the endpoint, headers, action URI and envelope.
 */
package com.drarinex.service.common.SoapUtil;

import com.drarinex.service.common.SoapUtil.AxisM1014.AxisM1014SoapConfigFactory;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SoapConfigFactory {

    public enum SoapModel {
        AXIS_M1054,
        AXIS_M1034,
        AXIS_M1033,
        AXIS_1014,      // M1014
        AXIS_M1004,
        AXIS_M1013,
        NONE

    }
    public enum SoapAction {
        FTP,
        ADDACTION,
        ADD_ACTIONRULE
    }
    /**
     * A null model throws NullPointerException from the switch.
     */
    public static SoapConfig createConfig(SoapModel cameraModel, SoapAction action,  Object... config) {
        switch (cameraModel) {
            case AXIS_M1054:
            case AXIS_M1034:
            case AXIS_M1033:
            case AXIS_M1004:
            case AXIS_M1013:
            case AXIS_1014: {
                return AxisM1014SoapConfigFactory.createConfig(action, config);

            }

        }

        return null;
    }

    public interface SoapConfig {
        String getUrl();
        List<HeaderProperty> getHeaders();
        String getSoapAction();
        SoapSerializationEnvelope createEnvelope();

    }
}
