/*
 * Provides an argument-free navigation direction to the login destination; the private constructor
 * blocks instantiation.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ResetPasswordFragmentDirections private constructor() {
  companion object {
    fun loginFragment(): NavDirections = ActionOnlyNavDirections(R.id.loginFragment)
  }
}
