/*
 * Extension helpers for fragments and activities cover a shared loading dialog, date reformatting,
 * file downloads, permission requests, notifications that open MainActivity, FCM token syncing and
 * two-button alert dialogs. The single top-level customLoading holds at most one loader for the
 * whole process, and showProgressBar always clears the previous one through hideProgressBar before
 * it creates a new one. Token data flows from Constants.FCM_TOKEN into preferences and then to
 * viewModel.preferenceUpdate, and only an ERROR result reaches the user, as a snackbar. Fragment
 * and activity variants differ only in where they get their Context.
 */
package com.garvefen.app.extensions

import Garvefen.R

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.garvefen.app.MainActivity
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel
import com.saksham.customloadingdialog.CustomLoader

import java.net.URL
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Shared by every caller, so a loader shown from one screen is replaced or hidden by calls from
 * any other, and it is null when nothing has been shown.
 */
private var customLoading: CustomLoader? = null

fun Fragment.openSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", requireActivity().packageName, null)
    intent.data = uri
    // The activity starts the settings screen, so the result for request code 3 goes to the
    // activity's onActivityResult, not the fragment's.
    requireActivity().startActivityForResult(intent, 3)
}

@SuppressLint("NewApi")
fun String.parseDate(pattern: String): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    val dateTime = LocalDateTime.parse(this, formatter)

    val formatter2 = DateTimeFormatter.ofPattern(pattern)
    return dateTime.format(formatter2)
}

fun View.getColor(colorInt: Int): Int {
    return ContextCompat.getColor(this.context, colorInt)
}

@SuppressLint("HardwareIds")
fun Activity.getDeviceId(): String {
    return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
}

fun Fragment.showProgressBar() {
    // Hiding first keeps a second call from leaving the earlier loader on screen with no reference
    // left to dismiss it.
    hideProgressBar()
    // A detached fragment has a null context, so nothing is shown and customLoading stays null.
    if (context != null) {
        customLoading = CustomLoader(requireContext())
        customLoading?.show()
    }
}

fun hideProgressBar() {
    // Only a loader that is showing gets dismissed and cleared. If dismiss throws, the exception
    // is swallowed and the reference is still dropped.
    if (customLoading != null && customLoading!!.isShowing) {
        try {
            customLoading?.dismiss()
        } catch (ignored: Exception) {
        }
        customLoading = null
    }
}

fun Fragment.downloadFile(fileUrl: String) {
    // URL throws MalformedURLException if fileUrl is not an absolute URL, before anything is
    // queued.
    val url = URL(fileUrl)
    val path = url.path
    // The extension comes from the URL path, so a query string is excluded: "/files/report.pdf"
    // gives "pdf", which also names the file's type. A path with no dot gives "", and the file
    // is saved as "Deal File.".
    val extension = path.substringAfterLast(".", "")

    val request = DownloadManager.Request(Uri.parse(fileUrl))
    request.setTitle("Deal File")
    // An unknown or empty extension makes getMimeTypeFromExtension return null.
    request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
    request.setDescription("Downloading file...")
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    // Every download uses the base name "Deal File", so downloads differ only by extension.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Deal File.$extension")

    val downloadManager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // The download id returned by enqueue is discarded, so progress is visible only through the
    // system notification.
    downloadManager.enqueue(request)
}

fun AppCompatActivity.getNotificationPermission() {
    try {
        // Above S_V2 means API 33 and later, where POST_NOTIFICATIONS is a runtime permission. On
        // older versions no request is made.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1120)
        }
    } catch (ignored: Exception) {
    }
}

fun AppCompatActivity.askForCameraPermission() {
    // Both camera variants request through an Activity with code 1001, so the result always
    // arrives at the activity's onRequestPermissionsResult.
    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1001)
}

fun Fragment.askForCameraPermission() {
    ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), 1001)
}

