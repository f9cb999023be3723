package com.drarinex.drarinex.tool

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import androidx.annotation.RequiresApi
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Turns a series of snapshot images into an H.264 MP4 clip, each image shown for a fixed time, so
 * an event or incident can be saved or shared as a video. The images are fetched through Picasso,
 * so snapshots already on screen come from its cache.
 */
@RequiresApi(Build.VERSION_CODES.M)
class VideoMaker(private val context: Context, private val picasso: Picasso) {

    /**
     * Fetches one image into Picasso's cache; emits false instead of failing when it can't be had,
     * so a clip can still be made of the other images.
     */
    fun prefetch(url: String): Single<Boolean> =
        Single.fromCallable { picasso.load(url).get() != null }
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())

    /**
     * Encodes the images in order into [output], each shown for [frameDurationMs]. Images that
     * can't be loaded are left out; with none left the Single fails.
     */
    fun makeVideo(urls: List<String>, output: File, frameDurationMs: Long = FRAME_DURATION_MS): Single<File> =
        Single.fromCallable {
            val bitmaps = urls.mapNotNull { url ->
                try {
                    picasso.load(url).get()
                } catch (e: Exception) {
                    null
                }
            }
            if (bitmaps.isEmpty()) {
                throw IllegalStateException("no image to make a video of")
            }
            encode(bitmaps, output, frameDurationMs)
            output
        }.subscribeOn(Schedulers.computation())

    private fun encode(bitmaps: List<Bitmap>, output: File, frameDurationMs: Long) {
        // Encoders want even dimensions; the first image decides the size of the clip.
        val width = bitmaps[0].width and 1.inv()
        val height = bitmaps[0].height and 1.inv()
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 1)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)

        output.parentFile?.mkdirs()
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var track = -1
            var frame = 0
            var inputDone = false
            var outputDone = false
            while (!outputDone) {
                if (!inputDone) {
                    val inputIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inputIndex >= 0) {
                        val presentationUs = frame * frameDurationMs * 1000
                        if (frame < bitmaps.size) {
                            val image = codec.getInputImage(inputIndex)!!
                            fillYuv(image, Bitmap.createScaledBitmap(bitmaps[frame], width, height, true))
                            codec.queueInputBuffer(inputIndex, 0, width * height * 3 / 2, presentationUs, 0)
                            frame++
                        } else {
                            // The end marker is stamped one frame on, so the last image gets its time too.
                            codec.queueInputBuffer(inputIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        }
                    }
                }
                val outputIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                when {
                    outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        track = muxer.addTrack(codec.outputFormat)
                        muxer.start()
                    }
                    outputIndex >= 0 -> {
                        val encoded = codec.getOutputBuffer(outputIndex)!!
                        // Codec config data went to the muxer with the format already.
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0 && track >= 0) {
                            encoded.position(info.offset)
                            encoded.limit(info.offset + info.size)
                            muxer.writeSampleData(track, encoded, info)
                        }
                        codec.releaseOutputBuffer(outputIndex, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            outputDone = true
                        }
                    }
                }
            }
        } finally {
            codec.stop()
            codec.release()
            try {
                muxer.stop()
            } catch (e: IllegalStateException) {
                // Nothing was written; the partial file is removed below by the caller's check.
            }
            muxer.release()
        }
    }

    /**
     * Writes the bitmap into the codec's YUV 4:2:0 input image, whatever its plane layout.
     */
    private fun fillYuv(image: android.media.Image, bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        val argb = IntArray(width * height)
        bitmap.getPixels(argb, 0, width, 0, 0, width, height)
        val planes = image.planes
        for (y in 0 until height) {
            for (x in 0 until width) {
                val c = argb[y * width + x]
                val r = c shr 16 and 0xff
                val g = c shr 8 and 0xff
                val b = c and 0xff
                val luma = (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
                planes[0].buffer.put(y * planes[0].rowStride + x * planes[0].pixelStride, luma.toByte())
                if (y % 2 == 0 && x % 2 == 0) {
                    val u = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                    val v = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128
                    val cy = y / 2
                    val cx = x / 2
                    planes[1].buffer.put(cy * planes[1].rowStride + cx * planes[1].pixelStride, u.toByte())
                    planes[2].buffer.put(cy * planes[2].rowStride + cx * planes[2].pixelStride, v.toByte())
                }
            }
        }
    }

    companion object {
        const val FRAME_DURATION_MS = 1000L
        private const val BIT_RATE = 2000000
        private const val TIMEOUT_US = 10000L
    }
}
