/*
 * Turns a list of breadcrumb items into rows, each built from a layout whose holder passes title
 * clicks to the given listener; updates are diffed, matching rows by id and rebinding when items
 * differ.
 */
package com.jalroro.kakaowork.widget.breadcrumbs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R

class BreadcrumbsAdapter(val listenerBreadcrumbs: BreadcrumbsItemClickListener)
    : ListAdapter<BreadcrumbsItem, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<BreadcrumbsItem>() {
    override fun areContentsTheSame(oldItem: BreadcrumbsItem, newItem: BreadcrumbsItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: BreadcrumbsItem, newItem: BreadcrumbsItem): Boolean {
        // Same id counts as the same row, so a changed title is handled as a content update rather
        // than a remove and an insert.
        return oldItem.id == newItem.id
    }
}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BreadcrumbsViewHolder

        val item = getItem(position)
        // With four items size is 3, so only the holder at adapter position 3 gets the secondary
        // colour and every other row gets black_sub.
        val size = itemCount - 1
        val lastPosition = holder.bindingAdapterPosition
        holder.currentItem = item

        holder.titleView?.text = item.title
        if (lastPosition == size) {
            holder.titleView?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.secondary))
        } else {
            holder.titleView?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_sub))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.breadcrumbs_item_view, parent, false)
        return BreadcrumbsViewHolder(view, listenerBreadcrumbs)
    }

}
