package com.drarinex.drarinex.tool.barcode.ui.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.SystemClock
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.google.android.gms.common.images.Size
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the device camera and hands its preview frames to a detector, one at a time: a frame that
 * arrives while the detector is still busy is dropped. Unlike the camera source of the vision
 * library, it lets the focus and flash modes be chosen.
 */
@Suppress("DEPRECATION")
class CameraSource private constructor(private val context: Context, private val detector: Detector<*>) {

    var cameraFacing = CAMERA_FACING_BACK
        private set

    /** The preview size the camera runs at, known once started. */
    var previewSize: Size? = null
        private set

    private var requestedFps = 30.0f
    private var requestedPreviewWidth = 1024
    private var requestedPreviewHeight = 768
    private var focusMode: String? = null
    private var flashMode: String? = null

    private val cameraLock = Any()
    private var camera: Camera? = null
    private var rotation = 0
    private var frameId = 0
    private val processing = AtomicBoolean(false)
    private val executor = Executors.newSingleThreadExecutor()

    class Builder(context: Context?, detector: Detector<*>) {
        private val cameraSource = CameraSource(context!!, detector)

        fun setRequestedFps(fps: Float): Builder {
            cameraSource.requestedFps = fps
            return this
        }

        fun setRequestedPreviewSize(width: Int, height: Int): Builder {
            cameraSource.requestedPreviewWidth = width
            cameraSource.requestedPreviewHeight = height
            return this
        }

        fun setFacing(facing: Int): Builder {
            cameraSource.cameraFacing = facing
            return this
        }

        /** A null mode keeps the camera's default. */
        fun setFocusMode(mode: String?): Builder {
            cameraSource.focusMode = mode
            return this
        }

        fun setFlashMode(mode: String?): Builder {
            cameraSource.flashMode = mode
            return this
        }

        fun build() = cameraSource
    }

    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder): CameraSource {
        synchronized(cameraLock) {
            if (camera != null) return this
            val opened = createCamera()
            opened.setPreviewDisplay(surfaceHolder)
            opened.startPreview()
            camera = opened
        }
        return this
    }

    fun stop() {
        synchronized(cameraLock) {
            camera?.let {
                it.stopPreview()
                it.setPreviewCallbackWithBuffer(null)
                it.setPreviewDisplay(null)
                it.release()
            }
            camera = null
        }
    }

    fun release() {
        stop()
        executor.shutdown()
        detector.release()
    }

    private fun createCamera(): Camera {
        val cameraId = getCameraId(cameraFacing)
        if (cameraId == -1) throw IOException("Could not find requested camera.")
        val camera = Camera.open(cameraId)
        val parameters = camera.parameters

        val size = parameters.supportedPreviewSizes.minByOrNull {
            Math.abs(it.width - requestedPreviewWidth) + Math.abs(it.height - requestedPreviewHeight)
        } ?: throw IOException("Could not find suitable preview size.")
        previewSize = Size(size.width, size.height)
        parameters.setPreviewSize(size.width, size.height)

        val fps = (requestedFps * 1000.0f).toInt()
        parameters.supportedPreviewFpsRange.minByOrNull {
            Math.abs(fps - it[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) + Math.abs(fps - it[Camera.Parameters.PREVIEW_FPS_MAX_INDEX])
        }?.let {
            parameters.setPreviewFpsRange(it[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], it[Camera.Parameters.PREVIEW_FPS_MAX_INDEX])
        }
        parameters.previewFormat = ImageFormat.NV21

        setRotation(camera, parameters, cameraId)

        focusMode?.let { if (parameters.supportedFocusModes?.contains(it) == true) parameters.focusMode = it }
        flashMode?.let { if (parameters.supportedFlashModes?.contains(it) == true) parameters.flashMode = it }
        camera.parameters = parameters

        val bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1
        repeat(2) { camera.addCallbackBuffer(ByteArray(bufferSize)) }
        camera.setPreviewCallbackWithBuffer { data, cam -> onPreviewFrame(data, cam) }
        return camera
    }

    /**
     * Turns the preview upright for the current display rotation and remembers the rotation the
     * detector must apply to the frames.
     */
    private fun setRotation(camera: Camera, parameters: Camera.Parameters, cameraId: Int) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val angle: Int
        val displayAngle: Int
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + degrees) % 360
            displayAngle = (360 - angle) % 360
        } else {
            angle = (info.orientation - degrees + 360) % 360
            displayAngle = angle
        }
        rotation = angle / 90
        camera.setDisplayOrientation(displayAngle)
        parameters.setRotation(angle)
    }

    private fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = previewSize
        if (size == null || !processing.compareAndSet(false, true)) {
            camera.addCallbackBuffer(data)
            return
        }
        val frame = Frame.Builder()
            .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
            .setId(frameId++)
            .setTimestampMillis(SystemClock.elapsedRealtime())
            .setRotation(rotation)
            .build()
        executor.execute {
            try {
                detector.receiveFrame(frame)
            } catch (t: Throwable) {
                android.util.Log.e(TAG, "Exception thrown from receiver.", t)
            } finally {
                processing.set(false)
                synchronized(cameraLock) { this.camera?.addCallbackBuffer(data) }
            }
        }
    }

    companion object {
        private const val TAG = "CameraSource"
        const val CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK
        const val CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT

        /**
         * The id of the first camera facing the given way, or -1 when there is none.
         */
        @JvmStatic
        fun getCameraId(facing: Int): Int {
            val info = Camera.CameraInfo()
            for (i in 0 until Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(i, info)
                if (info.facing == facing) return i
            }
            return -1
        }
    }
}
