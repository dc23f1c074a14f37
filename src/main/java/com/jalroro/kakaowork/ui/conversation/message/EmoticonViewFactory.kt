/*
 * Factory function that creates a new EmoticonView from the given context on every call.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Context
import android.view.View
import com.kakao.emoticon.ui.widget.EmoticonView

class EmoticonViewFactory : (Context) -> View {
    override fun invoke(context: Context): View {
        return EmoticonView(context)
    }
}