fun Fragment.displayNotification(title: String = "", message: String = "", priority: Int = NotificationCompat.PRIORITY_DEFAULT, id: Int = 1) {
    println("Notifying")
    val intent = Intent(requireContext(), MainActivity::class.java)
    val pendingIntent = TaskStackBuilder.create(requireContext()).run {
        // The back stack is built from MainActivity's declared parent chain. Request code 0 makes
        // every notification share the same PendingIntent.
        addNextIntentWithParentStack(intent)
        getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
    }
    // On API 26 and later the system drops the notification unless a channel with the id "baas"
    // has been created.
    val notification = NotificationCompat.Builder(requireContext(), "baas").setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.ic_loc_active).setPriority(priority).setContentIntent(pendingIntent).build()

    val notificationManager = NotificationManagerCompat.from(requireContext())
    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
    }
    // With the default id of 1, each new notification replaces the one before it.
    notificationManager.notify(id, notification)
}

fun AppCompatActivity.displayNotification(title: String = "", message: String = "", priority: Int = NotificationCompat.PRIORITY_DEFAULT, id: Int = 1) {
    val intent = Intent(this, MainActivity::class.java)
    val pendingIntent = TaskStackBuilder.create(this).run {
        addNextIntentWithParentStack(intent)
        getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
    }
    val notification = NotificationCompat.Builder(this, "baas").setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.ic_loc_active).setPriority(priority).setContentIntent(pendingIntent).build()

    val notificationManager = NotificationManagerCompat.from(this)
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
    }
    notificationManager.notify(id, notification)
}

fun AppCompatActivity.observeFCMToken(preferences: AppPreferences, viewModel: BaasViewModel) {
    // Each token value the activity observes is saved to preferences first and then sent to the
    // server.
    Constants.FCM_TOKEN.observe(this) {
        preferences.setFcmToken(it)
        updateFcmToken(it, viewModel)
    }
}

fun AppCompatActivity.updateFcmToken(token: String, viewModel: BaasViewModel) {
    println("Updating fcm token...")
    val payload = mutableMapOf<String, String>()
    payload["fcm_token"] = token

    // Each call starts a new observation on a fresh result. LOADING and SUCCESS do nothing, and
    // ERROR shows the server message or, when that is null, the fallback string.
    viewModel.preferenceUpdate(payload).observe(this) {
        when (it.status) {
            Status.LOADING -> {
            }

            Status.ERROR -> {
                this.snackBar(it.message ?: getString(R.string.something_went_wrong))
            }

            Status.SUCCESS -> {
            }
        }
    }
}

fun Fragment.showDialog(title: String = "", message: String = "", positiveButtonText: String = "Ok", negativeButtonText: String = "Cancel", onPositiveButtonClick: () -> Unit = {}, onNegativeButtonClick: () -> Unit = {}) {
    val alertDialogBuilder = AlertDialog.Builder(requireContext())

    alertDialogBuilder.setTitle(title)
    alertDialogBuilder.setMessage(message)

    alertDialogBuilder.setPositiveButton(positiveButtonText) { dialog, _ ->
        onPositiveButtonClick()
        dialog.dismiss()
    }

    alertDialogBuilder.setNegativeButton(negativeButtonText) { dialog, _ ->
        onNegativeButtonClick()
        dialog.dismiss()
    }

    val alertDialog = alertDialogBuilder.create()
    alertDialog.show()
}

fun AppCompatActivity.showDialog(title: String = "", message: String = "", positiveButtonText: String = "Ok", negativeButtonText: String = "Cancel", onPositiveButtonClick: () -> Unit = {}, onNegativeButtonClick: () -> Unit = {}) {
    // The same dialog as the fragment variant, built on the activity itself.
    val alertDialogBuilder = AlertDialog.Builder(this)

    alertDialogBuilder.setTitle(title)
    alertDialogBuilder.setMessage(message)

    alertDialogBuilder.setPositiveButton(positiveButtonText) { dialog, _ ->
        onPositiveButtonClick()
        dialog.dismiss()
    }

    alertDialogBuilder.setNegativeButton(negativeButtonText) { dialog, _ ->
        onNegativeButtonClick()
        dialog.dismiss()
    }

    val alertDialog = alertDialogBuilder.create()
    alertDialog.show()
}
