/*
 * Records video from the back camera with CameraX into a timestamped mp4 under the public Pictures
 * directory, then hands the file path back to the previous screen. init waits for the camera
 * provider future and then binds a preview and a VideoCapture use case to this fragment. The
 * record button toggles between startVideoRecording and stopVideoRecording, with startedRecording
 * holding the current state. A countdown timer stops each recording after 180 seconds. Once the
 * file is saved, its path is sent as a fragment result and the fragment pops itself off the back
 * stack.
 */
package com.garvefen.app.ui

import Garvefen.R
import Garvefen.databinding.FragmentVideoUiBinding
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.view.View
import android.widget.Button
import androidx.annotation.RequiresApi
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.common.util.concurrent.ListenableFuture
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import java.io.File
import java.util.Date
import java.util.concurrent.Executor
import org.koin.android.ext.android.inject

class VideoUiFragment : Fragment(R.layout.fragment_video_ui) {

    private val binding: FragmentVideoUiBinding by viewBinding(FragmentVideoUiBinding::bind)
    private val pref: AppPreferences by inject()
    var btnStop: Button? = null
    private var cameraProviderListenableFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Null until the provider listener builds the use case; startVideoRecording does nothing while
     * it is null, which is why the click handler checks startedRecording again after calling it.
     */
    private var videoCapture: VideoCapture? = null
    /**
     * Set to true just before startRecording and back to false in stopVideoRecording; the click
     * handler reads it to choose between starting and stopping.
     */
    private var startedRecording = false
    /**
     * A new timer is created for every recording; it is cancelled on a manual stop and in
     * onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.home.setOnClickListener{
            findNavController().popBackStack()
        }

        binding.profile.setOnClickListener{
            findNavController().navigate(R.id.action_VideoUiFragment_to_ProfileFragment)
        }

        init()
    }


    @SuppressLint("RestrictedApi", "NewApi")
    private fun init() {

        // Initialize camera provider
        cameraProviderListenableFuture = ProcessCameraProvider.getInstance(requireActivity())
        // The listener runs on the main executor once the provider is ready, so binding and access
        // to the view binding happen on the UI thread.
        cameraProviderListenableFuture!!.addListener(
            {
                try {
                    val cameraProvider = cameraProviderListenableFuture!!.get()
                    // Unbinding first clears use cases from any earlier bind, so the preview and
                    // capture pair can be bound again.
                    cameraProvider.unbindAll()
                    val selector = CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build()

                    // Initialize preview
                    val preview: Preview = Preview.Builder().build()
                    preview.setSurfaceProvider(binding.cameraView.surfaceProvider)
                    // The use case is kept in the field so the button handlers can start and stop
                    // it.
                    videoCapture = VideoCapture.Builder()
                        .setVideoFrameRate(30)
                        .build()

                    // Binding to this fragment's lifecycle lets CameraX open and close the camera
                    // as the fragment starts and stops.
                    cameraProvider.bindToLifecycle(this, selector, preview, videoCapture)
                } catch (e: java.lang.Exception) {
                    // Any failure while getting or binding the camera is shown in a snackbar, with
                    // a fallback text when the exception has no message.
                    snackBar(e.message ?: getString(R.string.something_went_wrong))
                }
            }, getExecutor()
        )



        binding.btnStop.setOnClickListener {

            if (!startedRecording) {

                startVideoRecording()
                // Without a capture use case nothing records, so there is nothing to time.
                if (!startedRecording) return@setOnClickListener

                // 180000 ms with a 1 ms tick: onTick does nothing, so the timer acts only at the
                // end, stopping the recording after 3 minutes.
                countDownTimer = object : CountDownTimer(180000, 1) {
                    override fun onTick(millisUntilFinished: Long) {
                    }
                    override fun onFinish() {
                        stopVideoRecording()
                    }
                }
                countDownTimer!!.start()
                binding.btnStop.text = "Stop Button"

            } else {
                stopVideoRecording()
                // The timer is set here, because startedRecording only becomes true through the
                // start branch, and that branch always creates a timer.
                countDownTimer!!.cancel()
            }
        }

    }


    /**
     * Builds the output file and starts capture, or does nothing when videoCapture is null. The
     * name uses epoch milliseconds, so a clock value of 1234 gives redeye-1234.mp4. mkdir creates
     * only the last folder level.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("RestrictedApi", "MissingPermission")
    private fun startVideoRecording() {
        // Check video capture
        if (videoCapture != null) {
            // Create folder to store video
            val path = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator + "RedEyed_videos"
            )
            if (!path.exists()) {
                path.mkdir()
            }

            val date: Date = Date()
            val timeStamp = date.time.toString()
            val fileName = "redeye-$timeStamp.mp4"

            val vidFile = File(path,fileName)

            // Set before startRecording so that the click handler's recheck sees the recording as
            // started.
            startedRecording = true

            videoCapture!!.startRecording(
                VideoCapture.OutputFileOptions.Builder(vidFile).build(),
                getExecutor(),
                object : VideoCapture.OnVideoSavedCallback {
                    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                        // Only a successful save returns to the previous screen, passing a Uri
                        // parsed from the plain file path.
                        returnRecordedVideo(Uri.parse(vidFile.toString()))
                    }
                    override fun onError(
                        videoCaptureError: Int,
                        message: String,
                        cause: Throwable?
                    ) {
                        // On a capture error the message is shown and the fragment stays open.
                        snackBar(message)
                    }
                }
            )
        }
    }

    /** A recording's timer must not outlive the view whose button it updates. */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Called by the button and by the timer's onFinish; after the stop, the saved callback
     * registered in startVideoRecording delivers the file.
     */
    @SuppressLint("RestrictedApi")
    internal fun stopVideoRecording() {
        videoCapture!!.stopRecording()
        startedRecording = false
        binding.btnStop.text = "Record Button"
    }

    private fun returnRecordedVideo(videoPath: Uri) {
        // The receiver gets the path as a string under the key videoURL in the result named
        // requestKey; popBackStack then returns to that screen.
        setFragmentResult("requestKey", bundleOf("videoURL" to videoPath.toString()))
        findNavController().popBackStack()
    }

    private fun getExecutor(): Executor {
        // The main executor makes camera callbacks and their UI updates run on the main thread.
        return ContextCompat.getMainExecutor(requireActivity())
    }
}
