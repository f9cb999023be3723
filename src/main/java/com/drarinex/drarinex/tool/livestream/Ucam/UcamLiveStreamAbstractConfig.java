/*
 * Base for Ucam stream configs whose getUrl returns null, leaving other LiveStreamConfig methods
 * to subclasses.
 */
package com.drarinex.drarinex.tool.livestream.Ucam;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

abstract public class UcamLiveStreamAbstractConfig implements LiveStreamConfig {

    @Override
    public String getUrl() {
        return null;
    }
}
