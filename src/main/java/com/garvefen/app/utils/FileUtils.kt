package com.garvefen.app.utils

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import java.io.File

object FileUtils {
    /** Writes the bitmap as a JPEG in the app's cache and returns the file's path. */
    fun saveImage(fragment: Fragment, bitmap: Bitmap): String {
        val file = File(fragment.requireContext().cacheDir, "image-${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }
}
