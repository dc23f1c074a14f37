/*
 * Holds a zero-argument action dispatched by id. Id 0 builds the SuggestAdapter for a
 * SearchActivity, and any other id logs an analytics event and opens terms and policies through a
 * SupportEvent.
 */
package com.jalroro.kakaowork.ui.search

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.search.result.SuggestAdapter
import com.jalroro.kakaowork.ui.setting.support.SupportEvent

class SuggestAdapterOrTermsClickAction(
    private val target: Any,
    private val id: kotlin.Int,
) : kotlin.jvm.functions.Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    when (id) {
      0 -> {
        val activity = target as SearchActivity
        val viewModel = activity.viewModel
        // Each handler keeps the activity so suggestion taps can log and navigate from it, and the
        // adapter also gets the view model's foregroundAccountId.
        val onUserClick = SuggestUserClickHandler(activity)
        val onDepartmentClick = SuggestDepartmentClickHandler(activity)
        val onConversationClick = SuggestConversationClickHandler(activity)
        return SuggestAdapter(viewModel.foregroundAccountId, onUserClick, onDepartmentClick, onConversationClick)
      }
      else -> {
        val event = target as SupportEvent
        Analytics.event("\ub354\ubcf4\uae30_\uace0\uac1d\uc13c\ud130", "\uc57d\uad00 \ubc0f \uc815\ucc45 \ud074\ub9ad", null)
        event.clickTermsAndPolicies()
        return Unit
      }
    }
  }
}
