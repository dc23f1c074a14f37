/*
 * Renders one task row and keeps it consistent when views are recycled. bind hands the item to a
 * per-row TaskListItemViewModel, then sets selection, checkbox, title style and strike-through,
 * due-date visibility, icons and colours in both status branches, so little carries over from the
 * previously bound task. Checkbox clicks, row clicks and long presses go to the shared listener.
 * The assignee line is hidden on each bind until setAssigneeText receives a non-blank name.
 */
package com.jalroro.kakaowork.ui.task.list

import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleObserver
import base.app.core.databinding.TaskListItemBinding
import base.app.core.ui.task.list.AssigneeObserver
import base.app.core.ui.task.list.CheckClickListener
import base.app.core.ui.task.list.ItemClickListener
import base.app.core.ui.task.list.ItemLongClickListener
import base.app.core.ui.task.list.TaskListItem
import base.app.core.ui.task.list.TaskListItemListener
import base.app.core.util.DateFormatSpec
import base.extension.common.getViewModel
import base.support.view.holder.ViewHolderQualifiers
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.task.TaskStatus
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModelStore
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import r.b.b.a.c_2

class TaskListItemViewHolder(
    val binding: TaskListItemBinding,
    viewModelStore: AdapterViewModelStore,
    listener: TaskListItemListener
) : LifecycleViewHolder(binding.root) {
    /**
     * Looked up in the adapter's store under a qualifier derived from this itemView.
     */
    val viewModel: TaskListItemViewModel = getViewModel(
        c_2(TaskListItemViewModel::class, ViewHolderQualifiers.qualifierOf(itemView), null, null, viewModelStore)
    )
    override val observers: List<LifecycleObserver> = listOf(viewModel)

    companion object {
        const val DEFAULT_POSITION = 0
    }

    init {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Observed with the holder as owner, so names are delivered only while the holder's
        // lifecycle is active.
        viewModel.displayName.observe(this, AssigneeObserver(this))
        binding.taskCheckBox.setOnClickListener(CheckClickListener(this, listener))
        itemView.setOnClickListener(ItemClickListener(this, listener))
        itemView.setOnLongClickListener(ItemLongClickListener(this, listener))
    }

    override fun bind(item: Any) {
        val task = item as TaskListItem
        viewModel.setItem(task)

        // Selected only for open tasks past due: a CLOSED task that is also expired is not
        // selected.
        binding.root.isSelected = (task.status != TaskStatus.CLOSED) && task.expired
        binding.taskCheckBox.isChecked = task.status == TaskStatus.CLOSED
        val title: String = task.title
        binding.titleText.text = title
        if (task.status == TaskStatus.CLOSED) {
            TextViewCompat.setTextAppearance(binding.titleText, R.style.S16Alpha03)
            // OR sets and the inverted mask below clears only the strike-through bit, keeping the
            // other paint flags. This matters because the same TextView is reused for tasks of
            // either status.
            binding.titleText.paintFlags = binding.titleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            TextViewCompat.setTextAppearance(binding.titleText, R.style.S16Primary)
            binding.titleText.paintFlags = binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        val dueDate = task.dueDate
        // A null due date hides the line entirely instead of showing empty text.
        if (dueDate == null) {
            binding.dueDateText.visibility = View.GONE
        } else {
            binding.dueDateText.visibility = View.VISIBLE
            binding.dueDateText.text = DateFormatSpec.DueDateText(dueDate).format()
        }

        // Icons follow three cases: closed, open and expired, and open and on time; the zeros
        // leave the top, right and bottom drawables empty.
        if (task.status == TaskStatus.CLOSED) {
            binding.assigneeText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_todo_assignee_closed,
                0,
                0,
                0
            )
            binding.dueDateText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_todo_date_closed,
                0,
                0,
                0
            )
            TextViewCompat.setTextAppearance(binding.assigneeText, R.style.S13Tertiary)
            TextViewCompat.setTextAppearance(binding.dueDateText, R.style.S13Tertiary)
        } else {
            if (task.expired) {
                binding.assigneeText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_todo_assignee_expired,
                    0,
                    0,
                    0
                )
                binding.dueDateText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_todo_date_expired,
                    0,
                    0,
                    0
                )
                // Only the colour is set in this branch, so the rest of the text appearance stays
                // as the view last had it.
                binding.assigneeText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.error))
                binding.dueDateText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.error))
            } else {
                binding.assigneeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_todo_assignee, 0, 0, 0)
                binding.dueDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_todo_date, 0, 0, 0)
                TextViewCompat.setTextAppearance(binding.assigneeText, R.style.S13Accent)
                TextViewCompat.setTextAppearance(binding.dueDateText, R.style.S13Accent)
            }
        }

        // Clears any name left from the previous task; the row shows no assignee until
        // setAssigneeText is called again with a name.
        setAssigneeText(null)

        itemView.isLongClickable = task.longClickable
    }

    /**
     * Hides the line for null, empty or whitespace-only input: "  " gives GONE, while "A" shows A.
     */
    fun setAssigneeText(display: String?) {
        if (display != null && display.isNotBlank()) {
            binding.assigneeText.visibility = View.VISIBLE
            binding.assigneeText.text = display
        } else {
            binding.assigneeText.visibility = View.GONE
        }
    }
}
