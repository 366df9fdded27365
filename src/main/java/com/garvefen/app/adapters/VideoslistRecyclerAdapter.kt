/*
 * Shows VideoslistModel entries as rows inflated from holder_videoslist. Each row gets the title,
 * url and price text and an image loaded from the model's image URL. The adapter keeps the list
 * reference it was given, and onBindViewHolder looks up each item by position. updateData replaces
 * that reference and calls notifyDataSetChanged, so every visible row is rebound.
 */
package com.garvefen.app.adapters

import Garvefen.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvefen.app.data.VideoslistModel
import com.garvefen.app.extensions.loadImageFromUrl

class VideoslistRecyclerAdapter(
    private var dataset: List<VideoslistModel>,

    ) : RecyclerView.Adapter<VideoslistRecyclerAdapter.ViewHolder>() {

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(model: VideoslistModel) {
            // The model's title, not an id, is written into the view whose id is videoslist_id.
            view.findViewById<TextView>(R.id.videoslist_id).text = model.title
            view.findViewById<TextView>(R.id.videoslist_url).text = model.url
            view.findViewById<TextView>(R.id.videoslist_Price).text = model.price
            view.findViewById<ImageView>(R.id.videoslist_Image).loadImageFromUrl(model.image)


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoslistRecyclerAdapter.ViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_videoslist, parent, false)
        return ViewHolder(adapterLayout)
    }

    /**
     * The size is read from the current reference on each call, so a swap in updateData is
     * reflected right away.
     */
    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataset[position]
        holder.bind(item)
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    fun updateData(newData: List<VideoslistModel>) {
        dataset = newData
        notifyDataSetChanged()
    }
}
