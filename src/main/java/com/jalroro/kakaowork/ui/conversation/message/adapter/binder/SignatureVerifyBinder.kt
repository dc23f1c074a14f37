/*
 * Shows whether a message's signature checks out, using two views on its row. A coroutine passes
 * the foreground account, the conversation type and the message to the verify use case, then shows
 * the verified label or the warning text, never both. The use case is filled in from the
 * application entry point while the object is built. Neither view changes until the check returns,
 * so whatever state they showed before stays on screen until then.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.usecase.message.SignatureVerifyUseCase
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SignatureVerifyBinder(
    private val foregroundAccountId: AccountId,
    view: View,
    private val verifyStateView: TextView,
    private val verifiedLabelView: ImageView,
) {

    @Inject lateinit var signatureVerifyUseCase: SignatureVerifyUseCase

    init {
        EntryPointAccessors.fromApplication(view.context, AppEntryPoint::class.java).inject(this)
    }

    fun bind(item: MessageHolder, message: BaseMessage, scope: CoroutineScope) {
        scope.launch {
            // This suspends inside the launched coroutine, so the views are set only after the
            // result comes back.
            val isVerified = signatureVerifyUseCase.invoke(foregroundAccountId, item.conversationType, message)
            if (isVerified) {
                verifiedLabelView.visibility = View.VISIBLE
                verifyStateView.visibility = View.GONE
            } else {
                // Failure restyles the state text with the failed-label tint and the
                // unreliable-message string, then hides the label and shows the text.
                verifyStateView.backgroundTintList = ContextCompat.getColorStateList(verifyStateView.context, R.color.verify_failed_label_bg)
                verifyStateView.setText(R.string.unreliable_message)
                verifiedLabelView.visibility = View.GONE
                verifyStateView.visibility = View.VISIBLE
            }
        }
    }
}
