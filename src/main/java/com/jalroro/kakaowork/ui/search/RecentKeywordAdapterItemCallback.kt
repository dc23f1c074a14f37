/*
 * Tells RecyclerView's DiffUtil that two recent-keyword strings are the same item, with the same
 * contents, exactly when the strings are equal.
 */
package com.jalroro.kakaowork.ui.search

import androidx.recyclerview.widget.DiffUtil

public class RecentKeywordAdapterItemCallback :
    DiffUtil.ItemCallback<kotlin.String>() {
  public override fun areItemsTheSame(oldItem: kotlin.String, newItem: kotlin.String):
      kotlin.Boolean = oldItem == newItem

  public override fun areContentsTheSame(oldItem: kotlin.String, newItem: kotlin.String):
      kotlin.Boolean = oldItem == newItem
}
