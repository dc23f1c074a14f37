/*
 * Selects a task list, either a group's tasks keyed by groupId or MyTask, each with a title.
 */
package com.kakao.agit.model

import com.jalroro.kakaowork.R
import java.io.Serializable

sealed class WorkboardTaskContentType(val titleResId: Int): Serializable {
    data class GroupTask(val groupId: Long): WorkboardTaskContentType(R.string.workboard_title_group_task)
    object MyTask: WorkboardTaskContentType(R.string.workboard_title_my_task)
}
