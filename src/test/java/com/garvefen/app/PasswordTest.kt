/*
 * Runs the forgot-password and reset-password screens against the backend, reading the reset code
 * from the backend's printed output through Backend.resetCode. requestResetCode must come before
 * any code entry, because it both registers the account and opens the reset screen. Each test
 * checks what the app shows and then logs in directly to see which password the backend now
 * accepts.
 */
package com.garvefen.app

import Garvefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PasswordTest : AppTest() {
    private val codeFields = listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6)

    private fun openForgotPassword() {
        launch()
        click(R.id.button_splash_login)
        click(R.id.btn_forget_password)
        waitForDestination(R.id.forgetPasswordFragment)
    }

    /** Registers email with the password "old" and asks for its reset code, which opens Reset. */
    private fun requestResetCode(email: String) {
        Backend.register(email, "old")
        openForgotPassword()
        type(R.id.forget_password, email)
        click(R.id.continue_button)
        waitForDestination(R.id.resetPasswordFragment)
    }

    /**
     * Types digit i into codeFields[i]. A code longer than six characters throws
     * IndexOutOfBoundsException, and a shorter one leaves the later fields as they were.
     */
    private fun enterCode(code: String) = code.forEachIndexed { i, digit -> type(codeFields[i], digit.toString()) }

    @Test
    fun forgotAndResetPasswordLeaveOnlyTheNewPasswordWorking() {
        val email = uniqueEmail()
        requestResetCode(email)

        enterCode(Backend.resetCode(email))
        type(R.id.new_password, "new")
        click(R.id.submit_button)
        waitForDestination(R.id.loginFragment)
        assertTrue(Backend.login(email, "old").getBoolean("error"))
        assertFalse(Backend.login(email, "new").getBoolean("error"))
    }

    @Test
    fun forgotPasswordChecksTheEmail() {
        openForgotPassword()
        click(R.id.continue_button)
        assertEquals("Please enter email address.", ShadowToast.getTextOfLatestToast())

        type(R.id.forget_password, uniqueEmail("nobody"))
        click(R.id.continue_button)
        waitForSnackbar("No account with this e-mail")
        assertEquals(R.id.forgetPasswordFragment, nav.currentDestination?.id)
    }

    @Test
    fun resetPasswordChecksItsFieldsAndShowsTheServersMessage() {
        val email = uniqueEmail()
        requestResetCode(email)
        val code = Backend.resetCode(email)

        // Five digits leave the sixth field empty, which the screen rejects with a toast.
        enterCode(code.take(5))
        type(R.id.new_password, "new")
        click(R.id.submit_button)
        assertEquals("Please fill all fields.", ShadowToast.getTextOfLatestToast())

        // Overwrites all six fields with a code that is sure to differ from the real one; the new
        // password typed earlier is still in its field.
        enterCode(if (code == "123456") "654321" else "123456")
        click(R.id.submit_button)
        waitForSnackbar("Invalid or used reset code")
        assertEquals(R.id.resetPasswordFragment, nav.currentDestination?.id)
        // The old password still works, so the failed reset changed nothing.
        assertFalse(Backend.login(email, "old").getBoolean("error"))
    }
}
