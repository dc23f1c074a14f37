/*
 * Common base for task detail rows, giving them lifecycle-aware binding of TaskDetailItem.
 */
package com.jalroro.kakaowork.ui.task.detail

import android.view.View
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import app.module.main.ui.task.detail.TaskDetailItem

abstract class TaskDetailViewHolder(view: View) : LifecycleViewHolder<TaskDetailItem>(view)
