/*
 * A one-argument function object whose behavior is chosen by classId, with its two captured values
 * held in first and second. Id 0 shows the keyboard on a SearchView's field, as SearchView's
 * default clearListener does. Any other id reads the argument as a Boolean favorite flag and
 * launches toggleFavorite for the captured user on the holder's scope, with ignoreExceptionHandler
 * as its exception handler. The result is always Unit.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import com.jalroro.kakaowork.common.util.SoftInputHelper
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.search.viewholder.UserViewHolder
import kotlinx.coroutines.launch

class SearchViewLambda1(private val classId: Int,
                        @JvmField val first: Any,
                        @JvmField val second: Any) : Function1<Any, Any> {
  override fun invoke(value: Any): Any {
    var result: Any
    when (classId) {
      0 -> {
        val context = first as Context
        val searchView = second as SearchView
        SoftInputHelper.showSoftInputDelayed(context, searchView.searchBarLayoutBinding.etSearch)
        result = Unit
      }
      else -> {
        with(first as UserViewHolder) {
          val user = second as User
          val isFavorite = value as Boolean
          // Both ids are read before launch, so the coroutine works with the values read when
          // invoke is called.
          val accountId = foregroundAccountId
          val userId = user.id
          viewHolderScope.launch(ignoreExceptionHandler) {
            toggleFavorite(accountId, userId, isFavorite)
          }
        }
        result = Unit
      }
    }
    return result
  }
}
