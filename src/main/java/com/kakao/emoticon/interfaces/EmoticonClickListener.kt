package com.kakao.emoticon.interfaces

import com.kakao.emoticon.model.EmoticonViewParam

/** Told when an emoticon in the keyboard is tapped once or twice. */
interface EmoticonClickListener {
    fun onEmoticonClick(emoticonItem: EmoticonViewParam)

    fun onEmoticonDoubleClick(emoticonItem: EmoticonViewParam)
}
