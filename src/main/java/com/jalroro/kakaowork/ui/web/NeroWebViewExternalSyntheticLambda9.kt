/*
 * Single-argument callback where classId picks the branch. Classes 0 and 1 only type-check the
 * argument and return Unit. Any other classId returns the Throwable's message, or an empty string.
 */
package com.jalroro.kakaowork.ui.web

import android.webkit.WebResourceError
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class NeroWebViewExternalSyntheticLambda9(val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                // The error must be non-null but is otherwise ignored.
                value as WebResourceError
                return Unit
            }
            1 -> {
                // A null conversation passes this cast.
                value as Conversation?
                return Unit
            }
            else -> {
                val message = (value as Throwable).message
                return message ?: ""
            }
        }
    }
}
