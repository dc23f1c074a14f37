/*
 * Keeps the opened and closed task lists and their counts for one account, and exposes them
 * through LiveData. On resume it requests the counts and the first page of each status.
 * fetchTaskPage turns a page into list items and stores the returned paging cursor. The load
 * methods then replace the matching backing list, and publishTaskLists posts copies of it.
 * removeTaskById and addToTaskCount change that shared state in place, so observers see their
 * effect only after a later publishTaskLists call.
 */
package com.jalroro.kakaowork.ui.task.list

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.model.task.TaskStatus
import com.jalroro.kakaowork.ui.BaseViewModel
import common.app.core.data.repository.TaskRepository
import common.app.core.routing.AppPreferences
import common.app.core.ui.task.list.EmptyTaskRow
import common.app.core.ui.task.list.TaskListItem
import common.app.core.ui.task.list.TaskListRow
import common.app.core.util.SoundEffects
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class TaskListViewModel(
    private val accountId: Long,
    private val taskRepository: TaskRepository,
    val router: AppPreferences
): BaseViewModel() {

    private val soundEffects = SoundEffects(getContext(), 1)

    private val openedTaskList = MutableLiveData<List<TaskListRow>>()
    private val closedTaskList = MutableLiveData<List<TaskListRow>>()
    val taskCountLiveData = MutableLiveData<Pair<Int, Int>>()
    private val selectedTabLiveData = MutableLiveData<Int>()
    private val loading = MutableLiveData<Boolean>()

    /**
     * Running (opened, closed) totals: loadTaskCount replaces them, addToTaskCount shifts them and
     * publishTaskLists reposts them.
     */
    private var taskCount = Pair(0, 0)
    /**
     * Holds the cursor from the last fetched page of each status and is overwritten on every
     * successful fetch.
     */
    private var openedPagingCursor: String? = null
    private var closedPagingCursor: String? = null


    /**
     * Backing lists are edited in place, and observers only get the copies that publishTaskLists
     * posts.
     */
    private val openedItems = mutableListOf<TaskListRow>()
    private val closedItems = mutableListOf<TaskListRow>()

    // Posted once a load attempt has finished, whether it succeeded or failed.
    private fun notifyLoadFinished() {
        loading.postValue(false)
    }

    /**
     * The repository result carries the tasks in first and the next cursor in second. Tasks that
     * TaskListItem.from maps to null are dropped, so a page of 10 with 2 unmappable tasks yields 8
     * items.
     */
    fun fetchTaskPage(status: TaskStatus, cursor: String?): Single<List<TaskListItem>> {
        return taskRepository.getTaskList(status, cursor = cursor)
            .doOnSuccess {
                if (status == TaskStatus.OPENED) {
                    openedPagingCursor = it.second
                } else {
                    closedPagingCursor = it.second
                }
            }
            .map {
                mutableListOf<TaskListItem>().apply {
                    it.first.forEach {
                        TaskListItem.from(it, accountId)?.run { add(this) }
                    }
                }
            }
    }

    /**
     * Removes only TaskListItem rows with a matching id, so placeholder rows stay, and returns
     * true when at least one row was removed.
     */
    fun removeTaskById(items: MutableList<TaskListRow>, taskId: Long): Boolean {
        return items.removeAll { it is TaskListItem && it.id == taskId }
    }

    /**
     * Adds the deltas to the totals, so (3, 5) plus (1, -1) gives (4, 4).
     */
    fun addToTaskCount(openedCount: Int, closedCount: Int) {
        taskCount = Pair(taskCount.first + openedCount, taskCount.second + closedCount)
    }

    /**
     * An empty list is posted as a single EmptyTaskRow, and toList posts a snapshot so later
     * in-place edits don't change the observed value. Any status other than OPENED or CLOSED posts
     * both lists.
     */
    fun publishTaskLists(status: TaskStatus) {
        taskCountLiveData.postValue(taskCount)
        when(status) {
            TaskStatus.OPENED -> {
                openedTaskList.postValue(
                    if (openedItems.isEmpty()) {
                        listOf(EmptyTaskRow)
                    } else {
                        openedItems.toList()
                    }
                )
            }

            TaskStatus.CLOSED -> {
                closedTaskList.postValue(
                    if (closedItems.isEmpty()) {
                        listOf(EmptyTaskRow)
                    } else {
                        closedItems.toList()
                    }
                )
            }

            else -> {
                openedTaskList.postValue(
                    if (openedItems.isEmpty()) {
                        listOf(EmptyTaskRow)
                    } else {
                        openedItems.toList()
                    }
                )
                closedTaskList.postValue(
                    if (closedItems.isEmpty()) {
                        listOf(EmptyTaskRow)
                    } else {
                        closedItems.toList()
                    }
                )
            }
        }
    }

    fun loadOpenedTasks() {
        // Always loads the first page and replaces the whole list instead of appending to it.
        fetchTaskPage(TaskStatus.OPENED, cursor = null).subscribeBy(
            onError = { notifyLoadFinished() },
            onSuccess = { tasks ->
                openedItems.clear()
                openedItems.addAll(tasks)
                notifyLoadFinished()
                publishTaskLists(TaskStatus.OPENED)
            }
        ).addTo(compositeDisposable)
    }

    fun loadClosedTasks() {
        fetchTaskPage(TaskStatus.CLOSED, cursor = null).subscribeBy(
            onError = { notifyLoadFinished() },
            onSuccess = { tasks ->
                closedItems.clear()
                closedItems.addAll(tasks)
                notifyLoadFinished()
                publishTaskLists(TaskStatus.CLOSED)
            }
        ).addTo(compositeDisposable)
    }

    /**
     * A failed count request becomes (0, 0) through onErrorReturnItem, so observers see zeros
     * instead of the old totals.
     */
    fun loadTaskCount() {
        taskRepository.getTaskCount()
            .onErrorReturnItem(Pair(0, 0))
            .subscribeBy(
                onError = Timber::e,
                onSuccess = { count ->
                    taskCount = count
                    taskCountLiveData.postValue(taskCount)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * The reference is dropped after release so the released pool isn't reached through it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundEffects.soundPool?.release()
        soundEffects.soundPool = null
    }

    /**
     * Each resume refetches the counts and both first pages, and since the three requests run
     * independently, the order in which they finish isn't fixed.
     */
    override fun onResume() {
        super.onResume()
        loadTaskCount()
        loadOpenedTasks()
        loadClosedTasks()
    }

}
