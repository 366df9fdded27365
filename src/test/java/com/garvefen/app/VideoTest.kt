/*
 * Follows videos from the backend to the screens. Videos created directly on the backend must
 * appear on Home and in Videos. The record form must check its fields and submit, and the camera
 * screen must record through the camera-core VideoCapture. That VideoCapture writes an empty file
 * when recording stops and reports onVideoSaved, or onError if the write fails, so a real file
 * path reaches the submission. addBackCamera must run after launch and before openCamera, because
 * it registers the camera on the activity's CameraManager.
 */
package com.garvefen.app

import Garvefen.R
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Environment
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.garvefen.app.ui.RecordVideoFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.io.File
import java.util.concurrent.TimeUnit

class VideoTest : AppTest() {
    private fun createVideo(token: String, description: String) {
        // Creates a video owned by the token's user, with url /v/<description>.mp4 and price 5.
        Backend.call("api/v1/video", JSONObject(mapOf("url" to "/v/$description.mp4", "description" to description, "price" to "5")), token)
    }

    /**
     * Asks for one video ordered by descending id, so the first list entry is the newest.
     */
    private fun newestVideo() = Backend.call("api/v1/video?order=id,desc&size=1").getJSONArray("list").getJSONObject(0)

    private fun rowText(recycler: Int, position: Int, text: Int): String? =
        view<RecyclerView>(recycler).findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(text)?.text?.toString()

    private fun openRecordVideo(): JSONObject {
        val user = saveLoggedInUser()
        launch()
        waitForDestination(R.id.homeFragment)
        click(R.id.iconbutton_56bdcb7c)
        waitForDestination(R.id.recordVideoFragment)
        return user
    }

    private fun addBackCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(activity.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    private fun openCamera() {
        click(R.id.iconbutton_fdfd1f58)
        waitForDestination(R.id.videoUiFragment)
    }

    private fun pickCategory(position: Int) =
        view<AutoCompleteTextView>(R.id.autoCompleteTextView).onItemClickListener.onItemClick(null, null, position, position.toLong())

    @Test
    fun homeListsTheNewestVideosOfEveryUser() {
        // The videos belong to another user, so Home must list them even though the viewer never
        // posted.
        val other = Backend.register(uniqueEmail("other")).getString("token")
        createVideo(other, "older")
        createVideo(other, "newest")
        saveLoggedInUser()
        launch()
        waitForDestination(R.id.homeFragment)
        // The videos are created in order, so newest has the larger id and must be the first row.
        waitFor("Home's first video") { rowText(R.id.recyclerview_851cde32, 0, R.id.video_title) == "newest" }
        assertEquals("5", rowText(R.id.recyclerview_851cde32, 0, R.id.video_price))
    }

    @Test
    fun videosListsTheBackendsVideos() {
        createVideo(Backend.register(uniqueEmail("other")).getString("token"), "listed")
        saveLoggedInUser()
        launch()
        waitForDestination(R.id.homeFragment)
        click(R.id.videos)
        waitForDestination(R.id.videosFragment)
        waitFor("the video in Videos") { rowText(R.id.recyclerview_85f82ce2, 0, R.id.videoslist_id) == "listed" }
        assertEquals("/v/listed.mp4", rowText(R.id.recyclerview_85f82ce2, 0, R.id.videoslist_url))
    }

    @Test
    fun recordVideoSubmitsTheRecordedVideo() {
        val user = openRecordVideo()
        pickCategory(1)
        // Reads the private categoryId by reflection; position 1 must be stored as the string 2.
        assertEquals("2", RecordVideoFragment::class.java.getDeclaredField("categoryId").apply { isAccessible = true }.get(fragment()))
        type(R.id.edittext_2aca91c0, "my trip")
        // Hands the form a recorded path through the fragment result key that the camera screen
        // answers on, without opening the camera.
        fragment().parentFragmentManager.setFragmentResult("requestKey", bundleOf("videoURL" to "/sdcard/Pictures/RedEyed_videos/redeye-1.mp4"))
        click(R.id.button_df91c240)
        waitForSnackbar("Success...")
        val video = newestVideo()
        assertEquals("my trip", video.getString("description"))
        assertEquals("/sdcard/Pictures/RedEyed_videos/redeye-1.mp4", video.getString("url"))
        // The owner is the saved user, so the submit used the stored login token.
        assertEquals(user.getInt("user_id"), video.getInt("owner"))
    }

    @Test
    fun recordVideoAsksForWhatIsMissingInTurn() {
        // Each missing piece is reported on its own and in order: category, then description, then
        // video.
        openRecordVideo()
        click(R.id.button_df91c240)
        waitForSnackbar("Please select the category")
        pickCategory(0)
        click(R.id.button_df91c240)
        waitForSnackbar("Please enter the video description")
        type(R.id.edittext_2aca91c0, "no video yet")
        click(R.id.button_df91c240)
        waitForSnackbar("Please record the video")
    }

    @Test
    fun cameraRecordsAFileAndHandsItsPathBackToRecordVideo() {
        openRecordVideo()
        pickCategory(0)
        type(R.id.edittext_2aca91c0, "camera")
        addBackCamera()
        openCamera()
        // The first click starts recording and relabels the button. The second click stops it,
        // which writes the empty file and, on success, returns to the form.
        click(R.id.btn_stop)
        assertEquals("Stop Button", view<TextView>(R.id.btn_stop).text)
        click(R.id.btn_stop)
        waitForDestination(R.id.recordVideoFragment)

        click(R.id.button_df91c240)
        waitForSnackbar("Success...")
        val path = newestVideo().getString("url")
        // The path must be a numbered redeye- file under Pictures/RedEyed_videos, and that file
        // must exist on disk.
        assertTrue(path, Regex(".*/Pictures/RedEyed_videos/redeye-\\d+\\.mp4").matches(path))
        assertTrue(File(path).isFile)
    }

    @Test
    fun cameraWithoutABackCameraSaysSo() {
        openRecordVideo()
        // No camera was added, so the screen finds no back camera.
        openCamera()
        waitForSnackbar("No available camera can be found")
    }

    @Test
    fun cameraReportsARecordingItCannotWrite() {
        openRecordVideo()
        addBackCamera()
        // A plain file takes the videos folder's name, so writing the recording beneath it fails.
        // The IOException becomes onError, whose message carries the redeye- file path.
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RedEyed_videos").writeText("not a folder")
        openCamera()
        click(R.id.btn_stop)
        click(R.id.btn_stop)
        waitFor("the recording's error") { snackbarTexts().any { "redeye-" in it } }
        // After the error the app stays on the camera screen.
        assertEquals(R.id.videoUiFragment, nav.currentDestination?.id)
    }

    @Test
    fun leavingTheCameraWhileRecordingEndsItsTimer() {
        openRecordVideo()
        addBackCamera()
        openCamera()
        click(R.id.btn_stop)
        click(R.id.profile)
        waitForDestination(R.id.profileFragment)
        // Runs three minutes of delayed main-thread tasks after leaving in the middle of a
        // recording; navigation must stay on Profile.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES)
        assertEquals(R.id.profileFragment, nav.currentDestination?.id)
    }
}
