/*
 * Shows VideoModel entries as rows inflated from holder_video, filling the id, price, url and
 * title text views and loading the image from its URL. The adapter holds the list reference it was
 * given rather than a copy, and onBindViewHolder reads from it by position. updateData swaps in a
 * new reference and forces a full rebind, so any change to the data must go through updateData to
 * be seen.
 */
package com.garvefen.app.adapters

import Garvefen.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvefen.app.data.VideoModel
import com.garvefen.app.extensions.loadImageFromUrl

class VideoRecyclerAdapter(
    private var dataset: List<VideoModel>,

    ) : RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder>() {

    /**
     * Each bind looks up every child view with findViewById again, including when a row is
     * recycled for another position.
     */
    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(model: VideoModel) {
            view.findViewById<TextView>(R.id.video_id).text = model.id
            view.findViewById<ImageView>(R.id.video_image).loadImageFromUrl(model.image)
            view.findViewById<TextView>(R.id.video_price).text = model.price
            view.findViewById<TextView>(R.id.video_url).text = model.url
            view.findViewById<TextView>(R.id.video_title).text = model.title

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoRecyclerAdapter.ViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_video, parent, false)
        return ViewHolder(adapterLayout)
    }

    /**
     * The count follows whichever list reference is current, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataset[position]
        holder.bind(item)
    }

    /**
     * Stores the caller's list as given, with no copy.
     */
    fun updateData(newData: List<VideoModel>) {
        dataset = newData
        notifyDataSetChanged()
    }
}
