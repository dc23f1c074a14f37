/*
 * Forwards any click on the video screen to the holder's event callback as ClickScreen(false).
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.view.View

internal class VideoScreenClickListener(
    private val holder: VideoViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.event.invoke(ImageDetailEvent.ClickScreen(false))
    }
}
