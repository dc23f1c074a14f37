/*
 * Rows use the platform's two-line list layout, with the board title in text1 and the message in
 * text2. Each new page's full list is submitted and diffed against the shown one by DIFF, so rows
 * already shown are kept rather than rebuilt.
 */
package com.kakao.agit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.model.wall.WallMessage

/**
 * The rows of a paged list of posts: each post's board and its text. A new page's list is diffed against the one
 * shown (same post: same id).
 */
class PagingAdapter : ListAdapter<WallMessage, PagingAdapter.PostViewHolder>(DIFF) {
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The platform layout has both ids, so the non-null assertions only fail if the inflated
         * layout is changed.
         */
        val board: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val text: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PostViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = getItem(position)
        holder.board.text = post.groupTitle
        holder.text.text = post.message
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<WallMessage>() {
            // The same id means the same post, so its row moves or is rebound in place rather than
            // being recreated.
            override fun areItemsTheSame(oldItem: WallMessage, newItem: WallMessage) = oldItem.id == newItem.id

            // Only the two shown fields are compared, so changes to any other field of a post do
            // not redraw its row.
            override fun areContentsTheSame(oldItem: WallMessage, newItem: WallMessage) =
                oldItem.groupTitle == newItem.groupTitle && oldItem.message == newItem.message
        }
    }
}
