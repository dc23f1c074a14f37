package com.kakao.emoticon.interfaces

interface EmoticonViewLoadListener {
    fun onLoadComplete()

    fun onLoadFailed()
}
