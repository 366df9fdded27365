/*
 * Lets the user edit their first name, last name and profile photo. The form starts from values in
 * AppPreferences, and the photo is changed from a bottom sheet that offers the camera, the gallery
 * or removal. A camera or gallery result comes back through onActivityResult as a Bitmap.
 * uploadProfileImage saves that Bitmap to a file and sends it as a multipart upload, and on
 * success it stores the returned URL in the preferences. Save sends both names and whatever photo
 * URL the preferences hold at that moment, so a new photo is only included once its upload has
 * succeeded.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import Garvefen.databinding.BottomUpdateProfileBinding
import Garvefen.databinding.FragmentProfileEditBinding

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

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Silences the deprecation warnings for startActivityForResult, onActivityResult and MediaStore
 * getBitmap used below.
 */
@Suppress("DEPRECATION")
class ProfileEditFragment : Fragment(R.layout.fragment_profile_edit) {
    private val binding by viewBinding(FragmentProfileEditBinding::bind)
    private val viewModel: BaasViewModel by viewModel()
    /**
     * Holds the names and photo URL that fill the form, and the photo value that Save sends.
     */
    private val pref: AppPreferences by inject()


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // 111: image picked from the gallery
            if (requestCode == 111) {
                val contentURI = data.data
                try {
                    // Decodes the full-size image behind the picked content URI. If reading it
                    // throws an IOException, the catch shows a toast and nothing is uploaded.
                    val myBitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, contentURI)
                    uploadProfileImage(myBitmap)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show()
                }
            }
            // 112: photo taken with the camera
            if (requestCode == 112) {
                try {
                    val extras = data.extras
                    // With no output location set, the capture intent returns only a small
                    // thumbnail bitmap in the "data" extra, and that thumbnail is what gets
                    // uploaded. A result without it, such as a cancelled capture, uploads nothing.
                    val imageBitmap = extras?.get("data") as? Bitmap ?: return
                    uploadProfileImage(imageBitmap)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Asks for camera permission only when it has not been granted yet, then fills the form.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            askForCameraPermission()
        }

        // The fields start from the locally stored names, not from a server fetch.
        binding.editTextFirstName.setText(pref.firstName)
        binding.editTextLastName.setText(pref.lastName)
        binding.ivEdit.setOnClickListener {
            showImageSheet()
        }
        binding.buttonSave.setOnClickListener {
            // The photo sent is whatever the preference holds now: the uploaded URL, or empty
            // after a removal or when none is stored.
            updateProfile(binding.editTextFirstName.text.toString(), binding.editTextLastName.text.toString(), pref.photo ?: "")
        }
        binding.ivUser.loadImageFromUrl(pref.photo)


    }


    /**
     * Observes the LiveData from profileUpdate for this view's lifecycle. The preferences are
     * written only on SUCCESS, so an error leaves the stored names unchanged and keeps the user on
     * this screen.
     */
    private fun updateProfile(firstName: String, lastName: String, photo: String) {
        viewModel.profileUpdate(firstName,lastName,photo).observe(viewLifecycleOwner){ v ->
            when(v.status)
            {
                Status.LOADING -> {

                }
                Status.ERROR -> {
                    snackBar(v.message?:"Something went wrong")
                }
                Status.SUCCESS -> {
                    // Prints the response body to standard output.
                    println(v.data)
                    pref.lastName=lastName
                    pref.firstName=firstName
                    snackBar(v.message?:"Profile Updated")
                    // Returns to the previous screen once the server has accepted the update.
                    findNavController().popBackStack()

                }
            }
        }
    }


    /**
     * Each call starts its own upload and observation. The returned URL replaces pref.photo at
     * once, before Save is pressed, so the stored photo changes even if the user never saves.
     */
    private fun uploadProfileImage(image: Bitmap) {
        val file: File = File(FileUtils.saveImage(this, image))
        val mediaType: MediaType? = "multipart/form-data".toMediaTypeOrNull()
        val body: RequestBody = file.asRequestBody(mediaType)
        // The server receives the image under the form field name "file".
        val part: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, body)
        viewModel.uploadimages3(part).observe(viewLifecycleOwner){ v ->
            when(v.status)
            {
                Status.LOADING -> {

                }
                Status.ERROR -> {
                    snackBar(v.message?:"Something went wrong")
                }
                Status.SUCCESS -> {
                    // A success with no data stores null, which Save then sends as an empty
                    // string.
                    pref.photo = v.data?.url
                    binding.ivUser.loadImageFromUrl(pref.photo)
                }
            }
        }
    }

    private fun showImageSheet() {
        val sheet = BottomSheetDialog(requireContext())
        val view = BottomUpdateProfileBinding.inflate(layoutInflater)
        // Hide the remove-photo option when no photo is set
        if ((pref.photo?.length ?: 0) <= 0) {
            view.imageView6.visibility = View.GONE
        }
        view.btnCamera.setOnClickListener {
            sheet.dismiss()
            // Request code 112 sends the result to the camera branch of onActivityResult.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 112)
        }
        view.btnGallery.setOnClickListener {
            sheet.dismiss()
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // Request code 111 sends the result to the gallery branch of onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select image"), 111)
        }
        view.imageView6.setOnClickListener {
            sheet.dismiss()
            // Removal only clears the local preference. The server gets the empty value on the
            // next Save.
            pref.photo = ""
            binding.ivUser.loadImageFromUrl(pref.photo)
        }
        sheet.setCancelable(true)
        sheet.setContentView(view.root)
        sheet.show()

    }

}
