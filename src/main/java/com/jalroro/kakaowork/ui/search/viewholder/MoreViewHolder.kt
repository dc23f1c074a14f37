/*
 * Shows a "more results" row for one result type and reports that type when the row is tapped.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.SearchResultMoreItemBinding
import com.jalroro.kakaowork.ui.search.item.SearchMoreItem
import com.jalroro.kakaowork.ui.search.result.SearchResultType

private fun ViewGroup.inflateMoreItem(): SearchResultMoreItemBinding {
    val inflater = LayoutInflater.from(context)
    return SearchResultMoreItemBinding.inflate(inflater, this, false)
}

class MoreViewHolder(
    group: ViewGroup,
    private val onClick: (type: SearchResultType) -> Unit,
    private val viewBinding: SearchResultMoreItemBinding = group.inflateMoreItem()
) : SearchResultViewHolder(viewBinding.root) {

    init {
        // The listener reads _item at tap time; a non-SearchMoreItem item or a null type sends
        // nothing.
        itemView.setOnClickListener {
            (_item as? SearchMoreItem)?.type?.let(onClick)
        }
    }


    override fun onBind() {
        // This is a hard cast, so binding any other item type throws ClassCastException.
        val item = _item as SearchMoreItem
        val res = itemView.resources
        // Formats the type's title string into the more-with-header template.
        viewBinding.tvMore.text = res.getString(
            R.string.search_result_more_with_header,
            res.getString(item.type.titleResId)
        )
    }
}
