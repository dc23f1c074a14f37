package com.kakao.agit.event

import com.kakao.agit.model.WorkboardTaskStatusType
import io.reactivex.subjects.PublishSubject

/** What one workboard screen tells those open behind it. */
object AppEventHub {
    /** A task (its post's id) whose status was set: the task list shows that status's tab. */
    @JvmStatic
    val pushTaskStatus: PublishSubject<Pair<Long, WorkboardTaskStatusType>> = PublishSubject.create()
}
