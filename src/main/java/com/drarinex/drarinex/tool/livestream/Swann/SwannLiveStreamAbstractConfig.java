/*
 * Base for Swann stream configs whose getUrl returns null, leaving other LiveStreamConfig methods
 * to subclasses.
 */
package com.drarinex.drarinex.tool.livestream.Swann;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

abstract public class SwannLiveStreamAbstractConfig implements LiveStreamConfig {

    @Override
    public String getUrl() {
        return null;
    }
}
