/*
 * Task filter categories, each with a title, a numeric task status and an empty-list message.
 */
package com.kakao.agit.model

import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

enum class WorkboardTaskCategory(val taskTitleResId: Int, val taskStatus: Int,
                                 @StringRes val emptyViewTextRes: Int = R.string.workboard_no_task_request) {
    /**
     * ALL uses status -1, which no WorkboardTaskStatusType has, so toTaskCategory reaches ALL only
     * as its fallback.
     */
    ALL(R.string.workboard_label_all, -1, R.string.workboard_no_task),
    REQUESTED(R.string.workboard_label_task_requested, 0, R.string.workboard_no_task_request),
    APPROVED(R.string.workboard_label_task_approve, 3, R.string.workboard_no_task_approve),
    DOING(R.string.workboard_label_task_doing, 1, R.string.workboard_no_task_progress),
    DONE(R.string.workboard_label_task_done, 2, R.string.workboard_no_task_complete);
}
