/*
 * Click handler that shows a long toast for temporary conversations and otherwise runs onShow in a
 * coroutine on the supplied scope.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

class TempConvoOrShowProfile(
    private val conversation: Conversation,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onShow: () -> Unit
): Function0<Unit> {
    override operator fun invoke() {
        if(conversation.isTemp) {
            showToast(context, R.string.alert_msg_temp_convo_background, Toast.LENGTH_LONG)
        }else {
            // With the default start mode, onShow never runs if the scope is already cancelled
            // when launched.
            scope.launch { onShow() }
        }
    }
}
