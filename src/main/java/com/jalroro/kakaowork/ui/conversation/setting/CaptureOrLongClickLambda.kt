/*
 * Does one of two jobs, picked by kind. With kind 0 it puts the captured composable into the
 * captured ComposeView and returns that same view; the Context it receives is only cast, never
 * used. With any other kind it passes a long click on the captured message to the listener and
 * returns Unit.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

class CaptureOrLongClickLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        // If first, second or p1 do not have the types the chosen kind expects, the casts throw
        // ClassCastException.
        when (kind) {
            0 -> {

                val captureView = first as ComposeView
                val content = second as @Composable () -> Unit

                val captureWrapper: (Context) -> ComposeView = { context ->
                    captureView.apply {
                        setContent {
                            content()
                        }
                    }
                }

                return captureWrapper(p1 as Context)

            }
            else -> {
                (first as MessageItemListener).onLongClick(second as BaseMessage)
                return Unit
            }
        }
    }
}
