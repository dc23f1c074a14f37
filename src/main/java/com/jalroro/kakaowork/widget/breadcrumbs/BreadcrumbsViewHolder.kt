/*
 * Holds one breadcrumb row's title view and forwards taps on it, with the row's current adapter
 * position, to the listener.
 */
package com.jalroro.kakaowork.widget.breadcrumbs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R

class BreadcrumbsViewHolder(itemView: View,
                            listenerBreadcrumbs: BreadcrumbsItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    val titleView = itemView.findViewById<TextView>(R.id.tv_title)

    init {
        titleView?.setOnClickListener {
            // currentItem is set by the adapter on bind; before that it is null and taps are
            // ignored.
            currentItem?.let { listenerBreadcrumbs.onClick(bindingAdapterPosition, it) }
        }
    }

    /**
     * ViewHolder 가 현재 가지고 있는 데이터 객체
     */
    var currentItem: BreadcrumbsItem? = null
}
