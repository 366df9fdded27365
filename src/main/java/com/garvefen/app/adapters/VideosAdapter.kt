/*
 * Binds GetVideoListResponse items to broadcast-video rows, showing the title, the update_at text
 * as stored and the price. The country field is always blank. The list is a public var, so setting
 * it directly skips the change notification. updateData assigns the list and then notifies, so the
 * rows redraw.
 */
package com.garvefen.app.adapters

import Garvefen.databinding.ItemBroadcastVideoBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvefen.app.model.remote.GetVideoListResponse

class VideosAdapter(var list: List<GetVideoListResponse>): RecyclerView.Adapter<VideosAdapter.ViewHolderItem>() {
    inner class ViewHolderItem(var binding: ItemBroadcastVideoBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderItem {
        val binding = ItemBroadcastVideoBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolderItem(binding)
    }

    override fun onBindViewHolder(viewHolderItem: ViewHolderItem, position: Int) {
        val video = list[position]
        viewHolderItem.binding.apply {
            tvName.text = video.title
            // Always set to empty, which also clears any text left from the row's earlier item.
            tvCountry.text = ""
            tvUploadTime.text = video.update_at
            tvPrice.text = video.price
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Replaces the reference and redraws all rows; no per-item diff is done.
     */
    fun updateData(newData: List<GetVideoListResponse>) {
        list = newData
        notifyDataSetChanged()
    }
}
