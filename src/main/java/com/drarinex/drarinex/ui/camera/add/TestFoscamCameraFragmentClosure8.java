/*
 * Turns a connected camera into a Maybe whose subscription runs a blocking loop on the subscribing
 * thread: it opens the video stream through the native SDK, polls frames into a reusable byte
 * buffer, copies them into a bitmap and draws them on the fragment's TextureView, saving a
 * snapshot from the first copied frame of each open. State is shared through the fragment:
 * clearing connectedOnce or disposing the subscriber ends polling, retryCount and frameCount hold
 * the last frame height and width, and videoOpenResult holds the open outcome. An outer loop
 * restarts the stream when the frame size changes, or once with JPEG pictures forced after a long
 * run of empty polls. On exit it clears the streaming flags and posts stopStreaming to the
 * fragment's handler.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;
import com.drarinex.drarinex.utils.LogUtils;
import com.daltavia.sdk.FosSdkJNI;
import com.daltavia.sdk.FrameData;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

/**
 * Applied to each connection; the returned Maybe does nothing until subscribed, and the
 * subscribing thread then stays inside subscribe until streaming ends.
 */
class TestFoscamCameraFragmentClosure8 implements Function<ConnectionFoscam, Maybe<Void>> {

    /**
     * Holds the state shared between this loop and the fragment's UI code, which reads and clears
     * it through handler-posted runnables.
     */
    final TestFoscamCameraFragment fragment;

