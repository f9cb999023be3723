/*
 * Base for generic camera stream configs whose getUrl returns null, leaving the remaining
 * LiveStreamConfig methods to subclasses.
 */
package com.drarinex.drarinex.tool.livestream.Generic;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

abstract public class GenericLiveStreamAbstractConfig implements LiveStreamConfig {

    @Override
    public String getUrl() {
        return null;
    }
}
