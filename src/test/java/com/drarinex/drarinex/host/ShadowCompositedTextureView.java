// Stand-in for the phone's hardware-accelerated window compositor, as a Robolectric shadow of android.view.TextureView
// (registered in robolectric.properties): on a phone a TextureView gets its SurfaceTexture from the compositor once
// it is attached and laid out, and tells its listener (onSurfaceTextureAvailable); Robolectric draws without hardware
// acceleration, so no TextureView ever got one. Here it gets one at its first layout with a size and loses it
// (onSurfaceTextureDestroyed) when it leaves the window. Nothing is drawn into it.
package com.drarinex.drarinex.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowCompositedTextureView extends ShadowView {
    @RealObject
    private TextureView textureView;
    private SurfaceTexture surface;

    @Override
    @Implementation
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (surface == null && right > left && bottom > top && textureView.isAttachedToWindow()) {
            surface = new SurfaceTexture(false);
            surface.setDefaultBufferSize(right - left, bottom - top);
            TextureView.SurfaceTextureListener listener = textureView.getSurfaceTextureListener();
            if (listener != null) {
                listener.onSurfaceTextureAvailable(surface, right - left, bottom - top);
            }
        }
    }

    @Implementation
    protected void onDetachedFromWindowInternal() {
        reflector(TextureViewReflector.class, textureView).onDetachedFromWindowInternal();
        if (surface != null) {
            SurfaceTexture gone = surface;
            surface = null;
            TextureView.SurfaceTextureListener listener = textureView.getSurfaceTextureListener();
            if (listener == null || listener.onSurfaceTextureDestroyed(gone)) {
                gone.release();
            }
        }
    }

    @Implementation
    protected SurfaceTexture getSurfaceTexture() {
        return surface;
    }

    @Implementation
    protected boolean isAvailable() {
        return surface != null;
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onDetachedFromWindowInternal();
    }
}
