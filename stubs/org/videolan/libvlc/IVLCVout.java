// Stand-in for libvlc-android 3.x's org.videolan.libvlc.IVLCVout (its native engine cannot load
// on the JVM): the video output a MediaPlayer draws to.
package org.videolan.libvlc;

import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

public interface IVLCVout {
    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoSurface(SurfaceTexture videoSurfaceTexture);

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);
}
