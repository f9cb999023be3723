/*
 * Chooses the config class for the requested action and checks that enough positional arguments
 * were passed. It returns null when the array is too short or the action has no case, and a null
 * action throws NullPointerException from the switch.
 */
package com.drarinex.service.common.SoapUtil.AxisM1014;

import com.drarinex.service.common.SoapUtil.SoapConfigFactory;

public class AxisM1014SoapConfigFactory {

    public static SoapConfigFactory.SoapConfig createConfig (SoapConfigFactory.SoapAction action, Object... config) {
        switch (action) {
            case FTP: {
                // 0: url; 1: auth; 2: host; 3: upload path; 4: port; 5: login; 6: password; 7: passive; 8: temporary; 9: qos
                if (config.length < 10) {
                    return null;
                }

                return new FtpConfig(config);
            }
            case ADDACTION: {
                // 0: url; 1:auth
                if (config.length < 18) {
                    return null;
                }

                return new MotionDetectionConfig(config);
            }
            case ADD_ACTIONRULE: {
                // 0: url; 1:auth 2:action ID
                if (config.length < 3) {
                    return null;
                }

                return new ActionRuleConfig(config);
            }
        }

        return null;
    }
}
