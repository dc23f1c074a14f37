/*
 * Shows a toast built from a string resource, with the given count as its format argument; for
 * example, invoke(30) formats the text with 30.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerActivity

internal class ForwardLimitToast(private val context: ConversationFilterPickerActivity) : (Int) -> Unit {
    override fun invoke(limitMessageCount: Int) {
        showToast(
            context,
            context.getString(R.string.alert_forward_limit, limitMessageCount)
        )
    }
}
