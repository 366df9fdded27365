/*
 * Builds argument-free navigation actions that lead from profile editing to either the home or the
 * login screen.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means these actions are reached only through the companion functions.
 */
class ProfileEditFragmentDirections private constructor() {
  companion object {
    fun actionProfileEditFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileEditFragment_to_homeFragment)

    fun actionProfileEditFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileEditFragment_to_loginFragment)
  }
}
