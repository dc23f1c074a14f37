/*
 * Inflates the tooltip stub, raises it above its sibling views, and hides it three seconds later
 * in a coroutine bound to the activity's lifecycle scope.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

fun showTooltip(activity: ConversationActivity) {
    val view = activity.binding.tooltip.inflate()
    view?.bringToFront()

    activity.lifecycleScope.launch {
        hideViewAfterDelay(view)
    }
}

suspend fun hideViewAfterDelay(viewStub: View?) {
    val delayMillis = TimeUnit.SECONDS.toMillis(3)
    delay(delayMillis)
    viewStub?.visibility = View.GONE
}
