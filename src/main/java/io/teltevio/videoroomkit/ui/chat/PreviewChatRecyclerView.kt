/*
 * Reports a full fading edge at the top of the list and none at the bottom, whatever the scroll
 * position.
 */
package io.teltevio.videoroomkit.ui.chat

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class PreviewChatRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun getTopFadingEdgeStrength() = 1F
    override fun getBottomFadingEdgeStrength() = 0F
}
