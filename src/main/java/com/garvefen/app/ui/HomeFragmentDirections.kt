/*
 * Navigation helpers for HomeFragment. Each companion function wraps one nav-graph action id in an
 * ActionOnlyNavDirections with no arguments. The private constructor leaves the companion
 * functions as the only way to use the class.
 */
package com.garvefen.app.ui

import Garvefen.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HomeFragmentDirections private constructor() {
  companion object {
    fun actionHomeFragmentToRecordVideoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_HomeFragment_to_RecordVideoFragment)

    fun actionHomeFragmentToVideosFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_HomeFragment_to_VideosFragment)

    fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_HomeFragment_to_ProfileFragment)
  }
}
