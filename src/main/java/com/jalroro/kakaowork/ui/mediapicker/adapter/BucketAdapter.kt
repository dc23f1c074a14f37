/*
 * Binds a cursor of media buckets to a list, inflating bucket_menu_item rows; the row binding and
 * click wiring happen in the CursorRecyclerViewAdapter base, which reads this adapter's context
 * and passes the listener through BucketItemViewHolder.
 */
package com.jalroro.kakaowork.ui.mediapicker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.viewholder.BucketItemViewHolder

class BucketAdapter(
    val context: Context,
    val listener: OnItemClickListener?
) : CursorRecyclerViewAdapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the tapped bucket's id and its name, with the all_view string used for the
     * Long.MIN_VALUE bucket.
     */
    interface OnItemClickListener {
        fun onBucketClick(bucketId: Long, bucketName: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.bucket_menu_item, parent, false)
        return BucketItemViewHolder(view, listener)
    }
}
