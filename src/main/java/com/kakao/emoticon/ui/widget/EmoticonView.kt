package com.kakao.emoticon.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.kakao.digitalitem.image.lib.AnimatedItemImageContainer
import com.kakao.emoticon.controller.EmoticonResourceLoader
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.model.EmoticonViewParam

/** Shows one emoticon, animated in full or as its still thumbnail. A null param shows nothing. */
class EmoticonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimatedItemImageContainer(context, attrs, defStyleAttr) {

    fun loadEmoticon(param: EmoticonViewParam?, listener: EmoticonViewLoadListener?) {
        if (param == null) return clear(listener)
        EmoticonResourceLoader.loadEmoticon(this, param, listener)
    }

    fun loadThumbnail(param: EmoticonViewParam?, listener: EmoticonViewLoadListener?) {
        if (param == null) return clear(listener)
        EmoticonResourceLoader.loadThumbnail(this, param, listener)
    }

    private fun clear(listener: EmoticonViewLoadListener?) {
        setAnimatedImage(null)
        setImageDrawable(null)
        listener?.onLoadFailed()
    }
}
