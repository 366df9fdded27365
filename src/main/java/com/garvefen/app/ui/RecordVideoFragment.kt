/*
 * Screen for submitting a recorded video: the user picks a category from a dropdown, types a
 * description and receives a video URL as a fragment result, and a submit button checks all three
 * before asking BaasViewModel to create the video. The category choice and URL live in mutable
 * fields written by listeners and read at submit time, and request progress is shown in snackbars.
 * Other buttons go back, to the video UI screen or to the profile screen.
 */
package com.garvefen.app.ui

import Garvefen.R
import Garvefen.databinding.FragmentRecordVideoBinding
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.setOnClickWithDebounce
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.extensions.hideSoftKeyboard
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordVideoFragment : Fragment(R.layout.fragment_record_video) {

    private val binding by viewBinding(FragmentRecordVideoBinding::bind)
    private val baasViewModel: BaasViewModel by viewModel()
    private val pref: AppPreferences by inject()
    var userId = pref.userId

    /**
     * Empty until a dropdown item is picked; submit refuses to proceed while it is empty.
     */
    private var categoryId: String = ""
    private var videoURL: String = ""
    private var description:String =""
    private lateinit var arrayAdapter: ArrayAdapter<String>
    /**
     * Looked up by the selected display name; the found id is kept in categoryId as a string.
     */
    private val idNameMap = HashMap<String, Int>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and the name-to-id map are rebuilt on every view creation; repeated names
        // overwrite the same map key.
        arrayAdapter = ArrayAdapter(requireContext(), R.layout.fragment_dropdown_item)

        arrayAdapter.add("Category 1")
        arrayAdapter.add("Category 2")
        arrayAdapter.add("Category 3")
        arrayAdapter.add("Category 4")
        // Each category's id is its place in the list, counted from 1.
        (0 until arrayAdapter.count).forEach { idNameMap[arrayAdapter.getItem(it)!!] = it + 1 }

        binding.iconbuttonFdfd1f58.setOnClickListener {
            // Navigate to the video UI Fragment
            findNavController().navigate(R.id.action_RecordVideoFragment_to_VideoUiFragment)
        }

        // Checks run in the order category, description, video, and only the first missing one is
        // reported.
        binding.buttonDf91c240.setOnClickWithDebounce {
            if (categoryId.isEmpty()){
                snackBar("Please select the category")
            } else if (binding.edittext2aca91c0.text.toString().isEmpty()){
                snackBar("Please enter the video description")
            } else if (videoURL.isEmpty()){
                snackBar("Please record the video")
            }else{

                // categoryId only gates submission; the request carries the URL and description,
                // with empty strings for title, price and image.
                recordVideo(videoURL, "", binding.edittext2aca91c0.text.toString(), "", "")

            }

        }



        binding.autoCompleteTextView.setAdapter(arrayAdapter)

        // Store the ID of the selected category
        binding.autoCompleteTextView.setOnItemClickListener { parent, view, position, id ->
            val selectedItemName = arrayAdapter.getItem(position)
            // For example, tapping "Category 3" at position 2 finds id 3, stored as the string
            // "3".
            val selectedItemId = idNameMap[selectedItemName]
            categoryId = selectedItemId.toString()
        }
        binding.home.setOnClickListener {

            findNavController().popBackStack()
        }


        binding.profile.setOnClickListener {

            findNavController().navigate(R.id.action_RecordVideoFragment_to_ProfileFragment)
        }



        // videoURL is set only by a fragment result under "requestKey", so submission stays
        // blocked until one arrives.
        setFragmentResultListener("requestKey") { requestKey, bundle ->
            // Get the result from the bundle
            videoURL = bundle.getString("videoURL").toString()
        }

    }

    companion object {
        const val VIDEO_URL = "video_url"
    }


    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }


    private fun recordVideo(
             url: String,
            title: String,
             description: String,
              price: String,
           image: String
    ) {
        requireActivity().hideSoftKeyboard()
        // Every submit makes a new request and observer, tied to the view lifecycle so updates
        // stop once the view is destroyed; each status change shows a snackbar.
        baasViewModel.createVideo(url, title, description,price,image).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.ERROR -> {
                    // Falls back to the generic string resource when the error carries no message.
                    val message = it.message ?: getString(R.string.something_went_wrong)
                    snackBar(message)
                }
                Status.LOADING ->{
                    snackBar("Loading... ")
                }
                Status.SUCCESS -> {
                    snackBar("Success...")
                    // On success the server message, if any, goes only to the debug log.
                    it.data?.message?.let { message -> Log.d("", message) }

                }
            }
        }
    }

}
