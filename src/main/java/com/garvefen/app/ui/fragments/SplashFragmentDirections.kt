/*
 * Provides typed NavDirections for the three actions that leave the splash screen. Each one wraps
 * only the action id and carries no arguments.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means these directions are reached only through the companion functions.
 */
class SplashFragmentDirections private constructor() {
  public companion object {
    public fun actionSplashFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_loginFragment)

    public fun actionSplashFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)

    public fun actionSplashFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_signUpFragment)
  }
}
