/*
 * Calls the app's extension functions and list adapters directly on the launched activity's
 * current fragment, without going through screens. It then inspects Robolectric's records of
 * dialogs, notifications and download requests. Adapters are bound by hand to a throwaway parent,
 * so no RecyclerView takes part.
 */
package com.garvefen.app

import android.app.AlertDialog
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.widget.FrameLayout
import com.garvefen.app.adapter.AlertsAdapter
import com.garvefen.app.adapters.VideosAdapter
import com.garvefen.app.extensions.displayNotification
import com.garvefen.app.extensions.downloadFile
import com.garvefen.app.extensions.hideProgressBar
import com.garvefen.app.extensions.parseDate
import com.garvefen.app.extensions.showDialog
import com.garvefen.app.extensions.showProgressBar
import com.garvefen.app.model.remote.AlertModel
import com.garvefen.app.model.remote.GetVideoListResponse
import com.saksham.customloadingdialog.CustomLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LibraryTest : AppTest() {
    @Test
    fun progressBarShowsTheSharedLoaderAndHideDismissesIt() {
        launch()
        fragment().showProgressBar()
        // The loader is read back as the most recent dialog. hideProgressBar is called with no
        // receiver, so it must reach that same loader object.
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader is CustomLoader && loader.isShowing)
        hideProgressBar()
        assertFalse(loader.isShowing)
    }

    @Test
    fun displayNotificationPostsOnTheBaasChannel() {
        launch()
        fragment().displayNotification("Hello", "World")
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("baas", notification.channelId)
        assertEquals("World", notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun showDialogRunsThePositiveAction() {
        launch()
        var confirmed = false
        fragment().showDialog("Delete?", "Really", onPositiveButtonClick = { confirmed = true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // AlertDialog buttons deliver their click through a Handler message, so the looper must
        // run before the callback sets confirmed.
        idle()
        assertTrue(confirmed)
    }

    @Test
    fun alertsAdapterShowsTheTimeAgoAndHandsOnTheClickedAlert() {
        launch()
        var clicked: AlertModel? = null
        val adapter = AlertsAdapter { clicked = it }
        // Builds the backend's timestamp layout in UTC for five minutes ago (5 × 60 000 = 300 000
        // ms), which the adapter must show as relative time.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val alert = AlertModel("Ada liked your video", null, format.format(Date(System.currentTimeMillis() - 5 * 60_000)))
        adapter.refresh(arrayListOf(alert))
        // View type 0 and a bare FrameLayout parent are enough to inflate a row and bind position
        // 0.
        val holder = adapter.createViewHolder(FrameLayout(activity), 0)
        adapter.bindViewHolder(holder, 0)
        assertEquals("Ada liked your video", holder.binding.textViewAlertMsg.text)
        assertEquals("5 minutes ago", holder.binding.tvTimeAgo.text)
        holder.binding.root.performClick()
        assertSame(alert, clicked)
    }

    @Test
    fun videosAdapterShowsEachRow() {
        launch()
        val adapter = VideosAdapter(emptyList())
        adapter.updateData(listOf(GetVideoListResponse(1, "/v.mp4", "Trip", "", "5", "", 1, "2024-05-01T10:20:30.000Z")))
        val holder = adapter.createViewHolder(FrameLayout(activity), 0)
        adapter.bindViewHolder(holder, 0)
        assertEquals("Trip", holder.binding.tvName.text)
        assertEquals("5", holder.binding.tvPrice.text)
        // The upload time is shown exactly as received, not reformatted.
        assertEquals("2024-05-01T10:20:30.000Z", holder.binding.tvUploadTime.text)
    }

    @Test
    fun downloadFileQueuesTheFileUnderItsOwnType() {
        launch()
        // A query string follows the file name. The request must still take its MIME type from the
        // pdf extension and save under the fixed name Deal File with that extension.
        fragment().downloadFile(Backend.URL + "files/report.pdf?v=2")
        val request = shadowOf(activity.getSystemService(DownloadManager::class.java)).getRequest(0)
        assertEquals("application/pdf", shadowOf(request).mimeType)
        assertTrue(shadowOf(request).destination.toString().endsWith("/Deal File.pdf"))
    }

    @Test
    fun parseDateReformatsTheBackendsTime() {
        // Turns a backend ISO-style string into day/month/year hour:minute, dropping seconds and
        // milliseconds; the hour comes out unchanged.
        assertEquals("01/05/2024 10:20", "2024-05-01T10:20:30.000Z".parseDate("dd/MM/yyyy HH:mm"))
    }
}
