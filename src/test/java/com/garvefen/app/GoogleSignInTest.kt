/*
 * Simulates Google sign-in from the splash screen. Robolectric catches the button's click as a
 * started activity, and a result is then fed back to it: either OK with a built account, or a
 * cancellation. The tests check whether the app logged in and where navigation ended.
 */
package com.garvefen.app

import Garvefen.R
import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class GoogleSignInTest : AppTest() {
    /** The result the sign-in screen would give, for an account whose ID token carries email. */
    private fun signInResult(email: String): Intent {
        // Encodes the claims as base64url with no padding or line breaks and puts them in the
        // middle of a dot-separated token. Code that decodes that segment then finds the email and
        // the given name.
        val claims = Base64.encodeToString("{\"email\":\"$email\",\"given_name\":\"Grace\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val account = GoogleSignInAccount.zaa("1", "header.$claims.signature", email, "Grace", "Grace", "Hopper", null, 0L, "obfuscated", emptySet())
        return Intent().putExtra("googleSignInAccount", account)
    }

    private fun launchGoogleSignIn(): Intent {
        launch()
        click(R.id.btn_google)
        // Robolectric records the started activity instead of running it. The returned intent is
        // what receiveResult needs in order to answer that request.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.intent.component?.className)
        return started.intent
    }

    @Test
    fun googleSignInSendsTheIdTokenSavesTheUserAndOpensHome() {
        val intent = launchGoogleSignIn()
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, signInResult(uniqueEmail("google")))
        waitForDestination(R.id.homeFragment)
        assertTrue(pref.isLoggedIn)
        // !! throws if no id was saved; the id must be a positive one from the backend.
        assertTrue(pref.userId!! > 0)
    }

    @Test
    fun cancelledGoogleSignInLogsNoOneIn() {
        val intent = launchGoogleSignIn()
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, Intent())
        waitForSnackbar("Something went wrong")
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        assertFalse(pref.isLoggedIn)
    }
}
