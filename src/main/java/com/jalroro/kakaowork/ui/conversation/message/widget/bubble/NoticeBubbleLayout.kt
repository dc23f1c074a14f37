/*
 * Builds a notice bubble from a message: a fixed title, the message body and a trailing check
 * label, stacked as children of this layout. setNotice picks the background first. Only when the
 * message text is non-null does it add the three text views and wire the click and long-click
 * handlers to the listener. A deleted source replaces the body with a greyed placeholder and icon,
 * and turns the click into a toast instead of navigation.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType.Companion.toSizeInBubble
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.widget.EllipsizeTextView
import com.jalroro.kakaowork.common.util.showToast

class NoticeBubbleLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BubbleLayout(context, attrs, defStyleAttr) {

    /**
     * Appends views on each call rather than replacing them, so it expects a layout that has not
     * been filled yet.
     */
    fun setNotice(
        message: BaseMessage,
        isActingDeptAdmin: Boolean,
        fontSizeType: ConvoFontSizeType,
        listener: MessageItemListener
    ) {
        setBackground(isActingDeptAdmin)
        val content = message.text
        // A null text leaves the bubble with only its background: no children and no handlers are
        // added.
        if (content != null) {
            addView(
                AppCompatTextView(
                    ContextThemeWrapper(context, R.style.Message_Text_Title),
                    null
                ).also {
                    it.text = context.getText(R.string.notice)
                }
            )
            // isSourceDeleted is nullable; null counts as not deleted.
            val isDeleted = message.isSourceDeleted == true
            val textView =
                EllipsizeTextView(ContextThemeWrapper(context, R.style.Message_Text_Content), null).apply{
                    if (isDeleted) {
                        this.textSize = fontSizeType.toSizeInBubble()
                        text = context.getString(R.string.deleted_message)
                        ContextCompat.getDrawable(context, R.drawable.ic_chat_deleted)?.let { drawable ->
                            val px = (5f * Resources.getSystem().displayMetrics.density).toInt()
                            // Bounds must be set before setCompoundDrawablesRelative, which draws
                            // the drawable at its current bounds.
                            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                            setCompoundDrawablesRelative(drawable, null, null, null)
                            setCompoundDrawablePadding(px)
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.alphaL2))
                    } else {
                        this.textSize = fontSizeType.toSizeInBubble()
                        // Only URL and phone-number markdown are requested. Link taps go to
                        // onClickLink with the bubble's context, and mention taps go to
                        // onClickMention.
                        text = MarkdownTextBuilder(
                            context,
                            content,
                            { url -> listener.onClickLink(this@NoticeBubbleLayout.context, url, true) },
                            { view, userId -> listener.onClickMention(userId, view) }
                        ).build(listOf(MarkdownType.URL, MarkdownType.PHONE_NUMBER))

                        autoLinkMask = (android.text.util.Linkify.EMAIL_ADDRESSES)
                        // LinkMovementMethod is what lets taps reach the clickable spans in the
                        // built text.
                        setMovementMethod(LinkMovementMethod.getInstance())
                        this.setLinkTextColor(ContextCompat.getColor(context, R.color.link_color))
                    }
                }
            addView(textView)

            addView(
                AppCompatTextView(
                    ContextThemeWrapper(context, R.style.Message_Text_ViewAll),
                    null
                ).also {
                    it.text = context.getText(R.string.check)
                }
            )
            setOnClickListener {
                if (message.isSourceDeleted == true) {
                    context.showToast(R.string.message_peroid_expiration_warning, Toast.LENGTH_SHORT)
                } else {
                    // Falls back to the message's own id when it has no sourceMsgId.
                    listener.onGotoSnapshot(message.sourceMsgId ?: message.id, true)
                }
            }
            setOnLongClickListener {
                listener.onLongClick(message)
                return@setOnLongClickListener true
            }
        }
    }

    private fun setBackground(isActingDeptAdmin: Boolean) {
        if (isActingDeptAdmin) {
            setBackgroundResource(R.drawable.bg_message_me_white_tail)
        } else {
            setBackgroundResource(R.drawable.bg_message_other_tail)
        }
    }
}
