/*
 * Builds the post editor as a list whose rows depend on the view model's content: an optional
 * header, the shared editor view, then section rows for a task, an event or a poll. Row types and
 * counts are worked out from the position on each call, with sectionStart() marking where the
 * section begins. Section rows are rebuilt from scratch on every bind, their inputs write straight
 * into the content's observable fields, and member or colour picks are handed to the listener.
 */
package com.kakao.agit.adapter.write

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardWriteEditLayoutBinding
import com.kakao.agit.databinding.WorkboardWriteEventContentLayoutBinding
import com.kakao.agit.databinding.WorkboardWritePollContentBottomBinding
import com.kakao.agit.databinding.WorkboardWritePollContentHeaderBinding
import com.kakao.agit.databinding.WorkboardWritePollContentLayoutBinding
import com.kakao.agit.databinding.WorkboardWriteTaskContentLayoutBinding
import com.kakao.agit.model.PickerUser
import com.kakao.agit.ui.KeyboardOverlayController
import com.kakao.agit.viewmodel.write.WriteContent
import com.kakao.agit.viewmodel.write.WriteViewModel

/**
 * The post editor's rows: the template's name (a header, when the post was started from a template), the text
 * editor, then the section: a task's assignees, an event's title, colour and attendants, or a poll's title, its
 * items and a row that adds an item.
 */
