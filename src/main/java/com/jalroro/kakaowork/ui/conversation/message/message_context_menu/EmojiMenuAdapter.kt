/*
 * Supplies a single header row of eight animated emoji reactions for a RecyclerView. All the work
 * happens in onCreateViewHolder: each ImageView's tag names its emoji, is used to load the
 * matching animated drawable, and is passed to onClickReaction when that view is tapped. Binding
 * adds nothing because the row's content never changes.
 */
package com.jalroro.kakaowork.ui.conversation.message.message_context_menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.EmojiUtil

class EmojiMenuAdapter(
    val onClickReaction : (emoji:String)->Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class EmojiHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The whole emoji strip is one row, so the list always has exactly one item.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.message_context_menu_header, parent, false)

        // Looks up a required child view and fails the same way a generated view binding does
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Checked only so a missing container fails at inflation like the other required views.
        requireChild<LinearLayout>(R.id.emoji_layout)
        val tvAngry = requireChild<ImageView>(R.id.tv_angry)
        val tvAstonish = requireChild<ImageView>(R.id.tv_astonish)
        val tvClap = requireChild<ImageView>(R.id.tv_clap)
        val tvCry = requireChild<ImageView>(R.id.tv_cry)
        val tvHeart = requireChild<ImageView>(R.id.tv_heart)
        val tvLol = requireChild<ImageView>(R.id.tv_lol)
        val tvOk = requireChild<ImageView>(R.id.tv_ok)
        val tvThumbs = requireChild<ImageView>(R.id.tv_thumbs)
        val layout = view as LinearLayout

        // This order sets the order in which the drawables are loaded and started.
        val imageViews = arrayListOf(
            tvThumbs, tvOk, tvClap, tvHeart, tvLol, tvAstonish, tvAngry, tvCry
        )
        imageViews.forEach {
            // The layout must give every emoji view a tag, or the non-null assertion throws here;
            // the same string selects the drawable and is the value reported on click.
            val tag = it.tag!!.toString()
            val drawable = EmojiUtil.findApngDrawable(it.context, tag)
            // The drawable is configured and started before being attached to the view.
            drawable.setLoopLimit(0)
            drawable.start()
            it.setImageDrawable(drawable)
            it.setOnClickListener {
                onClickReaction(tag)
            }
        }
        return EmojiHeaderViewHolder(layout)
    }

    /**
     * Every view was set up at creation, so binding has nothing to change.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EmojiHeaderViewHolder
    }
}
