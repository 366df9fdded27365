// Stand-in for CameraX's old camera-core API (CameraSelector, Preview, VideoCapture with
// OutputFileOptions and OnVideoSavedCallback), which no served CameraX version has. There is no
// camera device here: nothing is captured, and a recording writes an empty output file, then
// reports it saved, so that the app's recording flow runs on.
package androidx.camera.core

import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

abstract class UseCase

class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lensFacing = LENS_FACING_BACK

        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }

        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}

class Preview private constructor() : UseCase() {
    /** Where preview frames would be drawn. */
    interface SurfaceProvider

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
    }

    class Builder {
        fun build() = Preview()
    }
}

class VideoCapture private constructor(val frameRate: Int) : UseCase() {
    private var recording: Triple<OutputFileOptions, Executor, OnVideoSavedCallback>? = null

    class Builder {
        private var frameRate = 30

        fun setVideoFrameRate(frameRate: Int) = apply { this.frameRate = frameRate }

        fun build() = VideoCapture(frameRate)
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnVideoSavedCallback {
        fun onVideoSaved(outputFileResults: OutputFileResults)

        fun onError(videoCaptureError: Int, message: String, cause: Throwable?)
    }

    fun startRecording(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnVideoSavedCallback) {
        recording = Triple(outputFileOptions, executor, callback)
    }

    /** Ends the recording: writes its file and reports the result on the recording's executor. */
    fun stopRecording() {
        val (options, executor, callback) = recording ?: return
        recording = null
        try {
            options.file.writeBytes(ByteArray(0))
            executor.execute { callback.onVideoSaved(OutputFileResults(Uri.fromFile(options.file))) }
        } catch (e: IOException) {
            executor.execute { callback.onError(ERROR_FILE_IO, e.message ?: "Cannot write the video", e) }
        }
    }

    companion object {
        const val ERROR_FILE_IO = 1
    }
}
