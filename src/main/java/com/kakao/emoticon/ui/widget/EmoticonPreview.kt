package com.kakao.emoticon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.kakao.emoticon.R
import com.kakao.emoticon.model.EmoticonViewParam

/** The enlarged preview of the emoticon picked for the next message, with a button that closes it. */
class EmoticonPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val closeButton: ImageButton
    private val emoticonView: EmoticonView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_emoticon_preview, this, true)
        setBackgroundResource(R.color.emoticon_view)
        closeButton = findViewById(R.id.btn_preview_close)
        emoticonView = findViewById(R.id.emoticon_view)
    }

    /** Shows [word]; a non-null [listener] becomes the close button's. */
    fun showPreview(word: EmoticonViewParam, listener: View.OnClickListener?) {
        listener?.let { closeButton.setOnClickListener(it) }
        emoticonView.loadEmoticon(word, null)
        visibility = View.VISIBLE
    }

    fun hidePreview() {
        visibility = View.GONE
    }
}
