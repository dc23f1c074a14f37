/*
 * Holds the name, count and root views of one bucket row, found once at construction, plus the
 * optional listener that BucketItemClickListener calls on a tap.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.adapter.BucketAdapter

/**
 * listener may be null, and then taps do nothing.
 */
class BucketItemViewHolder(view: View, val listener: BucketAdapter.OnItemClickListener?): RecyclerView.ViewHolder(view) {

    val vBucketRoot: View = itemView.findViewById(R.id.bucket_root)

    val vBucketName: TextView = itemView.findViewById(R.id.bucket_name)

    val vBucketCount: TextView = itemView.findViewById(R.id.bucket_count)
}
