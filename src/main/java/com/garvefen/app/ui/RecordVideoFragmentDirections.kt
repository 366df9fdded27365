/*
 * Navigation directions for the record-video screen, each companion function wrapping one action
 * id in an argument-free NavDirections.
 */
package com.garvefen.app.ui

import Garvefen.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class RecordVideoFragmentDirections private constructor() {
  companion object {
    fun actionRecordVideoFragmentToVideoUiFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RecordVideoFragment_to_VideoUiFragment)

    fun actionRecordVideoFragmentToVideosFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RecordVideoFragment_to_VideosFragment)

    fun actionRecordVideoFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RecordVideoFragment_to_ProfileFragment)
  }
}
