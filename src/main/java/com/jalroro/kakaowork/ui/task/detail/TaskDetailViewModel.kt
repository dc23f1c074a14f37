/*
 * Loads one task with its conversation, turns it into the rows of the task detail list, and sends
 * due-time and text updates to TaskRepository. onCreate and updateDueTime both end in setTaskData,
 * which stores the task, posts the host flag and posts a list of one header item followed by one
 * item per assignee. Failures go to the single-event _error as a message plus a flag.
 */
package com.jalroro.kakaowork.ui.task.detail

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.task.Task
import com.jalroro.kakaowork.domain.model.task.TaskStatus
import com.jalroro.kakaowork.domain.model.user.stubUser
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.ui.BaseViewModel
import app.module.main.domain.repository.ConversationRepository
import app.module.main.domain.repository.TaskRepository
import app.module.main.domain.usecase.task.GetTaskWithConvoUseCase
import app.module.main.navigation.AppPreferences
import app.module.main.ui.task.detail.TaskAssigneeItem
import app.module.main.ui.task.detail.TaskDetailItem
import app.module.main.ui.task.detail.TaskHeaderItem
import app.module.main.util.SingleLiveEvent
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class TaskDetailViewModel(
    private val currentUserId: Long,
    private val taskId: Long,
    private val taskRepository: TaskRepository,
    private val conversationRepository: ConversationRepository,
    private val router: AppPreferences
) : BaseViewModel() {

    /**
     * Both stay null until the first load succeeds; updateDueTime sends nothing while task is
     * null.
     */
    var task: Task? = null
    var conversation: Conversation? = null
    private val maxTextLength = 995

    val items = MutableLiveData<List<TaskDetailItem>>()
    val isHost = MutableLiveData<Boolean>()
    val isClosed = MutableLiveData<Boolean>()
    /**
     * The Boolean is true for a failed initial load and false for a failed due-time update.
     */
    val _error: MutableLiveData<Pair<String, Boolean>> = SingleLiveEvent()

    var draftText = ""

    fun isTaskClosed(task: Task): Boolean {
        return task.getStatus(currentUserId) == TaskStatus.CLOSED
    }

    fun updateDueTime(timeInMills: Long) {
        // Beyond Int range the seconds wrap: 3,000,000,000,000 ms gives 3,000,000,000 s, which
        // becomes -1,294,967,296 and is rejected as too far.
        val timeInSec = (timeInMills / 1000).toInt()
        if (timeInSec < 0) return _error.postValue(
            Pair(
                getString(R.string.error_duetime_is_too_far),
                false
            )
        )
        task
            ?.let {
                taskRepository.updateTask(
                    taskId = taskId,
                    dueTime = if (timeInMills < 0) -1 else timeInSec
                )
            }
            ?.doOnError {
                _error.postValue(Pair(extractCommonMessage(getContext(), it), false))
            }
            ?.subscribeBy(
                onError = Timber::e,
                onSuccess = {
                    setTaskData(it)
                }
            )
            ?.addTo(compositeDisposable)
    }

    fun updateTextRequest(message: String): Single<Task> {
        // Example: "  hi  " is sent as "hi", and text still over 995 characters after trimming is
        // cut to 995. The Single is returned unsubscribed, so nothing is sent until the caller
        // subscribes.
        val input = message.trim().let {
            // 장문 제한
            if (it.length > maxTextLength) it.substring(0, maxTextLength) else it
        }
        return taskRepository.updateTask(taskId = taskId, text = input)
    }

    /**
     * Leaving out conversation keeps the one already loaded, so due-time updates keep the linked
     * conversation; postValue lets this run from any thread.
     */
    fun setTaskData(task: Task, conversation: Conversation? = this.conversation) {
        this.task = task
        this.conversation = conversation

        val isHost = task.hostUserId == currentUserId
        this.isHost.postValue(isHost)
        val list = mutableListOf<TaskDetailItem>()
        list.add(
            TaskHeaderItem(
                task.id,
                task.text,
                conversation,
                task.dueTime,
                isHost,
                isTaskClosed(task)
            )
        )

        task.assignees.map {
            // The fourth flag is true only on the host's own row; the last tells every row whether
            // the viewer is the host.
            list.add(
                TaskAssigneeItem(
                    task.id,
                    stubUser(it.userId),
                    it.status,
                    it.userId == task.hostUserId,
                    isHost
                )
            )
        }
        items.postValue(list.toList())
    }

    override fun onCreate() {
        super.onCreate()

        GetTaskWithConvoUseCase(
            taskId = taskId,
            taskRepository = taskRepository,
            conversationRepository = conversationRepository
        ).getTaskWithConversation()
            .doOnError { _error.postValue(Pair(getString(R.string.toast_msg_detail_initialize_error), true)) }
            .subscribeBy(
                onError = Timber::e,
                onSuccess = {
                    setTaskData(it.first, it.second)
                }
            ).addTo(compositeDisposable)
    }
}
