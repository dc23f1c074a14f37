package com.kakao.emoticon.net

/** Why an emoticon resource could not be loaded. */
class EmoticonApiError(message: String?, cause: Throwable? = null) : Exception(message, cause)
