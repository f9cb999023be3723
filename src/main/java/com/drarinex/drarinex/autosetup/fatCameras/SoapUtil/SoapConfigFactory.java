/*
 * Holds the shared SOAP types: camera models, supported actions and the SoapConfig contract that
 * SoapClient reads its URL, headers, envelope and action from. create routes a model and an action
 * to the matching config builder.
 */
package com.drarinex.drarinex.autosetup.fatCameras.SoapUtil;

import com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.AxisM1014.AxisM1014SoapConfigFactory;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SoapConfigFactory {

    public enum SoapModel {
        AXIS_M1054,
        AXIS_M1034,
        AXIS_M1033,
        AXIS_1014,
        AXIS_M1004,
        AXIS_M1013,
        NONE
    }

    public enum SoapAction {
        FTP,
        ADDACTION,
        ADD_ACTIONRULE
    }

    public interface SoapConfig {
        String getUrl();
        List<HeaderProperty> getHeaders();
        SoapSerializationEnvelope getEnvelope();
        String getSoapAction();
    }

    /**
     * All six Axis models share the AxisM1014 builders, which may also return null for too few
     * arguments. NONE yields null, which SoapClient.execute rejects with an exception, and a null
     * model throws NullPointerException in the switch.
     */
    public static SoapConfig create(SoapModel model, SoapAction action, Object... args) {
        switch (model) {
            case AXIS_M1013:
            case AXIS_1014:
            case AXIS_M1004:
            case AXIS_M1033:
            case AXIS_M1034:
            case AXIS_M1054:
                return AxisM1014SoapConfigFactory.create(action, args);
            case NONE:
            default:
                return null;
        }
    }
}
