// Stand-in for the phone's window compositor as it serves a SurfaceView, as a Robolectric shadow of android.view.SurfaceView
// (registered in robolectric.properties): on a phone a SurfaceView gets its Surface once it is attached and laid out,
// its holder telling its callbacks (surfaceCreated, surfaceChanged), and a canvas or a video decoder draws into it; it
// loses it (surfaceDestroyed) when it leaves the window. Robolectric's own holder never has a Surface. Here the Surface
// comes at the first layout with a size; before and after it the holder's Surface is not valid. Nothing is composited.
package com.drarinex.drarinex.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SurfaceView.class)
public class ShadowWindowSurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView surfaceView;
    private final Holder holder = new Holder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left, height = bottom - top;
        if (width <= 0 || height <= 0 || !surfaceView.isAttachedToWindow() || holder.frame.width() == width && holder.frame.height() == height) {
            return;
        }
        boolean created = !holder.surface.isValid();
        if (created) {
            holder.surface = new Surface(new SurfaceTexture(false));
        }
        holder.frame.set(0, 0, width, height);
        for (SurfaceHolder.Callback callback : holder.callbacks) {
            if (created) callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, holder.format, width, height);
        }
    }

    @Implementation
    protected void onDetachedFromWindow() {
        reflector(SurfaceViewReflector.class, surfaceView).onDetachedFromWindow();
        if (holder.surface.isValid()) {
            for (SurfaceHolder.Callback callback : holder.callbacks) {
                callback.surfaceDestroyed(holder);
            }
            holder.surface.release();
            holder.frame.setEmpty();
        }
    }

    private static final class Holder implements SurfaceHolder {
        final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        final Rect frame = new Rect();
        volatile Surface surface = gone();
        int format = PixelFormat.OPAQUE;

        private static Surface gone() {
            Surface none = new Surface();
            none.release();
            return none;
        }

        @Override
        public void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
            this.format = format;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            Surface now = surface;
            return now.isValid() ? now.lockCanvas(dirty) : null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            surface.unlockCanvasAndPost(canvas);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(frame);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
