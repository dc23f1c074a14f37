/*
 * Forwards a tap on a recent keyword's delete control to the adapter's onRecentKeywordDeleteClick
 * callback, passing the bound keyword.
 */
package com.jalroro.kakaowork.ui.search

import android.view.View

class RecentKeywordDeleteClickListener(
    private val adapter: SearchActivity.RecentKeywordAdapter,
    private val keyword: kotlin.String,
) : View.OnClickListener {
  public override fun onClick(v: View?): kotlin.Unit {
    adapter.onRecentKeywordDeleteClick.invoke(keyword)
  }
}
