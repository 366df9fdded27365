/*
 * Drives the login and sign-up screens of a launched app against the running backend by typing and
 * clicking through Robolectric. Each test then checks the stored preferences, the navigation
 * destination or the snackbar text. Every test uses a fresh address from uniqueEmail, so accounts
 * made by earlier tests never clash. openLogin has to run before logIn, because logIn only types
 * into the login screen's fields.
 */
package com.garvefen.app

import Garvefen.R
import androidx.lifecycle.Observer
import com.garvefen.app.network.Resource
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get

class AccountTest : AppTest() {
    private fun openLogin() {
        launch()
        click(R.id.button_splash_login)
        waitForDestination(R.id.loginFragment)
    }

    /**
     * Only fills in and submits the form; each caller then waits for wherever the app goes next.
     */
    private fun logIn(email: String, password: String) {
        type(R.id.ed_txt_username, email)
        type(R.id.ed_txt_pass, password)
        click(R.id.btn_login)
    }

    @Test
    fun loginSavesTheUserOpensHomeAndAuthorisesLaterCalls() {
        val email = uniqueEmail()
        val user = Backend.register(email, "pw1")
        openLogin()
        logIn(email, "pw1")
        waitForDestination(R.id.homeFragment)
        assertTrue(pref.isLoggedIn)
        assertEquals(email, pref.email)
        assertEquals(user.getInt("user_id"), pref.userId)

        // Resolves the view model from Koin and sends an FCM token update. SUCCESS after LOADING
        // is taken to mean the backend accepted a call made with the login just saved.
        val update = get<BaasViewModel>(BaasViewModel::class.java).preferenceUpdate(mapOf("fcm_token" to "t1"))
        val states = mutableListOf<Status>()
        // observeForever needs no lifecycle owner, so every posted status is recorded, and waitFor
        // stops once two have arrived.
        update.observeForever(Observer<Resource<*>> { states += it.status })
        waitFor("token update") { states.size == 2 }
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), states)
    }

    @Test
    fun loginChecksItsFieldsAndShowsTheServersMessage() {
        openLogin()
        // With both fields empty, the app shows its own string resource rather than a server
        // message.
        click(R.id.btn_login)
        waitForSnackbar(activity.getString(R.string.invalid_email_password))

        val email = uniqueEmail()
        Backend.register(email, "right")
        logIn(email, "wrong")
        // A wrong password brings back the backend's text, which the app shows unchanged, and the
        // screen stays on login.
        waitForSnackbar("Invalid e-mail or password")
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        assertFalse(pref.isLoggedIn)
    }

    @Test
    fun signUpCreatesTheAccountSavesTheUserAndOpensHome() {
        launch()
        click(R.id.btn_splash_register)
        waitForDestination(R.id.signUpFragment)
        val email = uniqueEmail("new")
        type(R.id.ed_txt_email, email)
        type(R.id.ed_txt_pass, "pw2")
        click(R.id.btn_sign_up)
        waitForDestination(R.id.homeFragment)
        assertEquals(email, pref.email)
        assertTrue(pref.isLoggedIn)
        // Logging in directly to the backend with the typed password proves that the account
        // exists and that the saved id is the backend's.
        assertEquals(pref.userId, Backend.login(email, "pw2").getInt("user_id"))
    }

    @Test
    fun signUpFromLoginShowsTheServersMessageForATakenEmail() {
        val email = uniqueEmail()
        // The address is already taken, so signing up with a different password must be refused.
        Backend.register(email)
        openLogin()
        click(R.id.btn_signup)
        waitForDestination(R.id.signUpFragment)
        type(R.id.ed_txt_email, email)
        type(R.id.ed_txt_pass, "other")
        click(R.id.btn_sign_up)
        waitForSnackbar("An account with this e-mail already exists")
        assertFalse(pref.isLoggedIn)
    }
}
