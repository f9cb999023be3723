/*
 * Parcelable description of a stream that exposes its identifier and its numeric stream type.
 */
package com.drarinex.drarinex.livestream;

import android.os.Parcelable;

public interface LiveStreamConfig extends Parcelable {
    String getStreamId();
    int getStreamType();
}
