package com.drarinex.drarinex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Turns a video downloaded from a hub into an MP4 file in the public Movies/Drarinex folder, copying
 * its audio and video samples into an MP4 container. Runs synchronously on the calling thread and
 * reports through a {@link ProgressCallback}.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoTransCoder {
    private static final String TAG = LogUtils.getClassTag(VideoTransCoder.class);
    private static final int BUFFER_SIZE = 1024 * 1024;

    private final Context context;
    private volatile boolean cancelled = false;

    public VideoTransCoder(Context context) {
        this.context = context;
    }

    /**
     * Callbacks may come on the transcoding thread.
     */
    public interface ProgressCallback {
        void onStart();

        /**
         * @param progress percent done, 0 to 100
         */
        void onProgress(double progress);

        /**
         * @param outputFile the path of the MP4 file, or null when transcoding failed or was
         *                   cancelled
         */
        void onTranscodeFinished(String outputFile);
    }

    /**
     * Stops a transcode in progress; its partial output is deleted.
     */
    public void cancel() {
        cancelled = true;
    }

    public void transcode(String inputPath, String outputFileName, ProgressCallback callback) {
        cancelled = false;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Drarinex");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File output = new File(folder, outputFileName);
        callback.onStart();

        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean done = false;
        try {
            extractor.setDataSource(inputPath);
            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Every audio and video track is carried over; the longest one measures the progress.
            int trackCount = extractor.getTrackCount();
            int[] trackMap = new int[trackCount];
            long durationUs = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                }
            }
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!cancelled) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = extractor.getSampleTime();
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                    if (durationUs > 0) {
                        callback.onProgress(Math.min(100.0, info.presentationTimeUs * 100.0 / durationUs));
                    }
                }
                extractor.advance();
            }
            muxer.stop();
            done = !cancelled;
        } catch (IOException | RuntimeException e) {
            LogUtils.logErrorWithCause(TAG, "transcode failed", e);
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }

        if (done) {
            callback.onProgress(100);
            callback.onTranscodeFinished(output.getPath());
        } else {
            output.delete();
            callback.onTranscodeFinished(null);
        }
    }
}
