/*
 * Item view model for one task assignee row: bindUser copies the done, writer and status flags
 * from a TaskAssigneeItem, and renderUser uses them to add the done subtitle and enabled state on
 * top of the base rendering.
 */
package com.jalroro.kakaowork.ui.task.detail

import app.main.core.ui.task.detail.TaskAssigneeItem
import app.main.core.ui.user.dept.item.DeptUserItem
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.task.TaskStatus
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel

class TaskAssigneeViewModel : UserItemViewModel(false) {
    var isDone = false
    var isWriter = false
    var taskStatus: TaskStatus? = null

    override fun bindUser(item: DeptUserItem?) {
        super.bindUser(item)
        if (item is TaskAssigneeItem) {
            isDone = item.isDone
            isWriter = item.isWriter
            taskStatus = item.taskStatus
            // The writer label is always posted, but it is made visible only for the task's
            // writer.
            isVisible.postValue(isWriter)
            statusText.postValue(getString(R.string.task_detail_writer))
        }
    }

    override fun renderUser(user: User, space: Space) {
        super.renderUser(user, space)
        if (isDone) subtitle.postValue(getString(R.string.task_detail_status_done))
        // A null status leaves enabled as the base class set it.
        taskStatus?.let { enabled.postValue(it == TaskStatus.CLOSED) }
    }
}
