/*
 * Holds the state of a task creation form. The title comes from titleWatcher, the due date from
 * the DatePickerDialog callback, and the assignee from user ids that UserRepository resolves into
 * a summary string. init seeds the title, subtitle and flags from the constructor, and the bound
 * views observe the resulting LiveData.
 */
package com.jalroro.kakaowork.ui.task

import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.DatePicker

import androidx.lifecycle.MutableLiveData

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.BaseViewModel

import base.app.core.common.AppManager
import com.jalroro.kakaowork.domain.repository.TaskRepository
import base.app.core.data.task.UserRepository
import base.app.core.util.DateFormatSpec

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import org.koin.core.inject

import timber.log.Timber

import java.time.LocalDateTime
import java.time.ZoneId

class TaskCreateViewModel(
    private val taskRepository: TaskRepository,
    private val startDate: Long?,
    private val endDate: Long?,
    subtitle: String?,
    message: String
) : BaseViewModel(), DatePickerDialog.OnDateSetListener {
    private val preferencesLazy: AppManager by inject()
    private val userRepository: UserRepository by inject()

    val requestCode = 995

    val titleText = MutableLiveData<String>("")
    val subtitleText = MutableLiveData<String?>("")
    val dueDateText = MutableLiveData<String>("")
    val assigneeText = MutableLiveData<String>("")
    val hasDueDate = MutableLiveData<Boolean>(false)
    val hasTitle = MutableLiveData<Boolean>(false)

    /**
     * -1 means no date has been picked yet. onDateSet stores the picker's values, and the month
     * stays zero-based.
     */
    var pickedYear = -1
    var pickedMonth = -1
    var pickedDay = -1

    /**
     * The array is copied on the way in and on the way out, so no caller shares it.
     */
    private var selectedUserIds = LongArray(0)

    // Display name of the first selected user and the number of selected users
    var assigneeSummary = Pair("", 0)
        private set

    val titleWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // titleText is set at once, while hasTitle is posted and arrives later on the main
            // thread.
            titleText.value = s.toString()

            hasTitle.postValue(s.isNotEmpty())
        }

        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    init {

        titleText.value = message

        subtitleText.value = subtitle

        // This is true only when both bounds are present and positive. For example, a start of 0
        // gives false.
        hasDueDate.postValue(
            startDate != null && startDate > 0 && endDate != null && endDate > 0
        )

        hasTitle.postValue(message.isNotEmpty())
    }

    fun getSelectedUserIds(): LongArray {
        return selectedUserIds.clone()
    }

    fun updateSelectedUsers(userIds: LongArray) {
        this.selectedUserIds = userIds.clone()

        // toSet removes duplicate ids before the lookup. The result is delivered on the main
        // thread and disposed with compositeDisposable.
        userRepository.getUsers(this.selectedUserIds.toSet())
            .observeOn(AndroidSchedulers.mainThread())
            .map { Pair(it.firstOrNull()?.displayName ?: "", it.size) }
            .subscribeBy(
                onError = Timber::e,
                onSuccess = {
                    val mainUserName = it.first
                    val more = it.second
                    assigneeSummary = Pair(mainUserName, more)
                    val assignee = when (more) {
                        0 -> ""
                        1 -> mainUserName
                        else -> formatAssignee(
                            R.string.task_assignee,
                            mainUserName,
                            more - 1
                        )
                    }
                    assigneeText.value = assignee
                }
            )
            .addTo(compositeDisposable)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        pickedYear = year
        pickedMonth = month
        pickedDay = dayOfMonth

        dueDateText.value = DateFormatSpec.DueDateText(
            LocalDateTime.now().withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth)
                .atZone(ZoneId.systemDefault())
                .toEpochSecond().toInt()
        ).format()
    }
}
