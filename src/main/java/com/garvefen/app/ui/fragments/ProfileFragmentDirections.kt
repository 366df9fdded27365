/*
 * Navigation helper that exposes the single action from the profile screen to the profile edit
 * screen as argument-free NavDirections.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileFragmentDirections private constructor() {
  companion object {
    fun actionProfileFragmentToProfileEditFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_profileFragment_to_profileEditFragment)
  }
}
