/*
 * Shows a thread as rows, with the post at position 0 and comments after it; each row is an
 * inflated layout with an author and a text view added in code. Hashtags in each text become
 * clickable spans that call the listener, and only the post row may get a long press that asks to
 * edit it. Callers change items directly and must notify the adapter, and DiffCallback compares
 * two lists by message id and by what the rows show.
 */
package com.kakao.agit.adapter.thread

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardListItemThreadCommentBinding
import com.kakao.agit.databinding.WorkboardListItemThreadMainBinding
import com.kakao.agit.model.wall.WallMessage
import com.kakao.agit.viewmodel.thread.ThreadItem

/**
 * A thread's rows: the post first, then its comments, each with its author and text. A hashtag in a text searches
 * the board for it; a long press on the post edits it when the user may.
 */
class ThreadAdapter(private val listener: Listener) : RecyclerView.Adapter<ThreadAdapter.ViewHolder>() {

    /** What the rows ask of their screen. */
    interface Listener {
        fun searchHashtag(hashtag: String)
        fun setProgressState(isProgressing: Boolean)
        fun editWallMessage(wallMessage: WallMessage)
        fun updateAttachmentVisibility(visible: Boolean)
    }

    class DiffCallback(private val oldItems: List<ThreadItem>, private val newItems: List<ThreadItem>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].wallMessage.id == newItems[newItemPosition].wallMessage.id
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            // Only the shown name and text count, so a change elsewhere in a message doesn't
            // rebind its row.
            return old.diplayName == new.diplayName && old.copyText() == new.copyText()
        }
    }

    class ViewHolder(root: View, val author: TextView, val text: TextView) : RecyclerView.ViewHolder(root)

    val items: MutableList<ThreadItem> = mutableListOf()

    /**
     * The type comes from position alone, so whatever item is first is drawn with the post layout.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_POST else TYPE_COMMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = if (viewType == TYPE_POST) {
            WorkboardListItemThreadMainBinding.inflate(inflater, parent, false).root
        } else {
            WorkboardListItemThreadCommentBinding.inflate(inflater, parent, false).root
        }
        val author = TextView(parent.context)
        val text = TextView(parent.context)
        // Without a movement method, the text view doesn't pass taps on to the hashtag
        // ClickableSpans.
        text.movementMethod = LinkMovementMethod.getInstance()
        (root as ViewGroup).addView(author)
        root.addView(text)
        return ViewHolder(root, author, text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The item is given its row index on every bind, not only when it is first shown.
        item.updatePosition(position)
        holder.author.text = item.diplayName
        holder.text.text = withHashtags(item.copyText())
        // Rows that don't qualify get null, which clears a long press that a recycled holder may
        // still carry.
        holder.itemView.setOnLongClickListener(if (position == 0 && !item.isReadOnly() && item.canEdit()) {
            View.OnLongClickListener {
                listener.editWallMessage(item.wallMessage)
                true
            }
        } else null)
    }

    override fun getItemCount(): Int = items.size

    /** Each "#word" of text becomes a link that searches for "#word". */
    private fun withHashtags(text: String): CharSequence {
        val spannable = SpannableString(text)
        // The pattern matches "#" followed by one or more letters, digits or underscores of any
        // script, so a lone "#" isn't matched. In "see #team_1, ok" the match is "#team_1" with
        // range 4..10, so the span runs from 4 to 11, since setSpan's end is exclusive.
        HASHTAG.findAll(text).forEach { match ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.searchHashtag(match.value)
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    companion object {
        const val TYPE_POST = 0
        const val TYPE_COMMENT = 1
        private val HASHTAG = Regex("#[\\p{L}\\p{N}_]+")
    }
}
