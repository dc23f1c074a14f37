/*
 * Tells the listener that loading completed; a null listener is skipped.
 */
package com.kakao.emoticon.controller

import com.kakao.emoticon.interfaces.EmoticonViewLoadListener

fun executeDownloadEmoticonSuccess(listener: EmoticonViewLoadListener?, success: Boolean) = listener?.onLoadComplete()
