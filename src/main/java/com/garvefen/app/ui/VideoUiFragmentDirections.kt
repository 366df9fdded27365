/*
 * Builds navigation directions from the video recording screen to the videos list and profile
 * screens. Each factory wraps one action id in an argument-free ActionOnlyNavDirections, and the
 * private constructor leaves only the companion functions.
 */
package com.garvefen.app.ui

import Garvefen.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class VideoUiFragmentDirections private constructor() {
    companion object {
        fun actionVideoUiFragmentToVideosFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_VideoUiFragment_to_VideosFragment)

        fun actionVideoUiFragmentToProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_VideoUiFragment_to_ProfileFragment)
    }
}
