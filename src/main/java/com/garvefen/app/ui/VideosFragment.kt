/*
 * Shows a list of videos in a RecyclerView and offers navigation back or to the profile screen.
 * The adapter starts empty, and loadVideoslistData is given the adapter, view model and view
 * lifecycle owner to load the list. getVideoList observes a response with a status from the view
 * model and reports each state in a snackbar.
 */
package com.garvefen.app.ui

import Garvefen.R
import Garvefen.databinding.FragmentVideosBinding
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvefen.app.adapters.VideoslistRecyclerAdapter
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.data.loadVideoslistData
import com.garvefen.app.extensions.hideSoftKeyboard
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideosFragment : Fragment(R.layout.fragment_videos) {
    private val binding: FragmentVideosBinding by viewBinding(FragmentVideosBinding::bind)
    private val baasViewModel: BaasViewModel by viewModel()
    private val pref: AppPreferences by inject()
    /**
     * Evaluated once, when the fragment object is constructed, and not on each access.
     */
    var userId : Int? = pref.userId

    private lateinit var adapterVideoslist: VideoslistRecyclerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerview85f82ce2.run {
            // The adapter starts with an empty list and is attached after loading has been
            // started.
            adapterVideoslist = VideoslistRecyclerAdapter(emptyList())
            layoutManager = LinearLayoutManager(requireContext())
            loadVideoslistData(viewLifecycleOwner, baasViewModel, adapterVideoslist)
            adapter = adapterVideoslist
        }

        binding.home.setOnClickListener{
            findNavController().popBackStack()
        }

        binding.profile.setOnClickListener{
            findNavController().navigate(R.id.action_VideosFragment_to_ProfileFragment)
        }

    }

    /**
     * Empty override, so no options menu items are added.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    private fun getVideoList(order: String, size: String, filter: String, join: String) {
        hideSoftKeyboard(requireActivity())
        // Observed with the view lifecycle owner, so updates stop once the view is destroyed;
        // LOADING, SUCCESS and ERROR each show their own snackbar.
        baasViewModel.getVideoList(order, size, filter, join).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    snackBar("Success...")
                    // On success the payload's message, when present, is only written to the debug
                    // log with an empty tag.
                    response.data?.let {
                        it.message?.let { data ->
                            Log.d("", data)
                        }
                    }
                }
                Status.ERROR -> {
                    // Falls back to a generic string when the error response has no message.
                    snackBar( response.message ?: getString(R.string.something_went_wrong))
                }
                Status.LOADING -> {
                    snackBar("Loading.. .")
                }
            }
        }
    }

}
