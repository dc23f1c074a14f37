/*
 * Lists feed posts in a two-line platform row, author above text. As a ListAdapter, it diffs each
 * new list in the background and rebinds only changed rows.
 */
package com.kakao.agit.adapter.post

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.viewmodel.feed.ContentItem

/**
 * The posts of a board's feed: each post's author and its text. A new list is diffed against the one shown
 * (same post: same id).
 */
class PostAdapter : ListAdapter<ContentItem, PostAdapter.PostViewHolder>(DIFF) {
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! holds for simple_list_item_2, whose rows have text1 and text2.
         */
        val author: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val text: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PostViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = getItem(position).post
        // A post without a user leaves the author line empty.
        holder.author.text = post.user?.displayName
        holder.text.text = post.message
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ContentItem>() {
            override fun areItemsTheSame(oldItem: ContentItem, newItem: ContentItem) = oldItem.post.id == newItem.post.id

            // Only the two things a row shows are compared, so a post changed elsewhere keeps its
            // old binding.
            override fun areContentsTheSame(oldItem: ContentItem, newItem: ContentItem) =
                oldItem.post.user?.displayName == newItem.post.user?.displayName && oldItem.post.message == newItem.post.message
        }
    }
}
