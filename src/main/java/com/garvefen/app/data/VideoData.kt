/*
 * Fetches the backend's video list and fills the Home and Videos adapters. Both public loaders go
 * through loadVideos. loadVideos requests the list ordered by update_at descending with the given
 * size, and passes the items on only when a call succeeds. Each loader then maps the items to its
 * own row model.
 */
package com.garvefen.app.data

import androidx.lifecycle.LifecycleOwner
import com.garvefen.app.adapters.VideoRecyclerAdapter
import com.garvefen.app.adapters.VideoslistRecyclerAdapter
import com.garvefen.app.model.remote.GetVideoListResponse
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel

data class VideoModel(val id: String?, val image: String?, val price: String?, val url: String?, val title: String?)

data class VideoslistModel(val title: String?, val url: String?, val price: String?, val image: String?)

/** Home: the ten newest videos. */
fun loadVideoData(owner: LifecycleOwner, viewModel: BaasViewModel, adapter: VideoRecyclerAdapter) {
    loadVideos(owner, viewModel, "10") { videos ->
        adapter.updateData(videos.map { VideoModel(it.id?.toString(), it.image, it.price, it.url, it.shownTitle) })
    }
}

/** Videos: up to a hundred videos, newest first. */
fun loadVideoslistData(owner: LifecycleOwner, viewModel: BaasViewModel, adapter: VideoslistRecyclerAdapter) {
    // Rows use shownTitle. A null or empty title falls back to the description, which may itself
    // be null; a title of "Cat" stays "Cat".
    loadVideos(owner, viewModel, "100") { videos ->
        adapter.updateData(videos.map { VideoslistModel(it.shownTitle, it.url, it.price, it.image) })
    }
}

/** The title, or the description for a video posted without one. */
private val GetVideoListResponse.shownTitle get() = (title ?: "").ifEmpty { description }

private fun loadVideos(owner: LifecycleOwner, viewModel: BaasViewModel, size: String, show: (List<GetVideoListResponse>) -> Unit) {
    // Empty filter and join strings are still sent as query parameters. LOADING and ERROR states
    // are ignored, so a failed call leaves the adapter's current rows in place.
    viewModel.getVideoList("update_at,desc", size, "", "").observe(owner) {
        if (it.status == Status.SUCCESS) {
            // A success with a null body or a null list passes an empty list, which clears the
            // adapter.
            show(it.data?.list.orEmpty())
        }
    }
}
