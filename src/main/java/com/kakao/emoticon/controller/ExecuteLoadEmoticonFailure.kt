/*
 * Handles a failed emoticon load by drawing the not-found background on the container, then
 * calling the listener's failure callback if a listener is set.
 */
package com.kakao.emoticon.controller

import com.kakao.digitalitem.image.lib.AnimatedItemImageContainer
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.net.EmoticonApiError

suspend fun executeLoadEmoticonFailure(it: EmoticonApiError, view: AnimatedItemImageContainer, listener: EmoticonViewLoadListener?) {
    drawError(view)
    listener?.onLoadFailed()
}
