/*
 * Feeds FCM callbacks straight into the app's messaging service, built by Robolectric. It checks
 * the notification that gets posted, and that a new token is stored and reaches the backend.
 */
package com.garvefen.app

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.garvefen.app.fcm.MyFirebasePushNotifications
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {
    /**
     * A getter, so every use builds and creates a new service; onMessageReceived and
     * getSystemService each run on their own instance.
     */
    private val service get() = Robolectric.buildService(MyFirebasePushNotifications::class.java).create().get()

    @Test
    fun pushMessageShowsItsTitleAndBodyWithOrWithoutData() {
        // Runs once without a video_id data entry and once with one; both runs must show the same
        // title and body.
        for (data in listOf(null, "77")) {
            val payload = Bundle().apply {
                putString("gcm.n.e", "1")
                putString("gcm.notification.title", "New video")
                putString("gcm.notification.body", "Ada posted a trip")
                data?.let { putString("video_id", it) }
            }
            service.onMessageReceived(RemoteMessage(payload))
            val manager = service.getSystemService(NotificationManager::class.java)
            val extras = shadowOf(manager).allNotifications.single().extras
            assertEquals("New video", extras.getString(Notification.EXTRA_TITLE))
            assertEquals("Ada posted a trip", extras.getString(Notification.EXTRA_TEXT))
        }
    }

    @Test
    fun newTokenIsSavedAndSentToTheBackend() {
        saveLoggedInUser()
        launch()
        // The backend's access-log line for a successful preference POST. The count is taken
        // before the call because output keeps every line printed since the backend started.
        val sent = "\"POST /api/v1/preference HTTP/1.1\" 200"
        val before = Backend.output.count { sent in it }
        service.onNewToken("token-42")
        assertEquals("token-42", pref.fcmToken)
        waitFor("the token update") { Backend.output.count { sent in it } == before + 1 }
    }
}
