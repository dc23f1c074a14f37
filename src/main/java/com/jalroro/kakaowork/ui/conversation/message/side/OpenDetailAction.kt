/*
 * Acts as a no-argument callback for a recent photo or video item. It either shows a short warning
 * toast or asks for that item's detail view.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import android.content.Context
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent
import com.jalroro.kakaowork.common.util.showToast

class OpenDetailAction(
  private val showGridDownloadWarning: Boolean,
  private val context: Context,
  private val showPeriodExpirationWarning: Boolean,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
  private val conversationId: Long,
  private val recent: Recent,
) : () -> Unit {

      override operator fun invoke() {
        // The grid warning is checked first, so if both flags are true only its toast appears.
        // OpenDetail is sent only when both flags are false, carrying recent.messageId and
        // recent.id as attachmentId.
        when {
            showGridDownloadWarning -> context.showToast(R.string.app_security_policy_grid_download_message, Toast.LENGTH_SHORT)
            showPeriodExpirationWarning -> context.showToast(R.string.peroid_expiration_warning, Toast.LENGTH_SHORT)
            else -> onEvent(
                ConvoSideUiEvent.OpenDetail(
                    conversationId = conversationId,
                    messageId = recent.messageId,
                    attachmentId = recent.id,
                ),
            )
        }
      }
}
