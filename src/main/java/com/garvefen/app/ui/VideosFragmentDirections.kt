/*
 * Builds the navigation actions available from the videos screen; each call wraps a generated
 * action id in a NavDirections that carries no arguments.
 */
package com.garvefen.app.ui

import Garvefen.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class VideosFragmentDirections private constructor() {
  companion object {
    fun actionVideosFragmentToVideosFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_VideosFragment_to_VideosFragment)

    fun actionVideosFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_VideosFragment_to_ProfileFragment)
  }
}
