// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.SurfaceViewRenderer
// (google-webrtc is not served, and its native engine cannot load on the JVM): a SurfaceView
// that draws the I420 frames it is given, scaled to fit, and reports the first frame and size
// changes to its RendererEvents.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean hardwareScaler;
    private boolean initialized;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        initialized = true;
        firstFrameRendered = false;
        frameWidth = 0;
        frameHeight = 0;
    }

    public synchronized void release() {
        initialized = false;
        events = null;
    }

    public synchronized void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public synchronized void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public synchronized void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    /** Clears the surface to transparent. */
    public void clearImage() {
        if (!getHolder().getSurface().isValid()) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        RendererCommon.RendererEvents listener;
        boolean first;
        boolean resized;
        synchronized (this) {
            if (!initialized) {
                VideoRenderer.renderFrameDone(frame);
                return;
            }
            listener = events;
            first = !firstFrameRendered;
            firstFrameRendered = true;
            resized = frame.width != frameWidth || frame.height != frameHeight || frame.rotationDegree != frameRotation;
            frameWidth = frame.width;
            frameHeight = frame.height;
            frameRotation = frame.rotationDegree;
        }
        draw(frame);
        VideoRenderer.renderFrameDone(frame);
        if (listener != null) {
            if (resized) {
                listener.onFrameResolutionChanged(frame.width, frame.height, frame.rotationDegree);
            }
            if (first) {
                listener.onFirstFrameRendered();
            }
        }
    }

    /** Converts the planes to ARGB and draws them on the surface. */
    private void draw(VideoRenderer.I420Frame frame) {
        if (frame.yuvPlanes == null || !getHolder().getSurface().isValid()) {
            return;
        }
        int w = frame.width;
        int h = frame.height;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = frame.yuvPlanes[0].get(y * frame.yuvStrides[0] + x) & 0xff;
                int u = (frame.yuvPlanes[1].get(y / 2 * frame.yuvStrides[1] + x / 2) & 0xff) - 128;
                int v = (frame.yuvPlanes[2].get(y / 2 * frame.yuvStrides[2] + x / 2) & 0xff) - 128;
                argb[y * w + x] = Color.rgb(clamp(lum + 1.402f * v), clamp(lum - 0.344f * u - 0.714f * v), clamp(lum + 1.772f * u));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        float sx = (float) getWidth() / frame.rotatedWidth();
        float sy = (float) getHeight() / frame.rotatedHeight();
        float scale = scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix m = new Matrix();
        m.postTranslate(-w / 2f, -h / 2f);
        m.postRotate(frame.rotationDegree);
        m.postScale(mirror ? -scale : scale, scale);
        m.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, m, null);
        getHolder().unlockCanvasAndPost(canvas);
        bitmap.recycle();
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