class WriteAdapter(
    val viewModel: WriteViewModel,
    private val editorBinding: WorkboardWriteEditLayoutBinding,
    private val keyboardOverlayController: KeyboardOverlayController,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the section rows ask of the screen: members picked, a colour picked. */
    interface Listener {
        fun onPickMembers(viewModel: WriteContent, pickerUserList: List<PickerUser>)
        fun onAssigneesPicked(selectedList: List<PickerUser>)
        fun onAttendantsPicked(selectedList: List<PickerUser>)
        fun onPickColor(viewModel: WriteContent.EventContent)
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Text already in the editor is kept; the view model's message fills the editor only when it
     * is empty.
     */
    init {
        // an edited post opens with its text
        if (editorBinding.tvContent.text.isEmpty() && !viewModel.message.get().isNullOrEmpty()) {
            editorBinding.tvContent.setText(viewModel.message.get())
        }
    }

    /** The section changed as a whole: every row is laid out again. */
    fun notifyContentChanged() {
        notifyDataSetChanged()
    }

    /**
     * This is the index of the first section row, with the editor just before it. With a header,
     * the rows are header 0, editor 1 and the section from 2; without one, the editor is 0 and the
     * section starts at 1.
     */
    private fun sectionStart(): Int = if (viewModel.hasHeaderItem()) 2 else 1

    override fun getItemCount(): Int {
        val content = viewModel.contentViewModel
        // A poll needs its items plus a title row and an add row, so 3 items make 5 rows, and with
        // a header the total is 2 + 5 = 7. Other content adds no section.
        val sectionRows = when (content) {
            is WriteContent.PollContent -> content.itemCount() + 2
            is WriteContent.TaskContent, is WriteContent.EventContent -> 1
            else -> 0
        }
        return sectionStart() + sectionRows
    }

    override fun getItemViewType(position: Int): Int {
        if (viewModel.hasHeaderItem() && position == 0) return HEADER
        if (position == sectionStart() - 1) return EDITOR
        val content = viewModel.contentViewModel
        val index = position - sectionStart()
        // index counts from the section start. For a poll with a header and 3 items, position 2 is
        // POLL_HEADER, positions 3 to 5 are POLL_ITEM and position 6 is POLL_BOTTOM.
        return when (content) {
            is WriteContent.TaskContent -> TASK
            is WriteContent.EventContent -> EVENT
            is WriteContent.PollContent -> when (index) {
                0 -> POLL_HEADER
                content.itemCount() + 1 -> POLL_BOTTOM
                else -> POLL_ITEM
            }
            else -> EDITOR
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root: ViewGroup = when (viewType) {
            EDITOR -> {
                // There is only one editor view, and a view can have just one parent, so it is
                // taken off any earlier parent before a new holder gets it.
                val editor = editorBinding.root
                (editor.parent as? ViewGroup)?.removeView(editor)
                return Holder(editor)
            }
            TASK -> WorkboardWriteTaskContentLayoutBinding.inflate(inflater, parent, false).root as ViewGroup
            EVENT -> WorkboardWriteEventContentLayoutBinding.inflate(inflater, parent, false).root as ViewGroup
            POLL_HEADER -> WorkboardWritePollContentHeaderBinding.inflate(inflater, parent, false).root as ViewGroup
            POLL_ITEM -> WorkboardWritePollContentLayoutBinding.inflate(inflater, parent, false).root as ViewGroup
            POLL_BOTTOM -> WorkboardWritePollContentBottomBinding.inflate(inflater, parent, false).root as ViewGroup
            else -> LinearLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        return Holder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val root = holder.itemView as? ViewGroup ?: return
        val viewType = getItemViewType(position)
        // The editor row is never rebound, because its state lives in the shared binding.
        if (viewType == EDITOR) return
        // Every bind clears the row, inflated children included, and adds fresh views, so nothing
        // from a recycled row's last position stays.
        root.removeAllViews()
        val context = root.context
        val content = viewModel.contentViewModel
        when {
            viewType == HEADER -> root.addView(TextView(context).apply { text = content.template?.name })
            content is WriteContent.TaskContent -> root.addView(membersRow(root, content, content.assignees))
            content is WriteContent.EventContent -> {
                root.addView(field(root, content.title))
                root.addView(TextView(context).apply {
                    // The low 24 bits are shown as six hex digits with alpha dropped, so
                    // 0xFF3366CC shows as "#3366CC".
                    text = String.format("#%06X", content.color and 0xFFFFFF)
                    setOnClickListener { listener.onPickColor(content) }
                })
                root.addView(membersRow(root, content, content.attendants))
            }
            content is WriteContent.PollContent -> when (viewType) {
                POLL_HEADER -> root.addView(field(root, content.title))
                // Items start one row after the poll title: with sectionStart 2, position 3 is
                // items[0]. An item whose text field is null gets an empty row.
                POLL_ITEM -> content.items[position - sectionStart() - 1].text?.let { root.addView(field(root, it)) }
                POLL_BOTTOM -> root.addView(TextView(context).apply {
                    text = "+"
                    setOnClickListener {
                        content.addItem()
                        // The new item is last: with a header and 4 items after the add, it lands
                        // at 2 + 4 = 6, just above the add row, which moves to 7.
                        notifyItemInserted(sectionStart() + content.itemCount())
                    }
                })
            }
        }
    }

    private fun membersRow(root: ViewGroup, content: WriteContent, members: List<PickerUser>?): View =
        TextView(root.context).apply {
            // Names are joined with ", ", falling back to agitId and then to an empty string; a
            // null list shows nothing.
            text = members.orEmpty().joinToString { it.displayName ?: it.agitId ?: "" }
            setOnClickListener {
                // The keyboard is closed before the listener is told.
                keyboardOverlayController.hideSoftInput()
                listener.onPickMembers(content, members.orEmpty())
            }
        }

    /** An input bound both ways to [value]. */
    private fun field(root: ViewGroup, value: ObservableField<String>): View =
        EditText(root.context).apply {
            // value is read once when the field is built; after that, each change typed into the
            // field is written into it.
            setText(value.get())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    value.set(s?.toString())
                }
            })
        }

    companion object {
        private const val HEADER = 0
        private const val EDITOR = 1
        private const val TASK = 2
        private const val EVENT = 3
        private const val POLL_HEADER = 4
        private const val POLL_ITEM = 5
        private const val POLL_BOTTOM = 6
    }
}
