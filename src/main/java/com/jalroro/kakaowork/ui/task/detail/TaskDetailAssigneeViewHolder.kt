/*
 * Binds one assignee row of the task detail list through its own TaskAssigneeViewModel, taken from
 * Koin in the shared ViewModelStore under a qualifier built from this holder's item view, so rows
 * don't share a model. The holder acts as lifecycle owner for the binding and for the model's
 * changes, and bind decides per item whether the row offers long-click actions.
 */
package com.jalroro.kakaowork.ui.task.detail

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import app.module.main.databinding.ItemDeptUserBinding
import app.module.main.ui.task.detail.AssigneeChangeObserver
import app.module.main.ui.task.detail.AssigneeItemLongClickListener
import app.module.main.ui.task.detail.AssigneeLongClickListener
import app.module.main.ui.task.detail.TaskAssigneeItem
import app.module.main.ui.task.detail.TaskDetailItem
import app.module.main.ui.task.detail.TaskDetailListener
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.qualifier.named

class TaskDetailAssigneeViewHolder(
    viewModelStore: ViewModelStore,
    private val dataBinding: ItemDeptUserBinding,
    private val listener: TaskDetailListener
) : TaskDetailViewHolder(dataBinding.root) {

    /**
     * The qualifier is itemView.toString(), so the model is keyed to this particular view object
     * within the store.
     */
    private val viewModel: TaskAssigneeViewModel = getKoin().getViewModel(
        ViewModelParameter(
            TaskAssigneeViewModel::class,
            named(itemView.toString()),
            null,
            viewModelStore = viewModelStore
        )
    )

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this

        viewModel.changes.observe(this, AssigneeChangeObserver(this))
        dataBinding.root.setOnLongClickListener(AssigneeLongClickListener(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The else branch must clear isLongClickable because the listener set in init stays attached;
     * on a recycled row, setOnLongClickListener in the host branch sets the flag back to true.
     */
    override fun bind(item: TaskDetailItem) {
        if (item is TaskAssigneeItem) {
            viewModel.bind(item)
            // only the task host may act on assignees other than the host
            if (item.isHost && !item.isAssigneeHost) {
                itemView.setOnLongClickListener(AssigneeItemLongClickListener(this, listener, item))
            } else {
                itemView.isLongClickable = false
            }
        }
    }

    override fun getObservers(): List<LifecycleObserver> {
        return listOf(viewModel)
    }
}
