package com.kakao.agit.viewmodel.task

import com.kakao.agit.model.WorkboardTaskCategory
import com.kakao.agit.model.WorkboardTaskContentType
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.viewmodel.post.PostPagingViewModel

/** The tasks of one status ([category]; ALL: every status), the user's own or a board's ([contentType]). */
class TaskListViewModel(
    private val category: WorkboardTaskCategory,
    private val contentType: WorkboardTaskContentType,
) : PostPagingViewModel() {
    override fun firstPage(query: String) = category.taskStatus.takeIf { it >= 0 }.let { status ->
        when (contentType) {
            is WorkboardTaskContentType.GroupTask -> AgitRetrofit.feedsApi.getGroupTasks(contentType.groupId, status)
            WorkboardTaskContentType.MyTask -> AgitRetrofit.feedsApi.getMyTasks(status)
        }
    }
}
