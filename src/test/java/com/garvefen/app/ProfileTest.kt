/*
 * Checks the profile screens for a user saved as already logged in: the names shown, logout, name
 * edits kept on the backend, and the photo sheet's camera and remove actions. openProfileEdit
 * builds on openProfile, and both return the generated email. clickInPhotoSheet opens the sheet
 * from iv_edit, clicks a view inside the latest dialog, then lets the main looper run.
 */
package com.garvefen.app

import Garvefen.R
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProfileTest : AppTest() {
    private fun openProfile(): String {
        val email = uniqueEmail()
        saveLoggedInUser(email)
        launch()
        waitForDestination(R.id.homeFragment)
        click(R.id.profile)
        waitForDestination(R.id.profileFragment)
        return email
    }

    private fun openProfileEdit(): String {
        val email = openProfile()
        click(R.id.button_edit_profile)
        waitForDestination(R.id.profileEditFragment)
        return email
    }

    private fun clickInPhotoSheet(id: Int) {
        click(R.id.iv_edit)
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun profileShowsTheSavedUserAndLogOutOpensLogin() {
        val email = openProfile()
        assertEquals("Ada", view<TextView>(R.id.text_view_first_name).text)
        assertEquals("Lovelace", view<TextView>(R.id.text_view_last_name).text)
        assertEquals(email, view<TextView>(R.id.text_view_email).text)
        click(R.id.btn_logout)
        waitForDestination(R.id.loginFragment)
        assertFalse(pref.isLoggedIn)
        // Logout clears the stored email as well as the logged-in flag.
        assertEquals(null, pref.email)
    }

    @Test
    fun profileEditSavesTheNamesOnTheBackend() {
        val email = openProfileEdit()
        // With no stored photo, the save sends none, and the backend's record ends up with an
        // empty photo.
        pref.photo = null
        assertEquals("Ada", view<TextView>(R.id.edit_text_first_name).text.toString())
        type(R.id.edit_text_first_name, "Augusta")
        type(R.id.edit_text_last_name, "King")
        click(R.id.button_save)
        waitForDestination(R.id.profileFragment)
        assertEquals("Augusta", view<TextView>(R.id.text_view_first_name).text)
        assertEquals("King", pref.lastName)
        // saveLoggedInUser registers with Backend.register's default password, which is why secret
        // works here.
        val saved = Backend.login(email, "secret")
        assertEquals("Augusta", saved.getString("first_name"))
        assertEquals("King", saved.getString("last_name"))
        assertEquals("", saved.getString("photo"))
    }

    @Test
    fun cameraPhotoIsUploadedAndRemoveClearsIt() {
        openProfileEdit()
        clickInPhotoSheet(R.id.btn_camera)
        val cancelled = shadowOf(activity).nextStartedActivityForResult.intent
        // A cancelled capture leaves the photo preference at the empty string that
        // saveLoggedInUser stored.
        shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED, Intent())
        assertEquals("", pref.photo)

        clickInPhotoSheet(R.id.btn_camera)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.action)
        // An 8×8 bitmap in the data extra is the form in which a camera app returns a capture made
        // without an output file.
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The upload passes through the backend, so this polls until the preference holds a URL
        // under the backend's files path.
        waitFor("the uploaded photo's URL") { pref.photo?.startsWith(Backend.URL + "files/") == true }
        // Fetching that URL with a plain client proves the backend serves non-empty bytes for it.
        val served = OkHttpClient().newCall(Request.Builder().url(pref.photo).build()).execute()
        assertTrue(served.isSuccessful)
        assertTrue(served.body!!.bytes().isNotEmpty())

        // imageView6 in the same sheet removes the photo and resets the preference to empty.
        clickInPhotoSheet(R.id.imageView6)
        assertEquals("", pref.photo)
    }
}
