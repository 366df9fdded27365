/*
 * Prepares push notifications when the activity is created. It creates a notification channel on
 * Android 8 and later, requests the notification permission, and hands the shared preferences and
 * view model to observeFCMToken.
 */
package com.garvefen.app

import Garvefen.R
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.getNotificationPermission
import com.garvefen.app.extensions.observeFCMToken
import com.garvefen.app.viewmodels.BaasViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Hosts the navigation graph, which starts at the splash screen. */
class MainActivity : AppCompatActivity() {
    /**
     * This is the Koin single, the same instance the API's header interceptor reads.
     */
    private val pref: AppPreferences by inject()
    /**
     * Scoped to this activity, so it survives configuration changes.
     */
    private val viewModel: BaasViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // displayNotification posts to the "baas" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating one with an id that already exists reuses
            // it, so running this on every onCreate adds no duplicates.
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel("baas", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        getNotificationPermission()
        observeFCMToken(pref, viewModel)
    }
}
