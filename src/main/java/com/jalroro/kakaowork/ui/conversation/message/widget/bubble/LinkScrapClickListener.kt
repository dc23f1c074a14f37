/*
 * Click handler that forwards the scrap's url and the bubble layout's context to the item
 * listener's onClickLink, passing true as the third argument.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

class LinkScrapClickListener(
    private val listener: MessageItemListener,
    private val layout: LinkScrapBubbleLayout,
    private val scrap: LinkScrap
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onClickLink(layout.context, scrap.url, true)
    }
}