    TestFoscamCameraFragmentClosure8(TestFoscamCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Maybe<Void> apply(final ConnectionFoscam foscam) {

        return Maybe.create(new MaybeOnSubscribe<Void>() {

            @Override
            public void subscribe(MaybeEmitter<Void> maybeEmitter) {
                LogUtils.logDebug(TestFoscamCameraFragment.TAG, "Opening video stream on thread:" + Thread.currentThread().getId());
                // Reset to false at the top of each pass; only a frame size change or the JPEG
                // fallback sets it again to run another pass.
                boolean loop = true;
                // The inner frame loop runs only while this stays true, so clearing it elsewhere
                // stops the stream; it is cleared again after the outer loop ends.
                fragment.connectedOnce = true;
                // set once the stream has been reopened with JPEG pictures forced
                boolean forceJPEGPic = false;


                while (loop) {
                    loop = false;
                    // Defaults to true and is cleared only for p2p modes 0 and 2 (drawn as P2P and
                    // LAN below), then forced back to true for any model listed in cameraModels;
                    // mode 1 or missing mode info keeps JPEG pictures.
                    boolean needJPEGPic = true;
                    // A connection already marked reconnecting skips OpenVideo and counts as open,
                    // which is how a size-change restart reuses the stream it already has.
                    if (!foscam.isReconnecting()) {
                        try {
                            if (!forceJPEGPic) {
                                if (foscam.getP2pModeInfo() != null) {
                                    int mode = foscam.getP2pModeInfo().mode;
                                    if (mode == 0 || mode == 2) {
                                        needJPEGPic = false;
                                    }
                                }
                                for (String model : TestFoscamCameraFragment.cameraModels) {
                                    if (model.equals(fragment.viewModel.getCameraEntity().getModel())) {
                                        needJPEGPic = true;
                                    }
                                }
                            }
                            fragment.videoOpenResult = FosSdkJNI.OpenVideo(foscam.getStatus(), needJPEGPic ? 1 : 0, 3000);
                        } catch (UnsatisfiedLinkError e) {
                            // A missing native library is turned into a non-zero result, so the
                            // failure branch logs it and ends the loop.
                            fragment.videoOpenResult = 1;
                        }
                    } else {
                        fragment.videoOpenResult = 0;
                    }
                    // Cleared so the first frame after this open is treated as a new start below.
                    foscam.setStreaming(false);
                    if (fragment.videoOpenResult == 0) {
                        foscam.setReconnecting(true);
                        LogUtils.logDebug(TestFoscamCameraFragment.TAG, "Opened video stream " + foscam.getCamera().getName() + " on thread:" + Thread.currentThread().getId());
                        FrameData data = new FrameData();
                        // The frame buffer starts at 3 MiB; at four bytes per ARGB_8888 pixel this
                        // holds 786432 pixels, such as 1024x768, or the last frame size seen when that
                        // is larger. It grows when a larger frame arrives.
                        data.data = new byte[Math.max(3145728, fragment.frameCount * fragment.retryCount * 4)];
                        Rect mRect = new Rect();
                        fragment.textPaint = new TextPaint();
                        fragment.textPaint.setColor(fragment.getResources().getColor(R.color.WHITE));
                        fragment.textPaint.setAntiAlias(true);
                        fragment.textPaint.setTextSize(20.0f);
                        fragment.textPaint.setStrokeWidth(2.0f);
                        // a fresh instance, filled in by the native call
                        Integer speed = new Integer(0);
                        loop = false;
                        // Counts consecutive polls with no data; any received frame resets it.
                        int jPEGTimes = 0;
                        // Created lazily at the first frame's size; a size change breaks out to
                        // the outer loop, where a new bitmap is made for the new size.
                        Bitmap thumbAndFullImageBMP = null;
                        // While true, the next frame that copies into the bitmap is saved as a
                        // snapshot, so each open saves at most one.
                        fragment.running = true;
                        while (fragment.connectedOnce && !maybeEmitter.isDisposed()) {
                            long startMS = System.currentTimeMillis();
                            FosSdkJNI.GetVideoData2(foscam.getStatus(), data, 2, speed);
                            if (data.len > 0) {
                                // First frame after an open: the stream is marked live, the frame
                                // is passed to callSendFrame and a runnable is posted to the UI
                                // handler, once per open.
                                if (!foscam.isStreaming()) {
                                    foscam.setStreaming(true);
                                    TestFoscamCameraFragment.callSendFrame(fragment, data);
                                    fragment.handler.post(new TestFoscamCameraFragmentClosure8x1x1(fragment, foscam));
                                }
                                // Example: with both sizes at 0, a 1280x720 frame stores height
                                // 720 and width 1280 and is drawn; a later 640x360 frame stores
                                // the new size and breaks out, and the connection still marked
                                // reconnecting lets the next pass skip OpenVideo and rebuild
                                // buffer, paint and bitmap.
                                if (!(fragment.retryCount == data.picHeight && fragment.frameCount == data.picWidth)) {
                                    loop = (fragment.retryCount == 0 && fragment.frameCount == 0) ? false : true;
                                    fragment.retryCount = data.picHeight;
                                    fragment.frameCount = data.picWidth;
                                    if (loop) {
                                        break;
                                    }
                                }
                                // Example: 1920x1080 needs 1920*1080*4 = 8294400 bytes, more than
                                // the initial 3145728, so the buffer is replaced and the next poll
                                // fills it.
                                if (data.data.length < fragment.frameCount * fragment.retryCount * 4) {
                                    // grow the buffer to fit this frame size; this frame is skipped
                                    data.data = new byte[fragment.frameCount * fragment.retryCount * 4];
                                    continue;
                                }
                                ByteBuffer b = ByteBuffer.wrap(data.data);
                                if (thumbAndFullImageBMP == null) {
                                    thumbAndFullImageBMP = Bitmap.createBitmap(fragment.frameCount, fragment.retryCount, Bitmap.Config.ARGB_8888);
                                }
                                try {
                                    // The copy needs width*height*4 bytes; any exception here is
                                    // swallowed so one bad frame neither ends the loop nor clears
                                    // running, leaving the snapshot for a later frame.
                                    thumbAndFullImageBMP.copyPixelsFromBuffer(b);
                                    if (fragment.running) {
                                        fragment.running = false;
                                        long timeStamp = System.currentTimeMillis();
                                        fragment.saveSnapshot(fragment.viewModel.getCameraIdentifier(), thumbAndFullImageBMP, timeStamp);
                                    }
                                } catch (Exception ignored) {
                                }
                                b.rewind();
                                // Only media type 0 is drawn; other frames still update the bitmap
                                // and may be saved as the snapshot.
                                if (data.mediatype == 0) {
                                    // Returns null when the surface can't be locked, in which case
                                    // the frame is not drawn and nothing needs unlocking.
                                    Canvas mCanvas = fragment.mTextureView.lockCanvas();
                                    if (mCanvas != null) {
                                        // Width and height fall to 0 when the view is unavailable
                                        // or the fragment is detached, leaving an empty target
                                        // rect.
                                        int w = (fragment.mTextureView.isAvailable() && fragment.isAdded()) ? mCanvas.getWidth() : 0;
                                        int h = (fragment.mTextureView.isAvailable() && fragment.isAdded()) ? mCanvas.getHeight() : 0;
                                        mRect.set(0, 0, w, h);
                                        try {
                                            if (fragment.mTextureView.isAvailable() && fragment.isAdded()) {
                                                mCanvas.drawColor(Color.BLACK);
                                            }
                                            if (fragment.mTextureView.isAvailable() && fragment.isAdded()) {
                                                mCanvas.drawBitmap(thumbAndFullImageBMP, null, mRect, null);
                                            }
                                            // Draws a translucent band over the bottom 90 pixels,
                                            // with text baselines at 70, 40 and 10 pixels above
                                            // the bottom edge.
                                            if (fragment.preferenceEnabled) {
                                                Rect bmpRect = new Rect(0, h - 90, w, h);
                                                int saveCount = mCanvas.save();
                                                mCanvas.clipRect(bmpRect);
                                                mCanvas.drawColor(fragment.getResources().getColor(R.color.black_transparent));
                                                // Example: pts 12500, timeZoneOffset 3000 and a
                                                // clock of 10000 give (10000 - 9500) / 1000 = "0.5
                                                // secs".
                                                if (data.pts > 0) {
                                                    mCanvas.drawText("Video delay : " + ((float) (System.currentTimeMillis() - (data.pts - fragment.timeZoneOffset))) / 1000.0f + " secs", 10.0f, (float) (h - 70), fragment.textPaint);
                                                }
                                                if (speed.intValue() != 0) {
                                                    // Example: a speed of 2500 is shown as "2.5k".
                                                    float fSpeed = ((float) speed.intValue()) / 1000.0f;
                                                    if (fragment.mTextureView.isAvailable() && fragment.isAdded()) {
                                                        mCanvas.drawText("Speed : " + fSpeed + "k", 10.0f, (float) (h - 40), fragment.textPaint);
                                                    }
                                                }
                                                // Mode values other than 0, 1 and 2 keep "Unknown";
                                                // the mode line is drawn only when p2p mode info
                                                // exists.
                                                String mode = "Unknown";
                                                if (foscam.getP2pModeInfo() != null) {
                                                    switch (foscam.getP2pModeInfo().mode) {
                                                        case 0:
                                                            mode = "P2P";
                                                            break;
                                                        case 1:
                                                            mode = "RELAY";
                                                            break;
                                                        case 2:
                                                            mode = "LAN";
                                                            break;
                                                    }
                                                    if (fragment.mTextureView.isAvailable() && fragment.isAdded()) {
                                                        mCanvas.drawText("Connecting mode : " + mode, 10.0f, (float) (h - 10), fragment.textPaint);
                                                    }
                                                }
                                                // Restores the state saved before clipRect, so the
                                                // clip to the band does not carry over to the next
                                                // frame.
                                                mCanvas.restoreToCount(saveCount);
                                            }
                                        } finally {
                                            // The locked canvas is always unlocked and posted, also
                                            // when the view is gone, so the next lockCanvas works.
                                            fragment.mTextureView.unlockCanvasAndPost(mCanvas);
                                        }
                                    }
                                }
                                jPEGTimes = 0;
                            } else {
                                jPEGTimes++;
                                // no frames for a long time: reopen once with JPEG pictures forced
                                if (jPEGTimes > 1000 && !needJPEGPic && !forceJPEGPic) {
                                    // Closing and clearing reconnecting makes the next pass call
                                    // OpenVideo again, and forceJPEGPic keeps needJPEGPic true
                                    // there and stops this fallback from running twice.
                                    FosSdkJNI.CloseVideo(foscam.getStatus(), 3000);
                                    foscam.setReconnecting(false);
                                    foscam.setStreaming(false);
                                    loop = true;
                                    forceJPEGPic = true;
                                    break;
                                }
                            }
                            // Example: with frameDelay 40 and 5 ms spent, the sleep is min(35, 10)
                            // = 10 ms; when processing takes frameDelay or longer there is no
                            // sleep.
                            long processTime = System.currentTimeMillis() - startMS;
                            try {
                                if (processTime < fragment.frameDelay) {
                                    Thread.sleep((long) Math.min(fragment.frameDelay - processTime, 10.0f));
                                }
                            } catch (InterruptedException ignored) {
                            }
                        }
                        // Runs after every exit from the frame loop, whether it ended or broke out
                        // for a restart.
                        fragment.running = false;
                        fragment.textPaint = null;
                    } else {
                        // A failed open clears reconnecting so a later subscription will call
                        // OpenVideo again, and ends the outer loop.
                        foscam.setReconnecting(false);
                        LogUtils.logDebug(TestFoscamCameraFragment.TAG, "Error opening video stream " + foscam.getCamera().getName() + " error code:" + fragment.videoOpenResult);
                        loop = false;
                    }
                }
                foscam.setStreaming(false);
                if (fragment.isVideoOpen()) {
                    LogUtils.logDebug(TestFoscamCameraFragment.TAG, "Closing video stream on thread: " + Thread.currentThread().getId());
                    // Set to -1 only when the fragment reports the video as open.
                    fragment.videoOpenResult = -1;
                }
                fragment.connectedOnce = false;
                // stopStreaming is posted to the handler rather than called on this streaming
                // thread.
                fragment.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.stopStreaming();
                    }
                });
            }
        });
    }
}
