/*
 * Forwards a tap on an album bucket row to the holder's listener, if one is set, passing the album
 * id and a title.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewholder

import android.content.Context
import android.view.View

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.data.model.Album

class BucketItemClickListener(
    private val holder: BucketItemViewHolder,
    private val album: Album,
    private val context: Context
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        holder.listener?.apply {
            onBucketClick(
                album.id,
                if (Long.MIN_VALUE == album.id) {
                    context.getString(R.string.all_view)
                } else {
                    album.mDisplayName ?: ""
                }
            )
        }
    }
}
