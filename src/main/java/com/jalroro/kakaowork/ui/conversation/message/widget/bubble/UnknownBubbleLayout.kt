/*
 * Bubble with two alternative bodies chosen by isUnknown. setText picks a head or tail background
 * by sender and position and inflates a themed layout into itself. It then shows either the
 * unknown-message section with its update button or the decrypt-failed text.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

class UnknownBubbleLayout : BubbleLayout {

    constructor(context: Context) : super(context, null, 0) {
        orientation = VERTICAL
    }

    /**
     * isHead and isMe choose among four backgrounds; isMe also picks the text style the layout is
     * inflated with.
     */
    fun setText(
        isMe: Boolean,
        isHead: Boolean,
        isUnknown: Boolean,
        listener: MessageItemListener?,
        maxWidth: Int
    ) {
        if (isHead) {
            if (isMe) {
                setBackgroundResource(R.drawable.bg_message_me_head)
            } else {
                setBackgroundResource(R.drawable.bg_message_other_head)
            }
        } else {
            if (isMe) {
                setBackgroundResource(R.drawable.bg_message_me_tail)
            } else {
                setBackgroundResource(R.drawable.bg_message_other_tail)
            }
        }
        val theme = if (isMe) {
            R.style.Message_Text_Me
        } else {
            R.style.Message_Text_Other
        }

        // Wrapping the context applies the Me or Other text style to the views inflated from the
        // layout.
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, theme))
        // With this as the root, the layout is attached here and the returned view is this layout
        // itself.
        val rootView = inflater.inflate(R.layout.unknown_bubble_layout, this)

        // All views of the inflated layout are required
        val updateButton = rootView.findViewById<AppCompatButton>(R.id.btn_update)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_update))
        val unknownLayout = rootView.findViewById<LinearLayout>(R.id.ll_unknown_message_layout)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ll_unknown_message_layout))
        val decryptFailedMessage = rootView.findViewById<TextView>(R.id.tv_decrypt_failed_message)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_decrypt_failed_message))
        // These two views are only checked to exist; nothing here changes them.
        rootView.findViewById<TextView>(R.id.tv_unknown_desc)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_unknown_desc))
        rootView.findViewById<TextView>(R.id.tv_unknown_title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_unknown_title))

        // Exactly one of the two sections is visible: isUnknown true shows the unknown layout, and
        // false shows the decrypt-failed text.
        decryptFailedMessage.visibility = if (!isUnknown) View.VISIBLE else View.GONE
        unknownLayout.visibility = if (isUnknown) View.VISIBLE else View.GONE

        if (isUnknown) {
            // Zero or negative keeps the inflated width. For example, maxWidth 600 fixes the
            // section at 600 px wide with a wrapping height.
            if (maxWidth > 0) {
                val requiredWidth = maxWidth
                unknownLayout.layoutParams =
                    LinearLayout.LayoutParams(requiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The update button is wired only in the unknown case, and a null listener makes the
            // tap do nothing.
            updateButton.setOnClickListener { listener?.onClickUpdate() }
        }
    }
}
