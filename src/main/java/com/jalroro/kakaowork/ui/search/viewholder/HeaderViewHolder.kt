/*
 * Renders a search-result section header from a SearchHeaderItem. It shows the header text, an
 * optional result count, and at most one of two dividers, chosen by the item's divider value.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.SearchResultHeaderItemBinding
import com.jalroro.kakaowork.ui.search.item.SearchHeaderItem

class HeaderViewHolder(parent: ViewGroup) : SearchResultViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.search_result_header_item, parent, false)
) {
    private val binding = SearchResultHeaderItemBinding.bind(itemView)

    override fun onBind() {
        val item = _item as? SearchHeaderItem ?: return
        binding.tvCount.apply {
            // A null totalCount hides the count view, while any number, including 0, shows it.
            visibility = item.totalCount?.let { View.VISIBLE } ?: View.GONE
            text = item.totalCount.toString()
        }
        // Each divider is visible only for its own enum value, so any other value hides both.
        binding.dividerOnSearch.visibility =
            if (item.divider == SearchHeaderItem.Divider.ON_SEARCH) View.VISIBLE else View.GONE
        binding.dividerOnSuggest.visibility =
            if (item.divider == SearchHeaderItem.Divider.ON_SUGGEST) View.VISIBLE else View.GONE
        binding.tvText.text = item.text
    }

}
