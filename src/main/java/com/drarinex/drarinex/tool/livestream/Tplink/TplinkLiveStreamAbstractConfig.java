/*
 * Base for TP-Link stream configs whose getUrl returns the string "554" rather than a full
 * address.
 */
package com.drarinex.drarinex.tool.livestream.Tplink;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

abstract public class TplinkLiveStreamAbstractConfig implements LiveStreamConfig {

    @Override
    public String getUrl() {
        return "554";
    }
}
