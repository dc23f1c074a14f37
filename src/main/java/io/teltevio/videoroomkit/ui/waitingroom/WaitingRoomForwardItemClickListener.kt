/*
 * On a tap, runs createForwardItemAction for the sheet inside the sheet's own coroutine scope, so
 * the work follows that scope's lifetime; the view argument is not used.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet
import kotlinx.coroutines.launch

internal class WaitingRoomForwardItemClickListener(
    private val sheet: MessageItemBottomSheet
) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.coroutineScope.launch {
            createForwardItemAction(sheet)
        }
    }
}
