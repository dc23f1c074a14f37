/*
 * Backs the empty-state row of the task list. The EmptyViewModel comes from the given
 * ViewModelStore under a qualifier derived from itemView. The lambda handed along picks its image
 * and text by status: OPENED uses the completed guide image with the all-done text, and any other
 * status uses the null guide image with the done-empty text. The binding and the holder's
 * lifecycle are wired once in init, while bind only makes the row visible.
 */
package com.jalroro.kakaowork.ui.task.list

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import base.app.core.databinding.TaskEmptyBinding
import base.app.core.ui.task.list.TaskEmptyItem
import base.extension.common.getViewModel
import base.support.view.holder.ViewHolderQualifiers
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.task.TaskStatus
import com.jalroro.kakaowork.ui.empty.EmptyViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import r.b.b.a.c_2

class TaskEmptyViewHolder(dataBinding: TaskEmptyBinding, viewModelStore: ViewModelStore, status: TaskStatus) :
    LifecycleViewHolder(dataBinding.root) {
    val viewModel: EmptyViewModel = getViewModel(
        c_2(EmptyViewModel::class, ViewHolderQualifiers.qualifierOf(itemView), {
            if (status == TaskStatus.OPENED) {
                l.g0.y.b.y0.m.k1.c_2.w1(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_guide_completed),
                    itemView.context.getString(R.string.task_badge_all_done_txt),
                    null,
                    null,
                    null
                )
            } else {
                l.g0.y.b.y0.m.k1.c_2.w1(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_guide_null_2),
                    itemView.context.getString(R.string.task_done_empty_txt),
                    null,
                    null,
                    null
                )
            }
        }, null, viewModelStore)
    )

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
    }

    /**
     * Exposed to LifecycleViewHolder; a new list is built on each read, but it always holds the
     * same viewModel instance.
     */
    override val observers: List<LifecycleObserver>
        get() = listOf(viewModel)

    override fun bind(item: Any) {
        // The cast throws ClassCastException if any other item type reaches this holder; beyond
        // that, the item's fields are not read.
        val task = item as TaskEmptyItem
        viewModel.visible = true
    }
}
