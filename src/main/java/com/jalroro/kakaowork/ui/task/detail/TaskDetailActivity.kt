/*
 * Shows one task's detail screen: onCreate reads the task id from the launching intent, obtains a
 * scoped TaskDetailViewModel with it, binds the layout and list adapter, and attaches observers
 * for items, closed state and errors. The adapter and dialog listeners call back through the
 * TaskDetailView methods here, which track analytics and pass edits to the view model. Typed text
 * stays only in viewModel.draftText until saveText or the Up button sends it. Deadline and
 * assignee changes go through a date picker and a picker activity whose result updates the task.
 * viewModel is lateinit, so every callback relies on onCreate having run first.
 */
package com.jalroro.kakaowork.ui.task.detail

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.main.core.analytics.tracker.AnalyticsTracker2
import app.main.core.databinding.TaskDetailBinding
import app.main.core.navigation.AppPreferences
import app.main.core.ui.BaseActivity
import app.main.core.ui.task.detail.AssigneeObserver
import app.main.core.ui.task.detail.DateClearListener
import app.main.core.ui.task.detail.DatePickedListener
import app.main.core.ui.task.detail.DeleteAssigneeListener
import app.main.core.ui.task.detail.DeleteTaskListener
import app.main.core.ui.task.detail.MenuObserver
import app.main.core.ui.task.detail.NoOpErrorHandler
import app.main.core.ui.task.detail.TaskDetailAdapter
import app.main.core.ui.task.detail.TaskDetailArgs
import app.main.core.ui.task.detail.TaskDetailObserver
import app.main.core.ui.task.detail.TaskDetailView
import app.main.core.ui.task.detail.UpdateErrorHandler
import app.main.core.ui.task.detail.UpdateSuccessHandler
import app.main.core.ui.task.detail.WriterObserver
import app.main.core.util.ObservableUtils
import app.shared.ext.createAdapterViewModelStore
import app.shared.ext.toLocalDateTime
import app.shared.ext.trackEvent
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerActivity
import com.jalroro.kakaowork.ui.user.profile.ProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import timber.log.Timber
import java.time.LocalDateTime

