/*
 * Shows alert entries as rows in a RecyclerView, each with the alert message, a relative time
 * built from update_at and an image loaded from its URL. Taps on a row go through a debounced
 * listener to the onClick callback passed in. The adapter keeps its own ArrayList, which refresh
 * fills and which onBindViewHolder reads by position. There are no per-item updates: every refresh
 * replaces the entries and redraws every row.
 */
package com.garvefen.app.adapter

import Garvefen.databinding.ItemAppAlertBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvefen.app.extensions.getTimeInAgo
import com.garvefen.app.extensions.loadImageFromUrl
import com.garvefen.app.extensions.setOnClickWithDebounce
import com.garvefen.app.model.remote.AlertModel

class AlertsAdapter(val onClick: (AlertModel) -> Unit) :
    RecyclerView.Adapter<AlertsAdapter.ViewHolder>() {

    /**
     * Kept private and filled by refresh, which copies the entries in, so adding to or removing
     * from the caller's list shows nothing until the next refresh.
     */
    private val list = ArrayList<AlertModel>()
    inner class ViewHolder(val binding: ItemAppAlertBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertsAdapter.ViewHolder {
        val itemView = ItemAppAlertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        println(model)
        with(holder.binding) {
            textViewAlertMsg.text = model.message
            tvTimeAgo.text = model.update_at.getTimeInAgo()
            imageView4.loadImageFromUrl(model.image)
            // The listener captures the model bound at this position, so a recycled row reports
            // the item it currently shows, not the one it held before.
            root.setOnClickWithDebounce { onClick(model) }
        }
    }

    /**
     * Clears the list and then adds all of newList, so the row count becomes newList.size, and an
     * empty list shows no rows. notifyDataSetChanged rebinds all visible rows because no per-item
     * change is computed.
     */
    fun refresh(newList: ArrayList<AlertModel>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }
}
