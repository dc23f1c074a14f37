/*
 * Bases a RecyclerView adapter on a database Cursor: item count and ids come from the cursor, and
 * rows are bound only while mDataValid is true. The nested observer flips that flag and triggers a
 * full refresh. Binding is done here rather than in subclasses: it builds an Album from the uri,
 * bucket_id, bucket_display_name and count columns and fills a BucketItemViewHolder.
 */
package com.jalroro.kakaowork.ui.mediapicker.adapter

import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.data.model.Album
import com.jalroro.kakaowork.ui.mediapicker.viewholder.BucketItemViewHolder

abstract class CursorRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var mCursor: Cursor?
    var mDataValid = false
    /**
     * Used as the column index that getItemId reads from.
     */
    var mRowIdColumn = -1
    val mDataSetObserver: NotifyingDataSetObserver

    init {
        mCursor = null
        mDataSetObserver = NotifyingDataSetObserver()
    }

    final override fun getItemCount(): Int {
        val cursor = mCursor
        // Reports 0 rows while the data is marked invalid or no cursor is set, so nothing is bound
        // in those states.
        return if (mDataValid && cursor != null) {
            cursor.count
        } else {
            0
        }
    }

    final override fun getItemId(position: Int): Long {
        val cursor = mCursor
        return if (mDataValid && cursor != null && cursor.moveToPosition(position)) {
            cursor.getLong(mRowIdColumn)
        } else {
            0
        }
    }

    final override fun onBindViewHolder(viewHolder: VH, position: Int) {
        // All three checks throw IllegalStateException, so binding needs valid data, a cursor, and
        // a position that lies inside it.
        check(mDataValid) { "this should only be called when the cursor is valid" }
        checkNotNull(mCursor) { "Required value was null." }
        check(mCursor!!.moveToPosition(position)) { "couldn't move cursor to position $position" }
        (this as BucketAdapter).let {
            val bucketUri = mCursor!!.getString(mCursor!!.getColumnIndex("uri"))
            val bucketId = mCursor!!.getLong(mCursor!!.getColumnIndex("bucket_id"))
            val bucketDisplayName =
                mCursor!!.getString(mCursor!!.getColumnIndex("bucket_display_name"))
            val count = mCursor!!.getLong(mCursor!!.getColumnIndex("count"))
            val album = Album(
                bucketId,
                Uri.parse(bucketUri ?: ""),
                bucketDisplayName,
                count
            )

            val holder = viewHolder as BucketItemViewHolder
            val context = it.context

            // Long.MIN_VALUE marks the combined "all" bucket, which shows the all_view string
            // instead of a folder name; the click handler repeats this choice.
            val displayName = if (Long.MIN_VALUE == bucketId) {
                context.getString(R.string.all_view)
            } else {
                bucketDisplayName
            }

            // bind data
            holder.vBucketName.text = displayName
            holder.vBucketCount.text = "($count)"
            holder.vBucketRoot.setOnClickListener {
                val bucketName = if (Long.MIN_VALUE == album.id) {
                    context.getString(R.string.all_view)
                } else {
                    album.mDisplayName
                }
                // A null display name reaches the listener as an empty string.
                holder.listener?.onBucketClick(album.id, bucketName ?: "")
            }
        }
    }

    final override fun setHasStableIds(hasStableIds: Boolean) {
        // The argument is ignored, so stable ids are always on and ids come from getItemId.
        super.setHasStableIds(true)
    }

    /**
     * onChanged makes the rows visible again, while onInvalidated makes getItemCount return 0;
     * both redraw everything.
     */
    inner class NotifyingDataSetObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            mDataValid = true
            notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            mDataValid = false
            notifyDataSetChanged()
        }
    }
}
