/*
 * Checks the first launch: the splash screen with its three buttons, a hidden action bar, one
 * request for the notification permission, and the baas channel. A second test shows that a login
 * saved before launch skips the splash and hands its token to Constants.AUTH_TOKEN.
 */
package com.garvefen.app

import Garvefen.R
import android.Manifest
import android.app.NotificationManager
import android.view.View
import com.garvefen.app.extensions.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun startShowsSplashAsksForNotificationsAndMakesTheChannel() {
        launch()
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        for (button in listOf(R.id.button_splash_login, R.id.btn_splash_register, R.id.btn_google)) {
            assertEquals(View.VISIBLE, view<View>(button).visibility)
        }
        assertFalse(activity.supportActionBar!!.isShowing)
        // single() requires the last request to have named exactly one permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertNotNull(activity.getSystemService(NotificationManager::class.java).getNotificationChannel("baas"))
    }

    @Test
    fun savedLoginGoesStraightHomeWithItsToken() {
        val user = saveLoggedInUser()
        launch()
        waitForDestination(R.id.homeFragment)
        assertEquals(user.getString("token"), Constants.AUTH_TOKEN.value)
    }
}