class TaskDetailActivity : BaseActivity(), TaskDetailView {
    lateinit var dataBinding: TaskDetailBinding
    lateinit var viewModel: TaskDetailViewModel
    /**
     * Resolved lazily from the activity's Koin lifecycle scope and used only to open links.
     */
    private val navigator: AppPreferences by lifecycleScope.inject()
    val analytics: AnalyticsTracker2 by inject()

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields -1, which is passed on to TaskDetailArgs without a check here.
        val taskId = intent.getLongExtra("task_id", -1L)
        val argumentss = TaskDetailArgs(taskId)
        viewModel = lifecycleScope.getViewModel(this, TaskDetailViewModel::class, null, argumentss)
        // addObserver needs a LifecycleObserver, so the view model receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        dataBinding = TaskDetailBinding.inflate(layoutInflater)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        setContentView(dataBinding.root)
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Item view models for the list live in a store tied to the RecyclerView and this
        // activity, and this activity is the TaskDetailView callback target for the adapter.
        val viewModelStore = createAdapterViewModelStore(dataBinding.rv, this)
        val adapter = TaskDetailAdapter(viewModelStore, this)
        dataBinding.rv.adapter = adapter
        viewModel.items.observe(this, AssigneeObserver(adapter, this))
        viewModel.isClosed.observe(this, TaskDetailObserver(this))
        viewModel.error.observe(this, WriterObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_detail_menu, menu)
        // isHost is observed only after inflation, because the observer needs the inflated menu.
        viewModel.isHost.observe(this, MenuObserver(menu))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up saves a pending edit first: only a non-empty draft that differs from the task
                // text is sent. finish runs only on success, and on error the failure is just
                // logged, so the screen stays open. With no pending edit, it finishes at once.
                if (viewModel.draftText.isNotEmpty()
                    && viewModel.task?.text != viewModel.draftText
                ) {
                    ObservableUtils.wrap(
                        viewModel.updateTextRequest(viewModel.draftText)
                            .observeOn(AndroidSchedulers.mainThread())
                    )
                        .subscribeBy(onError = Timber::e) { finish() }
                        .addTo(compositeDisposable)
                } else {
                    finish()
                }
                true
            }
            R.id.menu_task_delete -> {
                trackEvent(analytics, "할 일_상세", "삭제 클릭")
                // The task is deleted only through DeleteTaskListener when the user confirms, and
                // cancel just dismisses the dialog.
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.task_alert_delete_task))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, DeleteTaskListener(this))
                    .show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * userName fills the placeholder in the confirmation text, and userId goes to
     * DeleteAssigneeListener, which does the removal.
     */
    override fun showDeleteAssigneeDialog(userId: Long, userName: String) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.task_alert_delete_assignee, userName))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, DeleteAssigneeListener(this, userId))
            .show()
    }

    /**
     * This uses the same guard as the Up button, so an emptied draft is never saved. On success,
     * the returned task is set with the current conversation and the draft is cleared, so a later
     * Up press finishes without sending again.
     */
    override fun saveText() {
        if (viewModel.draftText.isNotEmpty()
            && viewModel.task?.text != viewModel.draftText
        ) {
            ObservableUtils.wrap(
                viewModel.updateTextRequest(viewModel.draftText)
                    .observeOn(AndroidSchedulers.mainThread())
            )
                .subscribeBy(onError = Timber::e) {
                    viewModel.setTaskData(it, viewModel.conversation)
                    // reset draft text after saving
                    viewModel.draftText = ""
                }
                .addTo(compositeDisposable)
        }
    }

    override fun onMemberClick(view: View, userId: Long) {
        // If the task is null, it counts as not closed and the member as not the writer.
        // member_type compares against the signed-in user's id, and writer compares against the
        // task's hostUserId.
        analytics.track(
            "할 일_상세",
            "멤버 아이템 클릭",
            mapOf(
                "todo_status" to if (viewModel.task?.let { viewModel.isTaskClosed(it) } == true) "완료" else "미완료",
                "member_type" to if (userId == viewModel.currentUserId) "나" else "멤버",
                "writer" to if (userId == viewModel.task?.hostUserId) "Y" else "N"
            )
        )
        // The profile is opened from the clicked view's context, with the id passed under user_id.
        view.context.startActivity(
            Intent(view.context, ProfileActivity::class.java).putExtra(
                "user_id",
                userId
            )
        )
    }

    override fun onClickConvo(view: View) {
        trackEvent(analytics, "할 일_상세", "채팅방 클릭")
        with(viewModel) {
            val context = view.context
            val convoId = task?.convoId
            val messageId = task?.messageId
            // Both ids are needed to jump to the source message; if either is missing, the click
            // is only tracked.
            if (convoId != null && messageId != null) {
                ConversationActivity.start(context, convoId, messageId)
            }
        }
    }

    override fun openLink(url: String) {
        navigator.openUrl(url)
    }

    override fun onTextChanged(text: String) {
        viewModel.draftText = text
    }

    /**
     * This records whether the body is editable, judged from isHost, and a null value counts as
     * not host.
     */
    override fun trackDescriptionAuthority() {
        analytics.track("할 일_상세", "본문 영역 클릭",
            mapOf("authority" to if (viewModel.isHost.value == true) "가능" else "불가")
        )
    }

    override fun showDatePicker(timestamp: Int?) {
        trackEvent(analytics, "할 일_상세", "기한 등록 클릭")
        // With no deadline, the picker opens on today's date.
        val dateTime = timestamp?.toLocalDateTime() ?: LocalDateTime.now()
        // DatePickerDialog months are zero-based, so a March deadline (monthValue 3) is passed as
        // 2.
        val datePickerDialog = DatePickerDialog(
            this,
            R.style.Theme_DatePicker,
            DatePickedListener(this),
            dateTime.year,
            dateTime.monthValue - 1,
            dateTime.dayOfMonth
        )
        // The neutral clear button is offered only when a deadline already exists.
        timestamp?.let {
            datePickerDialog.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                datePickerDialog.context.getString(R.string.profile_no_select),
                DateClearListener(this)
            )
        }
        datePickerDialog.show()
    }

    override fun openAssigneePicker() {
        trackEvent(analytics, "할 일_상세", "담당자 추가 클릭")
        // Nothing happens until the task is loaded; the picker receives the conversation id and
        // the current assignee ids.
        viewModel.task?.apply {
            val originalUserIds = assignees.map { it.userId }
            val selectedUserIds = LongArray(0)
            // The picker is started from the router's current activity, and that activity receives
            // the result; if there is none, nothing starts.
            val activity = viewModel.router.currentActivity()
            if (activity != null) {
                val intent = Intent(activity, TaskAssigneePickerActivity::class.java)
                intent.putExtra("convo_id", convoId)
                intent.putExtra("original_user_ids", originalUserIds.toLongArray())
                if (selectedUserIds.isNotEmpty()) {
                    intent.putExtra("selected_user_ids", selectedUserIds)
                }
                // 9988: request code of the assignee picker
                activity.startActivityForResult(intent, 9988)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the assignee picker that carries a user_ids array is handled, and
        // those ids are sent to the repository as the task's userIds.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9988) {
                data?.getLongArrayExtra("user_ids")?.let {
                    val userIds = it.toList()
                    if (viewModel.task != null) {
                        // The subscription goes into the view model's disposable container, not
                        // this activity's, so its lifetime follows the view model.
                        viewModel.taskRepository.updateTask(viewModel.taskId, userIds = userIds)
                            .doOnError(UpdateErrorHandler)
                            .subscribeBy(NoOpErrorHandler, UpdateSuccessHandler(viewModel))
                            .addTo(viewModel.compositeDisposable)
                    }
                }
            }
        }
        // super is called for every result, whether it was handled here or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
