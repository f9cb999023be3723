/*
 * Renders WebRTC video like its parent, and also republishes every incoming frame to a subject and
 * reports the first frame after a listener is set. On that first frame it also marks the optional
 * ConnectionHub ready. setFrameReceivedListener, clearListener and release reset the one-shot
 * guard, so each new listener gets its own first-frame callback.
 */
package com.drarinex.drarinex.nvrwebrtc;

import android.content.Context;
import android.util.AttributeSet;

import com.drarinex.drarinex.tool.livestream.ConnectionHub;

import io.reactivex.subjects.PublishSubject;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;

public class SurfaceViewRenderWrapper extends SurfaceViewRenderer {

    /**
     * Called at most once per registration, on whatever thread delivers frames to renderFrame.
     */
    public interface FrameReceivedListener {

        void onFrameReceived();
    }

    private FrameReceivedListener frameListener;
    /**
     * A PublishSubject keeps no frames, so a subscriber only sees frames that arrive after it
     * subscribes.
     */
    private final PublishSubject<VideoRenderer.I420Frame> framePublisher = PublishSubject.create();

    /**
     * One-shot guard for the first-frame callback.
     */
    private boolean listenerNotified = false;

    private ConnectionHub connectionHub;

    public SurfaceViewRenderWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceViewRenderWrapper(Context context) {
        super(context);
    }

    public void clearListener() {
        frameListener = null;
        listenerNotified = false;
    }

    public PublishSubject<VideoRenderer.I420Frame> getFramePublisher() {
        return framePublisher;
    }

    public FrameReceivedListener getFrameReceivedListener() {
        return frameListener;
    }

    @Override
    public void release() {
        super.release();
        // Cleared after the parent release, so a renderer that is set up again reports its next
        // first frame afresh.
        clearListener();
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        // Subscribers of framePublisher receive the frame first, while it is still whole: drawing
        // it hands it back to WebRTC, which frees it. The listener is notified after the drawing.
        framePublisher.onNext(frame);
        super.renderFrame(frame);

        // With no listener set, frames are never counted as first, so the hub is not updated
        // either; the flag is set before the callbacks run.
        if (frameListener != null && !listenerNotified) {
            listenerNotified = true;
            if (connectionHub != null) {
                connectionHub.updateReady(true);
            }
            frameListener.onFrameReceived();
        }
    }

    public void setConnectionHub(ConnectionHub connectionHub) {
        this.connectionHub = connectionHub;
    }

    public void setFrameReceivedListener(FrameReceivedListener callback) {
        frameListener = callback;
        listenerNotified = false;
    }
}
