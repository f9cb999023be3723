// Stand-in for the phone's window compositor's part of a SurfaceView, as a Robolectric shadow of android.view.SurfaceView
// (registered in robolectric.properties): on a phone a SurfaceView gets its Surface from the window manager once it is
// attached and laid out, tells its holder's callbacks (surfaceCreated, surfaceChanged) and loses it when it leaves
// the window (surfaceDestroyed); Robolectric's holder never has one (no Surface, no canvas). Here the Surface comes at
// the first layout with a size, as a buffer of the view's size that lockCanvas draws into; each unlockCanvasAndPost
// shows it. Robolectric's canvas keeps no pixels, so shown() tells the picture last drawn on the surface as shown.
package com.drarinex.drarinex.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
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
public class ShadowCompositedSurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView surfaceView;
    private final WindowSurface holder = new WindowSurface();

    @Override
    @Implementation
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right > left && bottom > top && surfaceView.isAttachedToWindow()) {
            holder.attach(right - left, bottom - top);
        }
    }

    @Implementation
    protected void onDetachedFromWindow() {
        reflector(SurfaceViewReflector.class, surfaceView).onDetachedFromWindow();
        holder.detach();
    }

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The picture (a bitmap drawn on the canvas) the view's surface showed last, or null when it showed none. */
    public synchronized Bitmap shown() {
        return holder.shown;
    }

    /** The holder of the surface the window gives the view. */
    private final class WindowSurface implements SurfaceHolder {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private Surface surface = none();
        private Bitmap buffer;
        private Bitmap shown;
        private Picture locked;
        private int format = PixelFormat.OPAQUE;

        private Surface none() {
            Surface invalid = new Surface();
            invalid.release();
            return invalid;
        }

        void attach(int width, int height) {
            boolean created;
            synchronized (ShadowCompositedSurfaceView.this) {
                created = !surface.isValid();
                if (!created && buffer.getWidth() == width && buffer.getHeight() == height) return;
                if (created) {
                    SurfaceTexture texture = new SurfaceTexture(false);
                    texture.setDefaultBufferSize(width, height);
                    surface = new Surface(texture);
                }
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            for (Callback callback : callbacks) {
                if (created) callback.surfaceCreated(this);
                callback.surfaceChanged(this, format, width, height);
            }
        }

        void detach() {
            if (!surface.isValid()) return;
            for (Callback callback : callbacks) callback.surfaceDestroyed(this);
            synchronized (ShadowCompositedSurfaceView.this) {
                surface.release();
                surface = none();
                buffer = null;
                locked = null;
            }
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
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

        /** A canvas on the surface's buffer; null while the view has no surface or another canvas is out. */
        @Override
        public Canvas lockCanvas(Rect dirty) {
            synchronized (ShadowCompositedSurfaceView.this) {
                if (!surface.isValid() || locked != null) return null;
                locked = new Picture(buffer);
                return locked;
            }
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (ShadowCompositedSurfaceView.this) {
                if (canvas != locked) throw new IllegalStateException("Canvas is not locked!");
                shown = locked.picture;
                locked = null;
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            synchronized (ShadowCompositedSurfaceView.this) {
                return buffer == null ? new Rect() : new Rect(0, 0, buffer.getWidth(), buffer.getHeight());
            }
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }

    /** A canvas on the surface's buffer that keeps (a copy of) the picture drawn on it; a fill clears it. */
    private static final class Picture extends Canvas {
        private Bitmap picture;

        Picture(Bitmap buffer) {
            super(buffer);
        }

        @Override
        public void drawColor(int color) {
            super.drawColor(color);
            picture = null;
        }

        @Override
        public void drawColor(int color, PorterDuff.Mode mode) {
            super.drawColor(color, mode);
            picture = null;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            super.drawBitmap(bitmap, matrix, paint);
            picture = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            super.drawBitmap(bitmap, src, dst, paint);
            picture = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
