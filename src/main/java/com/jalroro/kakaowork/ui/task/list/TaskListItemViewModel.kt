/*
 * Loads the display name of one task row's assignee and publishes it in displayName, which the row
 * holder observes.
 */
package com.jalroro.kakaowork.ui.task.list

import androidx.lifecycle.MutableLiveData
import base.app.core.data.user.UserRepository
import base.app.core.ui.task.list.TaskListItem
import base.app.core.ui.task.list.UserNameSubscriber
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TaskListItemViewModel(val userRepository: UserRepository) : AdapterViewModel<TaskListItem>() {
    val displayName = MutableLiveData<String>()

    override fun setItem(item: TaskListItem?) {
        this.currentItem = item

        // Disposes the previous item's lookup, so a late reply cannot overwrite the name for the
        // newly bound item.
        compositeDisposable.clear()
        item?.let {
            val assigneeId = it.displayUserId
            val index = it.index

            if (assigneeId != null) {
                // A null name becomes an empty string, and errors are ignored, which leaves
                // displayName unchanged.
                userRepository.getUser(assigneeId).map { it.displayName.orEmpty() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {},
                        onSuccess = UserNameSubscriber(index, this)
                    )
                    .addTo(compositeDisposable)
            } else {
                // postValue delivers asynchronously on the main thread, clearing any earlier name.
                displayName.postValue("")
            }
        }
    }
}
