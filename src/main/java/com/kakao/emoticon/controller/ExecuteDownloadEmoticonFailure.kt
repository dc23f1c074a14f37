/*
 * Tells the listener that loading failed; with a null listener nothing happens.
 */
package com.kakao.emoticon.controller

import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.net.EmoticonApiError

fun executeDownloadEmoticonFailure(listener: EmoticonViewLoadListener?, error: EmoticonApiError) = listener?.onLoadFailed()
