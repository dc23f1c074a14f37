/*
 * Holds one zero-argument action whose behavior is chosen by id when it is invoked, casting the
 * stored target to the type that branch needs. Id 0 reads search filters from a SearchActivity's
 * intent, 1 starts a coroutine block on a ShareToMeActivity, 2 restarts the app from LabActivity,
 * 3 logs an analytics event and opens a support web view, and any other id resets a loading state.
 * A target of the wrong type for its id fails with ClassCastException.
 */
package com.jalroro.kakaowork.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareToMeActivity
import com.jalroro.kakaowork.ui.main.more.lab.LabActivity
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.ui.setting.support.SupportEvent
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel
import kotlinx.coroutines.launch

class SearchActivityLambda0(
    private val target: Any,
    private val id: kotlin.Int,
) : kotlin.jvm.functions.Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    when (id) {
      0 -> {
        val activity: Activity = target as SearchActivity
        // A missing extra gives null and so an empty list, while an extra of another type makes
        // this cast throw.
        val filterPick = activity.intent.getSerializableExtra("key_convo_filter_pick") as FilterPick?
        val convoFilters = filterPick?.let { listOf(it) } ?: emptyList()
        val boardSuggest = activity.intent.getParcelableExtra<BoardSuggestDto>("KEY_WORKBOARD_FILTER")
        val boardFilters = boardSuggest?.let { listOf(it) } ?: emptyList()
        // Each filter list holds zero or one element; for example, a pick extra with no board
        // extra gives FilterOption([pick], []).
        return FilterOption(convoFilters, boardFilters)
      }
      1 -> {
        val activity = target as ShareToMeActivity
        // The block runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed, and invoke returns Unit without waiting for it.
        activity.lifecycleScope.launch { activity.shareToMeActivityOnCreateBlock() }
        return Unit
      }
      2 -> {
        // Relaunches the app from its launcher entry and kills the current process
        val context: Context = target as LabActivity
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(Intent.makeRestartActivityTask(launchIntent?.component))
        Runtime.getRuntime().exit(0)
        return Unit
      }
      3 -> {
        val event = target as SupportEvent
        Analytics.event("\ub354\ubcf4\uae30_\uace0\uac1d\uc13c\ud130", "\ubb38\uc758\ud558\uae30 \ud074\ub9ad", null)
        event.goToWebView(R.string.contact, "https://www.workapp.example/help/requests/webview")
        return Unit
      }
      else -> {
        @Suppress("UNCHECKED_CAST")
        val state = target as MutableState<ProfileShareUrlViewModel.LoadingState>
        state.value = ProfileShareUrlViewModel.LoadingState.None
        return Unit
      }
    }
  }
}
