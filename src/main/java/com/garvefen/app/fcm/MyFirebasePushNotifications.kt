/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens
 * MainActivity, and keeps the device's registration token. Both branches of onMessageReceived read
 * the title and body from the message's notification part and pass them to
 * generatePushNotifications. That method builds a launch PendingIntent and makes sure the
 * "Notifications" channel exists on API 26 and newer. It then posts the notification under id 0.
 * onNewToken saves each refreshed token in AppPreferences and posts it to Constants.FCM_TOKEN.
 */
package com.garvefen.app.fcm

import Garvefen.R
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garvefen.app.MainActivity
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.Constants
import org.koin.android.ext.android.inject

class MyFirebasePushNotifications : FirebaseMessagingService() {

    /**
     * Koin resolves this lazily, on first access, which happens in onNewToken.
     */
    private val pref: AppPreferences by inject()

    @SuppressLint("NewApi")
    override fun onMessageReceived(message: RemoteMessage) {
        Log.d(TAG, "onMessageReceived: ${message.data}")
        // Check if message contains a data payload.
        if (message.data.isNotEmpty()) {
            val title = message.notification?.title
            // With a data payload, title and body still come from the notification part. A missing
            // value becomes an empty string.
            val body = message.notification?.body
            generatePushNotifications(title ?: "", body ?: "")
        } else
        // Check if message contains a notification payload.
        {
            // This branch runs when the data map is empty. If the message has no notification
            // part, both title and body become empty strings.
            val title = message.notification?.title ?: ""
            val body = message.notification?.body ?: ""
            generatePushNotifications(title, body)
        }
    }

    private fun generatePushNotifications(title: String, message: String) {
        // FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity is already in the task, the
        // activities above it are finished and it is brought to the front instead of being stacked
        // again.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 0 and an unchanged intent mean every notification shares one PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes it, FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE
        // satisfies the mutability flag required when targeting Android 12 and newer.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // This channel id must match the channel created below. On API 26 and newer the channel's
        // IMPORTANCE_HIGH decides how the notification alerts, while PRIORITY_HIGH applies on
        // older versions.
        val notificationBuilder =
            NotificationCompat.Builder(
                applicationContext,
                "Notifications"
            )
                .setSmallIcon(R.drawable.ic_loc_active)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(500, 1000, 500, 1000))
                .setOnlyAlertOnce(false)
                .setContentIntent(pendingIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Check if Android version is Oreo(26) or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "Notifications",
                "Notifications", NotificationManager.IMPORTANCE_HIGH
            )
            // This runs on every message. Creating a channel whose id already exists does not
            // reset the settings the user has changed.
            notificationManager.createNotificationChannel(channel)
        }
        notificationBuilder.setContentTitle(title).setContentText(message)
        // Because the id is fixed at 0, each new message replaces the previous notification
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")

        // The token is persisted so it survives restarts. postValue is used because the messaging
        // service may call this off the main thread.
        pref.fcmToken = token
        Constants.FCM_TOKEN.postValue(token)
    }
}
