/*
 * Holds another zero-argument action dispatched by id. Id 0 reads the SearchActivity view model's
 * entryPoint, 1 sends OnClose to a lab-screen event callback, 2 triggers back navigation on a
 * FilteredPostsActivity, 3 logs an analytics event and then opens the about-company page, and
 * other ids build a WebView JavaScript interface. Only id 0 and the default branch return a value;
 * the rest return Unit.
 */
package com.jalroro.kakaowork.ui.search

import androidx.activity.ComponentActivity
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.more.lab.LabScreenEvent
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsActivity
import com.jalroro.kakaowork.ui.setting.support.SupportEvent
import com.jalroro.kakaowork.ui.web.NeroBrowserActivity

class SearchActivityLambda1(
    private val target: Any,
    private val id: kotlin.Int,
) : kotlin.jvm.functions.Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    when (id) {
      0 -> {
        return (target as SearchActivity).viewModel.entryPoint
      }
      1 -> {
        // The cast to a function type is unchecked, so a callback that takes another parameter
        // type fails only when it receives OnClose.
        @Suppress("UNCHECKED_CAST")
        (target as (LabScreenEvent) -> Unit).invoke(LabScreenEvent.OnClose)
        return Unit
      }
      2 -> {
        val activity: ComponentActivity = target as FilteredPostsActivity
        activity.onBackPressed()
        return Unit
      }
      3 -> {
        val event = target as SupportEvent
        Analytics.event("\ub354\ubcf4\uae30_\uace0\uac1d\uc13c\ud130", "\ud68c\uc0ac\uc18c\uac1c \ud074\ub9ad", null)
        event.clickAboutCompany()
        return Unit
      }
      else -> {
        // Any id other than 0–3 builds a JavaScript interface for the browser's WebView, with no
        // page event listener, as the browser itself does.
        val activity = target as NeroBrowserActivity
        val webview = activity.binding.webviewContainer.webview
        return activity.javaScriptInterfaceFactory.create(webview, null)
      }
    }
  }
}
