/*
 * Shows the signed-in user's name, email and photo from AppPreferences, and lets them edit the
 * profile, log out or replace the photo. To replace the photo, a bottom sheet starts a camera or
 * gallery activity with a request code. onActivityResult turns that result into a Bitmap, and
 * uploadProfileImage writes it to a file and posts it as multipart. On success, the returned URL
 * is stored in preferences and the image view reloads. Each network call returns LiveData, and its
 * status drives snackbars and preference writes through observers bound to viewLifecycleOwner.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import Garvefen.databinding.BottomUpdateProfileBinding
import Garvefen.databinding.FragmentProfileBinding
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.askForCameraPermission
import com.garvefen.app.extensions.loadImageFromUrl
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.network.Status
import com.garvefen.app.utils.FileUtils
import com.garvefen.app.viewmodels.BaasViewModel
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : Fragment(R.layout.fragment_profile) {


    private val binding by viewBinding(FragmentProfileBinding::bind)
    private val viewModel by viewModel<BaasViewModel>()
    /**
     * Local store that supplies the displayed name, email and photo URL, and is written back after
     * successful updates.
     */
    private val pref by inject<AppPreferences>()


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result delivered without an Intent is ignored entirely.
        if (data != null) {
            // 111 is the gallery request. The returned content URI is decoded into a full-size
            // bitmap, and an IOException while decoding shows a short toast instead of uploading.
            if (requestCode == 111) {
                val contentURI = data.data
                try {
                    val bitmap =
                        MediaStore.Images.Media.getBitmap(activity?.contentResolver, contentURI)
                    uploadProfileImage(bitmap)

                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show()
                }
            }
            // 112 is the camera request. No output URI is supplied, so the capture comes back only
            // as a small thumbnail under the "data" extra; a result without it uploads nothing.
            if (requestCode == 112) {
                try {
                    val thumbnail = data.extras?.get("data") as? Bitmap ?: return
                    uploadProfileImage(thumbnail)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The permission prompt is raised only when camera access is not yet granted, and the
        // screen is populated either way.
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED -> {
                askForCameraPermission()
            }
        }

        // These fields are filled from preferences only when the view is created.
        binding.textViewFirstName.text = pref.firstName
        binding.textViewLastName.text = pref.lastName
        binding.textViewEmail.text = pref.email

       binding.buttonEditProfile.setOnClickListener {
           findNavController().navigate(R.id.action_profileFragment_to_profileEditFragment)
       }
        binding.btnLogout.setOnClickListener {
            // logout runs before the navigation to the login destination.
            pref.logout()
            findNavController().navigate(R.id.action_profileFragment_to_loginFragment)
        }

        // Loads the stored photo URL, and after a successful upload this same call is repeated
        // with the new URL.
        binding.ivUser.loadImageFromUrl(pref.photo)
    }

    /**
     * Sends names and photo to the view model and observes the result. On success only the first
     * and last names are saved to preferences, and the photo argument is not stored. On error, a
     * missing message falls back to a default snackbar text.
     */
    private fun updateProfile(first: String, last: String, photo:String) {
        val data = viewModel.profileUpdate(first,last,photo)
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        data.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    println(it.data)
                    pref.lastName = last
                    pref.firstName = first

                    snackBar(it.message ?: "Profile Updated")
                }
                Status.ERROR -> {
                    snackBar(it.message ?: "Something went wrong")

                }
            }
        }
    }

    /**
     * Writes the bitmap to a file with FileUtils.saveImage, then wraps that file as a multipart
     * part under the form field "file" using the file's own name.
     */
    private fun uploadProfileImage(image: Bitmap) {
        val path = FileUtils.saveImage(this, image)
        val file = File(path)
        val contentType = "multipart/form-data".toMediaType()
        val requestBody = file.asRequestBody(contentType)
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, requestBody)
        val data = viewModel.uploadimages3(multipartBody)
        data.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {

                    // The URL from the response replaces pref.photo, so a response without data
                    // stores null.
                    pref.photo=it.data?.url
                    binding.ivUser.loadImageFromUrl(pref.photo)
                }
                Status.ERROR -> {
                    snackBar(it.message ?: "Something went wrong")

                }
            }
    }
    }

    /**
     * The close icon only dismisses the sheet. The camera and gallery buttons dismiss it and start
     * activities with request codes 112 and 111, whose results come back through onActivityResult.
     */
    private fun showImageSheet() {
        val sheet = BottomSheetDialog(requireContext())
        val view = BottomUpdateProfileBinding.inflate(layoutInflater).apply {
            imageView6.setOnClickListener {
                sheet.dismiss()
            }
            btnCamera.setOnClickListener {
                sheet.dismiss()
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(takePictureIntent, 112)
            }
            btnGallery.setOnClickListener {
                sheet.dismiss()
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                // Wrapping the request in a chooser lets the user pick any app that can supply
                // image content.
                startActivityForResult(Intent.createChooser(intent, "Select image"), 111)
            }
        }
        sheet.setCancelable(true)
        sheet.setContentView(view.root)
        sheet.show()
    }
}
