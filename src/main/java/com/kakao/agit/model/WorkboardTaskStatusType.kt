/*
 * Task statuses with titles and the numeric codes shared with WorkboardTaskCategory.
 */
package com.kakao.agit.model

import com.jalroro.kakaowork.R

enum class WorkboardTaskStatusType(var taskTitleResId: Int, var taskStatus: Int) {
    REQUESTED(R.string.workboard_label_task_requested, 0),
    APPROVED(R.string.workboard_label_task_approve, 3),
    DOING(R.string.workboard_label_task_doing, 1),
    DONE(R.string.workboard_label_task_done, 2);
    companion object {
        fun convertToType(taskStatus: Int): WorkboardTaskStatusType {
            // Unknown codes fall back to REQUESTED, so 7 or -1 gives REQUESTED, while 3 gives
            // APPROVED.
            return values().firstOrNull { it.taskStatus == taskStatus } ?: REQUESTED
        }
    }
}
