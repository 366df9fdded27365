/*
 * Navigation factory for the password reset screen, wrapping its generated id as an argument-free
 * NavDirections.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ForgetPasswordFragmentDirections private constructor() {
  companion object {
    fun resetPasswordFragment(): NavDirections = ActionOnlyNavDirections(R.id.resetPasswordFragment)
  }
}
