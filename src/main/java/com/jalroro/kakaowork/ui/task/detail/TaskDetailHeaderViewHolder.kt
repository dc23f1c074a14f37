/*
 * Shows the task's header row: its text with clickable URLs, phone numbers and email addresses,
 * the linked conversation and the due time. bind fills these from a TaskHeaderItem, and the
 * closed, host and other cases decide what is visible and whether the text can be edited. For
 * hosts the shared HeaderTextWatcher and a touch listener are attached. onBackPressed, called by
 * the TaskEditText, ends editing by dropping focus, re-rendering the links and notifying the
 * listener.
 */
package com.jalroro.kakaowork.ui.task.detail

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.widget.TaskEditText
import app.module.main.databinding.TaskDetailHeaderBinding
import app.module.main.ui.task.detail.ConversationClickListener
import app.module.main.ui.task.detail.DueTimeClickListener
import app.module.main.ui.task.detail.HeaderClickListener
import app.module.main.ui.task.detail.HeaderItemClickListener
import app.module.main.ui.task.detail.HeaderTextWatcher
import app.module.main.ui.task.detail.HeaderTouchListener
import app.module.main.ui.task.detail.TaskDetailItem
import app.module.main.ui.task.detail.TaskDetailListener
import app.module.main.ui.task.detail.TaskHeaderItem
import app.module.main.util.ConversationTextUtils
import app.module.main.util.DateFormatSpec
import app.module.main.util.markdown.MarkdownRenderer

class TaskDetailHeaderViewHolder(
    private val dataBinding: TaskDetailHeaderBinding,
    private val listener: TaskDetailListener
) : TaskDetailViewHolder(dataBinding.root), TaskEditText.OnBackPressListener {
    /**
     * Display cap in characters; bind cuts longer task text and adds an ellipsis.
     */
    private val maxTextLength = 995

    /**
     * A single watcher instance is kept so bind can remove it before every rebind and add it back
     * only for hosts, which keeps it from stacking or firing on programmatic text.
     */
    private val textWatcher = HeaderTextWatcher(this)

    init {
        dataBinding.tvTaskText.setOnBackPressListener(this)
        dataBinding.tvTaskText.setOnClickListener(HeaderClickListener(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Turning focusability off after clearFocus keeps the field from taking focus again until it
     * is re-enabled; the current text is then re-rendered with links before onTextEditFinished
     * runs.
     */
    override fun onBackPressed() {
        dataBinding.tvTaskText.apply {
            clearFocus()

            isFocusable = false
            isFocusableInTouchMode = false

            setLinkedText(text.toString(), listener, true)
            listener.onTextEditFinished()
        }
    }

    override fun bind(item: TaskDetailItem) {
        if (item !is TaskHeaderItem) return

        with(dataBinding) {
            // Example: a 1,200-character text becomes its first 995 characters plus "..." for 998
            // in all, while text of 995 or fewer characters is shown unchanged.
            val text = with(item.text) {
                // 995자 넘어가면 더보기 추가
                return@with if (length > maxTextLength) substring(0, maxTextLength) + "..." else this
            }

            // The watcher is detached before setText so loading the item's text is not reported as
            // a user edit.
            tvTaskText.removeTextChangedListener(textWatcher)
            tvTaskText.setText(text, TextView.BufferType.EDITABLE)

            setLinkedText(tvTaskText.text.toString(), listener, true)

            val conversation = item.conversation
            if (conversation == null) {
                itemConversation.root.visibility = View.GONE
                conversationDivider.visibility = View.GONE
            } else {
                itemConversation.root.visibility = View.VISIBLE
                conversationDivider.visibility = View.VISIBLE
                itemConversation.conversationName.text = ConversationTextUtils.title(
                    conversation,
                    itemView.context
                )

                itemConversation.root.setOnClickListener(ConversationClickListener(this@TaskDetailHeaderViewHolder))
            }

            val dueTime = item.dueTime
            // With no due time the placeholder depends on state: closed tasks and non-hosts see
            // the no-due-time string, and only the host of an open task is prompted to set one.
            val dueTimeStr = if (dueTime == null) {
                val defaultDescId = when {
                    item.isClose -> R.string.task_no_due_time
                    item.isHost -> R.string.task_set_due_time
                    else -> R.string.task_no_due_time
                }
                itemDueTime.root.context.getString(defaultDescId)
            } else DateFormatSpec.TaskDueDate(dueTime).format()
            val style = if (item.dueTime == null) R.style.S16Alpha03 else R.style.S16Primary
            itemDueTime.dueTimeText.setTextAppearance(style)
            itemDueTime.dueTimeText.text = dueTimeStr

            // Closed is checked before host, so the host of a closed task also loses the due-time
            // area and text editing.
            if (item.isClose) {
                dueTimeArea.visibility = View.GONE
                itemDueTime.root.isClickable = false
                itemDueTime.dueTimeIcon.visibility = View.GONE
                tvTaskText.isEnabled = false
            } else if (item.isHost) {
                dueTimeArea.visibility = View.VISIBLE
                itemDueTime.dueTimeIcon.visibility = View.VISIBLE
                dueTimeArea.setOnClickListener(DueTimeClickListener(this@TaskDetailHeaderViewHolder))
                itemDueTime.root.setOnClickListener(HeaderItemClickListener(this@TaskDetailHeaderViewHolder, item))

                tvTaskText.isEnabled = true
                tvTaskText.setOnTouchListener(HeaderTouchListener(this@TaskDetailHeaderViewHolder))
                tvTaskText.addTextChangedListener(textWatcher)
            } else {
                dueTimeArea.visibility = View.GONE
                itemDueTime.dueTimeIcon.visibility = View.GONE
                tvTaskText.isEnabled = false
            }
        }
    }

    override fun getObservers(): List<LifecycleObserver> {
        return emptyList()
    }

    /**
     * With focusable true, MarkdownRenderer renders URL and phone-number types with a callback to
     * listener.onTextChanged, emails are left to autoLinkMask, and LinkMovementMethod makes the
     * spans clickable in the link color. With false, plain text is set.
     */
    fun setLinkedText(text: String, listener: TaskDetailListener, focusable: Boolean) {
        if (focusable) dataBinding.tvTaskText.apply {
            setText(
                MarkdownRenderer(context, text, {
                    listener.onTextChanged(it)
                }).render(listOf(MarkdownType.URL, MarkdownType.PHONE_NUMBER)),
                TextView.BufferType.EDITABLE
            )
            autoLinkMask = Linkify.EMAIL_ADDRESSES
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(ContextCompat.getColor(context, R.color.link_color))
        }
        else dataBinding.tvTaskText.setText(text, TextView.BufferType.EDITABLE)
    }
}
