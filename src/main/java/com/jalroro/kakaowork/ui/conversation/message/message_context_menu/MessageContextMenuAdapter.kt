/*
 * Shows a list of MessageContextMenu entries, each row being either a divider or an icon-and-label
 * item. onCreateViewHolder builds the row's view bindings by hand from the inflated layout.
 * onBindViewHolder chooses the row's look from its entry, and enabled entries forward clicks to
 * onItemClick together with the tapped view.
 */
package com.jalroro.kakaowork.ui.conversation.message.message_context_menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ListItemSetIconBinding
import com.jalroro.kakaowork.databinding.MessageContextMenuItemBinding

class MessageContextMenuAdapter(
    val list: List<MessageContextMenu>,
    val onItemClick: (MessageContextMenu, View) -> Unit
): RecyclerView.Adapter<MessageContextMenuAdapter.ContextItemViewHolder>(){

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the row binding plus direct references to its label and icon, so binding avoids
     * repeated lookups.
     */
    class ContextItemViewHolder(
        val viewBinding: MessageContextMenuItemBinding,
        val onItemClick: (MessageContextMenu, View) -> Unit
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        val name: TextView = viewBinding.itemSetIconLayout.tvName
        val icon: AppCompatImageView = viewBinding.itemSetIconLayout.ivIcon
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContextItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.message_context_menu_item, parent, false)

        // Looks up a required child view and fails the same way a generated view binding does
        fun <T : View> requireChild(root: View, id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val divider = requireChild<View>(view, R.id.divider)
        val itemSetIconView = requireChild<View>(view, R.id.item_set_icon_layout)
        val ivIcon = requireChild<AppCompatImageView>(itemSetIconView, R.id.iv_icon)
        val tvName = requireChild<TextView>(itemSetIconView, R.id.tv_name)
        // The casts require the row root to be a ConstraintLayout and the item root a
        // LinearLayout, otherwise a ClassCastException is thrown.
        val itemSetIconLayout = ListItemSetIconBinding(itemSetIconView as LinearLayout, ivIcon, tvName)
        val viewBinding = MessageContextMenuItemBinding(view as ConstraintLayout, divider, itemSetIconLayout)
        return ContextItemViewHolder(viewBinding, this.onItemClick)
    }

    override fun onBindViewHolder(
        holder: ContextItemViewHolder,
        position: Int
    ) {
        val item = list[position]
        val viewBinding = holder.viewBinding

        // An entry whose label is the divider string is drawn as a bare divider, and its icon,
        // text and handler are ignored.
        if (item.strResId == R.string.message_context_menu_divider) {
            viewBinding.divider.visibility = View.VISIBLE
            viewBinding.itemSetIconLayout.root.visibility = View.GONE
        } else {
            viewBinding.divider.visibility = View.GONE
            viewBinding.itemSetIconLayout.root.visibility = View.VISIBLE
            // Only position 0 gets the rounded background. For [Copy, divider, Delete], Copy is
            // rounded and Delete gets bg_elevated. Both branches set a background because recycled
            // rows keep the previous one.
            if (position == 0) {
                viewBinding.itemSetIconLayout.root.setBackgroundResource(R.drawable.bg_bottomsheet_radius)
            } else {
                viewBinding.itemSetIconLayout.root.setBackgroundResource(R.color.bg_elevated)
            }

            // An id of zero or less falls back to transparent, so a recycled row never shows an
            // earlier entry's icon.
            val imgResId = if (item.imgResId > 0)  item.imgResId else android.R.color.transparent
            val strStyleRes = if (item.enabled) R.style.S16Primary else R.style.S16Alpha03
            with(holder) {
                icon.isEnabled = item.enabled
                icon.setImageResource(imgResId)
                with(name) {
                    setText(item.strResId)
                    setTextAppearance(strStyleRes)
                }
                if (item.enabled) {
                    viewBinding.itemSetIconLayout.root.setOnClickListener {
                        // Resolves to the holder's onItemClick, which is the same function the
                        // adapter was given.
                        onItemClick(item, it)
                    }
                } else {
                    // Clearing the listener matters because a recycled row may still hold the
                    // listener from an enabled entry.
                    viewBinding.itemSetIconLayout.root.setOnClickListener(null)
                }
            }

        }

    }

}
