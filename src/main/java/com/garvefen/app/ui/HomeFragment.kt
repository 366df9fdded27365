/*
 * Home screen that shows a list of videos and navigates to the record-video, videos and profile
 * screens. In onViewCreated it creates an empty VideoRecyclerAdapter, passes it to loadVideoData
 * together with the view lifecycle owner and BaasViewModel, and then attaches it to the
 * RecyclerView. getVideoList requests a video list from the same view model and reports each
 * response status in a snackbar. The binding is only valid while the fragment's view exists.
 */
package com.garvefen.app.ui

import Garvefen.R
import Garvefen.databinding.FragmentHomeBinding
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvefen.app.adapters.VideoRecyclerAdapter
import com.garvefen.app.data.loadVideoData
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.hideSoftKeyboard
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple [Fragment] subclass.
 */
class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * The binding is created from the fragment's view with bind, so it must only be read after
     * onViewCreated.
     */
    private val binding: FragmentHomeBinding by viewBinding(
        FragmentHomeBinding::bind
    )

    private val baasViewModel: BaasViewModel by viewModel()
    private val pref: AppPreferences by inject()

    //region Declare variables
    var userId: Int? = pref.userId


    // Video
    private lateinit var adapterVideo: VideoRecyclerAdapter
    //endregion


    //region Override methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The action ids used here are the same ones wrapped by HomeFragmentDirections.
        binding.iconbutton56bdcb7c.setOnClickListener {findNavController().navigate(R.id.action_HomeFragment_to_RecordVideoFragment)}

        baasViewModel.apply {


            // Video
            binding.recyclerview851cde32.apply {
                // The adapter starts with an empty list so the RecyclerView can be set up before
                // any data exists.
                adapterVideo = VideoRecyclerAdapter(emptyList())
                layoutManager = LinearLayoutManager(requireContext())
                // The view lifecycle owner is passed rather than the fragment, so anything tied to
                // it ends when the view is destroyed.
                loadVideoData(
                    viewLifecycleOwner,
                    baasViewModel,
                    adapterVideo
                )
                adapter = adapterVideo
            }
        }
        binding.videos.setOnClickListener {
            findNavController().navigate(R.id.action_HomeFragment_to_VideosFragment)
        }
        binding.profile.setOnClickListener {
            findNavController().navigate(R.id.action_HomeFragment_to_ProfileFragment)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }
    //endregion

    //region BAAS
    private fun getVideoList(
        order: String,
        size: String,
        filter: String,
        join: String
    ) {
        // The keyboard is hidden before the request so it does not cover the snackbars that
        // follow.
        hideSoftKeyboard(requireActivity())

        // Each call adds a new observer bound to the view lifecycle. Calling it repeatedly
        // therefore makes every status appear once per call.
        baasViewModel.getVideoList(order, size, filter, join)
            .observe(
                viewLifecycleOwner,
                { response ->
                    when (response.status) {
                        Status.SUCCESS -> {
                            snackBar("Success... ")
                            response.data?.let {
                                // On success, the response body's message is logged with an empty
                                // tag, if there is one.
                                it.message?.let { Log.d("", it) }
                            }
                        }
                        Status.ERROR ->
                            snackBar(
                                response.message ?: getString(R.string.something_went_wrong)
                            )
                        Status.LOADING -> {
                            snackBar("Loading...")
                        }
                    }
                }
            )
    }
    //endregion
}
