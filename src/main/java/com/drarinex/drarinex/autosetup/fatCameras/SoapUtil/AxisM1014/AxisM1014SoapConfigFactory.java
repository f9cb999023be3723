/*
 * Picks the Axis SOAP config for an action after checking the vararg count. FTP needs ten,
 * ADDACTION eighteen, and ADD_ACTIONRULE three.
 */
package com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.AxisM1014;

import com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.SoapConfigFactory;

public class AxisM1014SoapConfigFactory {

    public static SoapConfigFactory.SoapConfig create(SoapConfigFactory.SoapAction action, Object... args) {
        switch (action) {
            case FTP:
                // Too few arguments gives null instead of an exception. Extra ones are ignored,
                // and a null action throws NullPointerException in the switch.
                if (args.length < 10) return null;
                return new FtpConfig(args);
            case ADDACTION:
                if (args.length < 18) return null;
                return new MotionDetectionConfig(args);
            case ADD_ACTIONRULE:
                if (args.length < 3) return null;
                return new ActionRuleConfig(args);
            default:
                return null;
        }
    }
}
