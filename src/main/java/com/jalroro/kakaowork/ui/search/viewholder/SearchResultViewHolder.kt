/*
 * Common base type for search list holders, binding SearchResultItem values through
 * ItemViewHolder.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.view.View
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

abstract class SearchResultViewHolder(view: View) : ItemViewHolder<SearchResultItem>(view)
