package com.jalroro.kakaowork.ui.search.viewholder

import android.view.View
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import com.jalroro.kakaowork.widget.recyclerview.ItemViewHolder

/**
 * Shared base so one adapter can bind every search row type against SearchResultItem.
 */
abstract class SearchResultViewHolder(view: View) : ItemViewHolder<SearchResultItem>(view)
