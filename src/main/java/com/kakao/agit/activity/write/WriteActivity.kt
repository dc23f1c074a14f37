/*
 * Runs the post editor, for new posts and for edits. The screen has a list whose adapter shows the
 * text editor and at most one task, event or poll section, a sideways strip of attached files, and
 * buttons to add a template, a section or files. onCreate reads the launch extras, obtains a
 * WriteViewModel through inject and subscribes to its subjects. Those emissions restyle the
 * section buttons, insert adapter rows, show the waiting dialog and hand the finished post back to
 * the caller. Submitting goes through onOptionsItemSelected, which maps the validation result to a
 * toast, a confirm dialog or sendMessage; sendMessage passes a post or update stream to
 * viewModel.submit.
 */
package com.kakao.agit.activity.write

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.agit.activity.PlayerActivity
import com.kakao.agit.activity.picker.GroupMemberPickerActivity
import com.kakao.agit.media.preview.ImagePreviewActivity
import com.kakao.agit.model.ImageData
import com.kakao.agit.model.PickerUser
import com.kakao.agit.model.file.MediaStoreFile
import com.kakao.agit.model.file.MediaStoreFiles
import com.kakao.agit.model.wall.WallMessage
import com.kakao.widget.KeyboardDetectorLayout
import com.jalroro.kakaowork.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.kakao.agit.util.LinkLauncher
import com.kakao.agit.SessionHolder
import com.kakao.agit.activity.BaseAgitActivity
import com.kakao.agit.adapter.TemplateAdapter
import com.kakao.agit.adapter.attachment.AttachmentAdapter
import com.kakao.agit.adapter.write.WriteAdapter
import com.kakao.agit.databinding.WorkboardTemplateBottomSheetDialogBinding
import com.kakao.agit.databinding.WorkboardWriteActivityBinding
import com.kakao.agit.databinding.WorkboardWriteEditLayoutBinding
import com.kakao.agit.util.AgitErrorHandler
import com.kakao.agit.listener.WriteContentListener
import com.kakao.agit.lock.AppLockManager
import com.kakao.agit.media.preview.ImagePreviewItem
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.media.preview.PreviewItemStore
import com.kakao.agit.util.ActionBarUtils
import com.kakao.agit.util.BitmapUtils
import com.kakao.agit.util.DirtyItemManager
import com.kakao.agit.util.FileUtils
import com.kakao.agit.util.MimeTypeUtils
import com.kakao.agit.util.NotificationController
import com.kakao.agit.util.StringKeySet
import com.kakao.agit.viewmodel.write.WriteContent
import com.kakao.agit.viewmodel.write.WriteValidation
import com.kakao.agit.viewmodel.write.WriteViewModel
import com.kakao.agit.ui.KeyboardOverlayController
import com.kakao.agit.ui.colorpicker.ColorPickerDialog
import com.kakao.agit.ui.mention.MentionText
import com.kakao.agit.model.Template
import com.kakao.agit.decoration.ListDividerDecoration
import com.kakao.agit.databinding.WorkboardAttachmentContainerBinding
import com.google.common.base.Strings

/**
 * The activity is the listener for the editor content, the keyboard detector layout and the write
 * adapter, so the override methods below are callbacks from those three sources.
 */
class WriteActivity :
    BaseAgitActivity(),
    WriteContentListener,
    KeyboardDetectorLayout.KeyboardStateListener,
    WriteAdapter.Listener {

    /**
     * Root layout binding. It is set first in onCreate, and every lateinit field here must not be
     * read before onCreate assigns it.
     */
    private lateinit var binding: WorkboardWriteActivityBinding
    /**
     * The editor view is inflated on its own in onCreate and handed to WriteAdapter rather than
     * added to the layout here. The activity keeps this reference to read, insert and select text
     * directly.
     */
    private lateinit var editorViewBinding: WorkboardWriteEditLayoutBinding
    /**
     * It receives the view model and editor binding in onCreate. The contentSubject subscriber
     * tells it which rows to insert when a section appears.
     */
    private lateinit var writeAdapter: WriteAdapter

    /**
     * Its itemCount drives the attach button icon, the count text, the content description and
     * whether the attachment panel may be shown.
     */
    private lateinit var attachmentAdapter: AttachmentAdapter
    /**
     * Copied from the session's planet in onCreate and left at 0 when there is no planet.
     * sendMessage only compares it with zero, so any nonzero level sends the watermark flag as
     * true.
     */
    private var watermarkLevel: Int = 0
    /**
     * Stays null until onCreateOptionsMenu runs. onUploadStateChanged only toggles the item when
     * it is set, so an upload state reported before the menu exists is not applied to it.
     */
    private var submitMenuItem: MenuItem? = null

    /**
     * Each section object styles one of the task, event and poll buttons in one of three states.
     * enable means the section can be added, select means it is present and a tap removes it, and
     * disable means the button is greyed and not clickable.
     */
    private val eventSection = EventSection()
    private val taskSection = TaskSection()
    private val pollSection = PollSection()

    /**
     * It ties together the attachment layout, the keyboard detector and the editor. The keyboard
     * callbacks, back handling and configuration changes all defer to it first.
     */
    private lateinit var keyboardOverlayController: KeyboardOverlayController
    /**
     * Assigned in onCreate after the mention listener is installed. The listener lambda only reads
     * it when a keyword arrives, so the later assignment is in time.
     */
    private lateinit var viewModel: WriteViewModel
    /**
     * It owns the waiting dialog shown while a submission runs, and the notification manager and
     * progress dialog that edit mode clears on start.
     */
    private lateinit var notificationController: NotificationController

    /** The post's place in the list the editor was opened from, handed back with the edited post. */
    private val originalPosition: Int
        get() = intent.getIntExtra(StringKeySet.position, -1)

    /** The attachment panel lists the attached files. */
    private fun setupAttachmentView(attachmentView: WorkboardAttachmentContainerBinding) {
        // The strip is built in code and scrolls sideways. It shares attachmentAdapter, so the
        // count used by updateAttachIcon is the number of files shown here.
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = attachmentAdapter
        attachmentView.attachmentContainer.addView(list)
    }

    /** A template replaces the text; the view model sets its section. */
    override fun onTemplateSelected(template: Template) {
        // setText replaces all of the editor content instead of inserting at the cursor. The text
        // watcher installed in onCreate then pushes the new text to messageEditable.
        editorViewBinding.tvContent.setText(template.text)
        viewModel.selectTemplate(template)
    }

    /**
     * The text goes in at selectionStart, which is the cursor or the start of a selection;
     * selected text is kept, not replaced. onImageSelected and onVideoSelected use this to place
     * media placeholders.
     */
    fun insertText(text: String) {
        editorViewBinding.tvContent.text.insert(editorViewBinding.tvContent.selectionStart, text)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_write_activity)
        binding.rv.layoutManager = LinearLayoutManager(this)
        // The editor is inflated with rv as parent only to get matching layout params.
        // attachToParent is false because the adapter, not this call, puts the view in the list.
        val editorBinding = WorkboardWriteEditLayoutBinding.inflate(layoutInflater, binding.rv, false)
        // The mention candidate drop-down is anchored to this view instead of sitting directly
        // under the text field.
        editorBinding.tvContent.setDropDownAnchor(R.id.mention_anchor_layout)
        // Each keyword typed after a mention trigger goes to the view model. The candidates come
        // back later through mentionCallBackSubject, which is subscribed further down.
        editorBinding.tvContent.setListener { keyword ->
            viewModel.requestMention(keyword)
        }
        editorViewBinding = editorBinding

        val intent = intent
        // 0 when the extra is absent. The same id goes to the view model, the picker intents and
        // the template request.
        val groupId = intent.getLongExtra("group_id", 0L)
        intent.getIntExtra("type", 0)
        // Passed to the view model as wallMessage. It is null when the extra is absent, and
        // sendMessage then falls back to id 0 for updates.
        val originalMessage = intent.getParcelableExtra<WallMessage>("message")
        val isSharedGroup = intent.getBooleanExtra("is_shared", false)
        // Each of the three defaults to -1. The event prefill below needs all three to be zero or
        // more, so one missing extra turns it off.
        val year = intent.getIntExtra("year", -1)
        val month = intent.getIntExtra("month", -1)
        val day = intent.getIntExtra("day", -1)
        val action = intent.action

        // The factory lambda builds the view model from the intent values and the activity's
        // attachments object. That is the same object attachmentAdapter is later given, so both
        // see the same file list.
        viewModel = inject(WriteViewModel::class.java) {
            WriteViewModel(
                groupId = groupId,
                attachments = attachments,
                wallMessage = originalMessage,
                isSharedGroup = isSharedGroup,
            )
        }.apply {
            // A date prefill wins over a share intent. For example, year, month and day extras on
            // a SEND intent create an empty event section, and the shared text and files are
            // ignored.
            if (year >= 0 && month >= 0 && day >= 0) {
                contentSubject.onNext(WriteContent.EventContent(year, month, day))
            } else if (Intent.ACTION_SEND == action) {
                val sharedMessage = intent.getStringExtra("message")
                // A share intent must carry this list, because the !! throws when it is absent. An
                // empty list is accepted and adds nothing.
                val fileList: ArrayList<MediaStoreFile> =
                    intent.getParcelableArrayListExtra<MediaStoreFile>(MediaStoreFiles::class.java.simpleName)!!
                this.message.set(sharedMessage)
                fileList.takeIf { it.isNotEmpty() }?.let { files ->
                    files.forEach { it.notifyUploadState(MediaStoreFile.UploadState.BEFORE_UPLOAD) }
                    this.attachments.mediaFiles.addAll(files)
                }
            }
        }

        // When the session has no planet, watermarkLevel keeps its default of 0 and posts go out
        // without the watermark flag.
        val session = SessionHolder.getInstance()
        val planet = session.getPlanet()
        if (planet != null) {
            watermarkLevel = planet.watermarkLevel
        }

        // The up arrow is replaced with a clear icon. The title from the intent is used when
        // present and is empty otherwise.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.workboard_ic_clear_white_24dp)
            title = getIntent().getStringExtra("title") ?: ""
        }

        notificationController = NotificationController(this)
        // The controller gets the attachment layout, the detector layout and the editor, so it can
        // swap between the keyboard and the attachment overlay.
        keyboardOverlayController = KeyboardOverlayController(
            binding.attachmentView.attachmentLayout,
            binding.keyboardDetectorLayout,
            editorViewBinding.tvContent,
        )

        val orderedPickIds = arrayOf("\uc0ac\uc9c4", "\ud30c\uc77c")
        ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            orderedPickIds,
        ).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Tapping the template button runs loadTemplates again, which only opens the sheet for a
        // new post that has no section yet.
        binding.templateButton.setOnClickListener { loadTemplates() }
        // All three section buttons go through onContentTypeChanged. It adds the tapped type when
        // there is no section and otherwise offers to remove the current one.
        binding.taskButton.setOnClickListener { onContentTypeChanged(WriteContent.ContentType.TASK) }
        binding.eventButton.setOnClickListener { onContentTypeChanged(WriteContent.ContentType.EVENT) }
        binding.pollButton.setOnClickListener { onContentTypeChanged(WriteContent.ContentType.POLL) }
        // The panel visibility is toggled, but setAttachmentVisible still keeps it gone while
        // there are no files. The description is refreshed after the change so it reads the new
        // visibility.
        binding.attachButton.setOnClickListener {
            setAttachmentVisible(binding.attachmentView.attachmentLayout.visibility != View.VISIBLE)
            updateAttachDescription()
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.keyboardButton.setOnClickListener { showSoftKeyboard() }

        // Keyboard shown, hidden and height callbacks come back to this activity, which forwards
        // each one to keyboardOverlayController.
        binding.keyboardDetectorLayout.setKeyboardStateChangedListener(this)
        // Built only after the view model and editor exist, because it needs both. The activity
        // passes itself as the listener for picker and attachment events.
        writeAdapter = WriteAdapter(
            viewModel,
            editorViewBinding,
            keyboardOverlayController,
            this,
        )
        binding.rv.adapter = writeAdapter

        // setMediaFiles gives the adapter the same mediaFiles collection the view model holds. The
        // add and remove streams subscribed below therefore match what the strip shows.
        attachmentAdapter = AttachmentAdapter(this)
        attachmentAdapter.setMediaFiles(attachments.mediaFiles)
        // Runs once at startup, with the group id read from the intent.
        uploadAttachments(groupId)

        setupAttachmentView(binding.attachmentView)

        // Candidates arrive paired with the keyword that produced them and are shown on the main
        // thread. An error clears any candidates currently shown.
        viewModel.mentionCallBackSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    editorViewBinding.tvContent.clearMentionCandidates()
                },
                onNext = { (candidates, keyword) ->
                    editorViewBinding.tvContent.showMentionCandidates(candidates, keyword)
                },
            )
            .addTo(compositeDisposable)

        // When editing, the cursor moves to the end of the existing text and the section buttons
        // are hidden; resetAddButtons keeps them hidden in edit mode too. Pending notifications
        // and the progress dialog are also cleared.
        if (viewModel.isEditMode) {
            ActionBarUtils.setTitle(this, getString(R.string.workboard_edit_wallmessage))
            editorViewBinding.tvContent.setSelection(editorViewBinding.tvContent.text.length)
            setTaskEventPollVisible(false)
            notificationController.notificationManager.cancelAll()
            val progressDialog = notificationController.progressDialog
            // A failure to cancel the progress dialog is only logged, so the editor still opens.
            try {
                progressDialog.cancel()
            } catch (e: Exception) {
                AgitErrorHandler.logException(e)
            }
        } else {
            ActionBarUtils.setTitle(this, getString(R.string.workboard_label_write_post))
        }

        // There is no observeOn, so the callback runs on the thread that emits. The emissions in
        // this file come from onCreate and onContentTypeChanged on the main thread.
        viewModel.contentSubject.subscribeBy(
            onError = { AgitErrorHandler.handleThrowable(it) },
            onNext = { contentViewModel ->
                val contentType = contentViewModel.contentType
                if (contentType != WriteContent.ContentType.NONE) {
                    // ordinals: 1 = task, 2 = event, 3 = poll
                    when (contentType.ordinal) {
                        // The chosen section is shown as selected and the other two are disabled,
                        // so only one section can be present at a time.
                        1 -> {
                            taskSection.select()
                            eventSection.disable()
                            pollSection.disable()
                        }

                        2 -> {
                            taskSection.disable()
                            eventSection.select()
                            pollSection.disable()
                        }

                        3 -> {
                            taskSection.disable()
                            eventSection.disable()
                            pollSection.select()
                        }
                    }

                    // With no content in the adapter's view model, the whole content is refreshed.
                    // Otherwise only the new rows are inserted right after the editor, at position
                    // 1, or 2 when a header row comes first. For example, a poll with 3 items and
                    // a header inserts 3 + 2 = 5 rows starting at 2.
                    val adapterViewModel = writeAdapter.viewModel
                    if (!adapterViewModel.hasContentViewModel()) {
                        writeAdapter.notifyContentChanged()
                    } else {
                        when (adapterViewModel.contentViewModel.contentType.ordinal) {
                            // A task or event section adds exactly one row.
                            1, 2 -> writeAdapter.notifyItemRangeInserted(if (!adapterViewModel.hasHeaderItem()) 1 else 2, 1)
                            3 -> {
                                val pollContent = adapterViewModel.contentViewModel
                                if (pollContent is WriteContent.PollContent) {
                                    // A poll adds a row for each item plus two more rows. Anything
                                    // other than PollContent inserts nothing here.
                                    val start = if (adapterViewModel.hasHeaderItem()) 2 else 1
                                    writeAdapter.notifyItemRangeInserted(start, pollContent.itemCount() + 2)
                                }
                            }
                        }
                    }

                    // The list scrolls to the last row so the new section is on screen.
                    binding.rv.scrollToPosition(writeAdapter.itemCount - 1)
                }
            },
        ).addTo(compositeDisposable)

        // true locks the editor and shows the template button enabled, with a check mark and the
        // remove description; the section buttons are hidden. false unlocks the editor and
        // resetAddButtons restores the add state of every button.
        viewModel.selectTemplateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { AgitErrorHandler.handleThrowable(it) }) { isTemplate ->
                if (isTemplate) {
                    // While a template is applied, the text field is disabled, so the template
                    // text cannot be edited until the template is removed.
                    editorViewBinding.tvContent.isEnabled = false
                    binding.templateButton.visibility = View.VISIBLE
                    binding.templateButton.contentDescription =
                        getString(
                            R.string.workboard_cd_text_for_button_with_state,
                            getString(R.string.workboard_cd_write_template),
                            getString(R.string.workboard_label_remove),
                        )
                    binding.templateButton.isEnabled = true
                    binding.templateCheckIv.visibility = View.VISIBLE
                    binding.templateIv.alpha = 1f
                    binding.templateIv.setColorFilter(ContextCompat.getColor(this, R.color.workboard_attach_icon_enabled_color))
                    setTaskEventPollVisible(false)
                } else {
                    // Removing the template makes the editor writable again. resetAddButtons also
                    // brings the section buttons back, except in edit mode.
                    editorViewBinding.tvContent.isEnabled = true
                    resetAddButtons()
                }
            }
            .addTo(compositeDisposable)

        // true shows the waiting dialog and false cancels it, so the view model controls how long
        // it stays during a submission.
        viewModel.waitingSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    notificationController.showWaitingDialog(false)
                } else {
                    notificationController.cancelWaitingDialog()
                }
            }
            .addTo(compositeDisposable)

        // A result holding a post sets RESULT_OK with an extra and finishes. In edit mode the post
        // goes under result_update_post together with originalPosition; otherwise it goes under
        // result_new_post.
        viewModel.writeMessageResultSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result
                    .getOrNull()
                    ?.let { wallMessage ->
                        keyboardOverlayController.hideSoftInput()
                        setResult(
                            RESULT_OK,
                            when {
                                result.getOrNull() == null -> Intent().putExtra("refresh", true)
                                viewModel.isEditMode -> Intent()
                                    .putExtra(StringKeySet.result_update_post, wallMessage)
                                    .putExtra(StringKeySet.position, originalPosition)
                                else -> Intent().putExtra(StringKeySet.result_new_post, wallMessage)
                            },
                        )
                        finish()
                    }
                    ?: run {
                        // On failure the activity stays open. Focus returns to the editor and the
                        // exception goes to the error handler, so the user can try again.
                        editorViewBinding.root.requestFocus()
                        AgitErrorHandler.handleThrowable(result.exceptionOrNull())
                    }
            }
            .addTo(compositeDisposable)

        // Any add or remove asks for the panel to be shown. setAttachmentVisible keeps it gone
        // when the list is empty, so removing the last file collapses the panel.
        Observable
            .merge(attachments.mediaFiles.getOnAddedObservable(), attachments.mediaFiles.getOnRemovedObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { setAttachmentVisible(true) }
            .addTo(compositeDisposable)
        // After an add, the list scrolls to the bottom and the attach button count and description
        // are updated.
        attachments.mediaFiles.getOnAddedObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.rv.scrollToPosition(writeAdapter.itemCount - 1)
                updateAttachIcon()
                updateAttachDescription()
            }
            .addTo(compositeDisposable)
        // A removal updates the icon and description, then asks for the panel again so it
        // collapses when nothing is left.
        attachments.mediaFiles.getOnRemovedObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateAttachIcon()
                updateAttachDescription()
                setAttachmentVisible(true)
            }
            .addTo(compositeDisposable)

        // Only onSingleTapUp returns true, so onTouchEvent below is true for a tap and false for
        // the down and move events of a scroll.
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        })
        // The intercept listener only watches touches; taps on item views are left to those views.
        binding.rv.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
                // a tap on the empty area below the items moves the focus to the editor
                if (gestureDetector.onTouchEvent(event) && recyclerView.findChildViewUnder(event.x, event.y) == null) {
                    // A tap with no child under it, such as on the empty space below the last row,
                    // focuses the editor and opens the keyboard.
                    editorViewBinding.tvContent.requestFocus()
                    showSoftKeyboard()
                }
                // Returning false leaves every touch with the list, so scrolling and item taps
                // still work.
                return false
            }
        })

        // Called once at startup. For a new post with no section and some templates, the template
        // sheet opens right away.
        loadTemplates()

        // Starting descriptions put all four add buttons in the add state. The section objects and
        // resetAddButtons rewrite the same strings later.
        binding.templateButton.contentDescription =
            getString(
                R.string.workboard_cd_text_for_button_with_state,
                getString(R.string.workboard_cd_write_template),
                getString(R.string.workboard_label_add),
            )
        binding.taskButton.contentDescription =
            getString(
                R.string.workboard_cd_text_for_button_with_state,
                getString(R.string.workboard_cd_write_task),
                getString(R.string.workboard_label_add),
            )
        binding.pollButton.contentDescription =
            getString(
                R.string.workboard_cd_text_for_button_with_state,
                getString(R.string.workboard_cd_write_poll),
                getString(R.string.workboard_label_add),
            )
        binding.eventButton.contentDescription =
            getString(
                R.string.workboard_cd_text_for_button_with_state,
                getString(R.string.workboard_cd_write_event),
                getString(R.string.workboard_label_add),
            )

        // Only afterTextChanged is used. Every change, including setText from a template, pushes
        // the current Editable to the view model.
        editorViewBinding.tvContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable throws instead of being forwarded.
                viewModel.messageEditable.onNext(s ?: throw IllegalArgumentException("Required value was null."))
            }
        })
    }

    /**
     * visible is only a request: the panel is shown only when it is requested and at least one
     * file is attached. For example, 0 files with visible true still gives GONE.
     */
    fun setAttachmentVisible(visible: Boolean) {
        binding.attachmentView.attachmentLayout.visibility =
            if (attachmentAdapter.itemCount > 0 &&
                visible
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun onContentTypeChanged(contentType: WriteContent.ContentType) {
        // With a section already present, the tapped type is ignored and any of the three buttons
        // removes the current section. It goes without asking while validate() finds the section
        // itself incomplete. A complete section is discarded only once the user confirms.
        if (viewModel.hasContentViewModel()) {
            // The check depends on the order of the enum declaration: every result declared from
            // NO_ASSIGNEE through NO_POLL_TITLE counts as incomplete, so that section is dropped
            // without asking.
            val pendingUpdate = viewModel.validate() in WriteValidation.Result.NO_ASSIGNEE..WriteValidation.Result.NO_POLL_TITLE
            if (pendingUpdate) {
                // The adapter is told before removeContent runs, and the confirm path below keeps
                // the same order.
                writeAdapter.notifyContentChanged()
                viewModel.removeContent()
                resetAddButtons()
            } else {
                // Ordinals 1 to 3 pick the task, schedule or poll message. Any other content type,
                // such as a template, gets the template message.
                val messageId =
                    when (viewModel.contentType().ordinal) {
                        1 -> R.string.workboard_txt_cancel_write_task
                        2 -> R.string.workboard_txt_cancel_write_schedule
                        3 -> R.string.workboard_txt_cancel_write_poll
                        else -> R.string.workboard_txt_cancel_write_template
                    }
                // Only the positive button removes the section. Cancel keeps it together with
                // everything entered in it.
                AlertDialog
                    .Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(messageId)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        writeAdapter.notifyContentChanged()
                        viewModel.removeContent()
                        resetAddButtons()
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .create()
                    .show()
            }
        } else {
            // A new empty section of the tapped type is emitted. The contentSubject subscriber
            // then styles the buttons and inserts its rows. Any other ordinal does nothing.
            when (contentType.ordinal) {
                1 -> viewModel.contentSubject.onNext(WriteContent.TaskContent())
                2 -> viewModel.contentSubject.onNext(WriteContent.EventContent())
                3 -> viewModel.contentSubject.onNext(WriteContent.PollContent())
                else -> {
                }
            }
        }
    }

    /**
     * The placeholder sits on a line of its own at the cursor. For example, id 42 inserts a
     * newline, {IMAGE:42} and another newline.
     */
    override fun onImageSelected(uniqId: Long) {
        insertText("\n{IMAGE:$uniqId}\n")
    }

    /**
     * Same form as the image placeholder, with VIDEO as the tag.
     */
    override fun onVideoSelected(uniqId: Long) {
        insertText("\n{VIDEO:$uniqId}\n")
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it. The request is skipped if the input
     * service is not available.
     */
    fun showSoftKeyboard() {
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editorViewBinding.tvContent, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * position is not used. Removal goes by uniqId through attachments, and that collection's
     * remove stream updates the icon, description and panel.
     */
    override fun onAttachmentRemoved(uniqId: String, position: Int) {
        attachments.removeByUniqId(uniqId)
    }

    /**
     * Images open in the in-app preview. A video opens its download URL when there is one.
     * Otherwise a video that is not a content URI plays from a local path in PlayerActivity, and a
     * content URI goes to an external viewer.
     */
    override fun onAttachmentClicked(item: MediaStoreFile, position: Int) {
        if (MimeTypeUtils.isImage(item.mimeType)) {
            val imageData = ImageData(10)
            imageData.largeImageUrl = item.path
            imageData.imageUri = item.uri
            imageData.fileName = item.fileName
            imageData.fileSize = item.size
            // Both sides are set to the largest image size BitmapUtils allows, instead of the
            // file's real dimensions.
            imageData.width = BitmapUtils.getMaxImageSize()
            imageData.height = BitmapUtils.getMaxImageSize()
            val previewItem = ImagePreviewItem(item.uniqId, imageData)
            // The preview activity only gets the item id and position 0, so the item has to be in
            // PreviewItemStore before the activity starts.
            PreviewItemStore.add(previewItem, true)
            val intent = Intent(this, ImagePreviewActivity::class.java)
            intent.putExtra("id", previewItem.id)
            intent.putExtra("position", 0)
            startActivity(intent)
        } else if (MimeTypeUtils.isVideo(item.mimeType)) {
            // A non-empty download URL is opened as a link and the local file is not looked at.
            if (!Strings.isNullOrEmpty(item.downloadUrl)) {
                LinkLauncher.openUrl(this, item.downloadUrl)
            } else if (!FileUtils.isContentUri(item.uri)) {
                // The !! means a video without a content URI must have a path. A path outside
                // cacheDir is taken as relative to it, so clip.mp4 becomes cacheDir followed by
                // /clip.mp4.
                var mp4Path = item.path!!
                if (!Strings.isNullOrEmpty(mp4Path)) {
                    if (!mp4Path.startsWith(cacheDir.path)) {
                        mp4Path = cacheDir.path + "/" + item.path
                    }
                }

                // The same local path goes into both extras that PlayerActivity reads.
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("secure_link", mp4Path)
                intent.putExtra("play_url", mp4Path)
                startActivity(intent)
            } else {
                val videoUri = item.uri.toString()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUri))
                intent.setDataAndType(Uri.parse(videoUri), "video/*")
                // The app lock is turned off before another app takes over to play the video.
                AppLockManager.setLockEnabled(false)
                startActivityForResult(intent, 800)
            }
        }
    }

    /**
     * This and the next two callbacks forward keyboard changes unchanged, so the overlay
     * controller alone tracks keyboard height and state.
     */
    override fun onKeyboardHeightChanged(rootView: KeyboardDetectorLayout, height: Int) {
        keyboardOverlayController.onKeyboardHeightChanged(rootView, height)
    }

    override fun onKeyboardShown(rootView: KeyboardDetectorLayout) {
        keyboardOverlayController.onKeyboardShown(rootView)
    }

    override fun onKeyboardHidden(rootView: KeyboardDetectorLayout) {
        keyboardOverlayController.onKeyboardHidden(rootView)
    }

    /**
     * Task content asks for assignees with request code 9. Any other content is treated as event
     * attendants with request code 10. Both open the same picker for the current group.
     */
    override fun onPickMembers(viewModel: WriteContent, pickerUserList: List<PickerUser>) {
        var title = getString(R.string.workboard_hint_event_attendants)
        val requestCode: Int
        if (viewModel.contentType == WriteContent.ContentType.TASK) {
            requestCode = 9
            title = getString(R.string.workboard_hint_task_assignees)
        } else {
            requestCode = 10
        }
        // The current selection is passed as members only when it is non-empty. Apart from that
        // extra, the two branches launch the same intent.
        if (pickerUserList.isNotEmpty()) {
            val groupId = this.viewModel.groupId
            val members = ArrayList(pickerUserList)
            val intent = Intent(this, GroupMemberPickerActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("title", title)
            if (members.isNotEmpty()) {
                intent.putParcelableArrayListExtra("members", members)
            }
            startActivityForResult(intent, requestCode)
        } else {
            val groupId = this.viewModel.groupId
            startActivityForResult(
                Intent(this, GroupMemberPickerActivity::class.java)
                    .putExtra("group_id", groupId)
                    .putExtra("title", title),
                requestCode,
            )
        }
    }

    /**
     * Templates are only offered for a new post without a section. In every other case, and when
     * the list turns out empty or the request fails, the template button is hidden.
     */
    fun loadTemplates() {
        if (!viewModel.isEditMode &&
            !viewModel.hasContentViewModel()
        ) {
            val templates = viewModel.templates
            // fromArray with one list emits that list as a single item. filter drops it when it is
            // empty, and switchIfEmpty then fetches the group's templates from the API.
            val templatesObservable =
                Observable
                    .fromArray(templates)
                    .filter { it.isNotEmpty() }
                    .switchIfEmpty(
                        AgitRetrofit.groupsApi.service.getTemplates(viewModel.groupId)
                            .map { templateResult ->
                                if (templates.isEmpty() &&
                                    templateResult.templates != null
                                ) {
                                    // The cache is filled only if it is still empty and the
                                    // response has a list. map returns the same list object, so
                                    // later calls reuse it without a request.
                                    templates.clear()
                                    templates.addAll(templateResult.templates!!)
                                }
                                templates
                            },
                    )
            // The request runs on the io scheduler. The sheet is built on the main thread.
            templatesObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    AgitErrorHandler.handleThrowable(it)
                    setThumbnailViewVisible2(false)
                }) {
                    // An empty list hides the template button, so the sheet never opens with
                    // nothing to pick.
                    if (it.isEmpty()) {
                        setThumbnailViewVisible2(false)
                    } else {
                        // A new sheet and binding are built on each successful load.
                        val templateBinding = WorkboardTemplateBottomSheetDialogBinding.inflate(layoutInflater)
                        val templateSelectionDialog = BottomSheetDialog(this)
                        templateSelectionDialog.setContentView(templateBinding.root)
                        templateBinding.btnClose.contentDescription =
                            getString(
                                R.string.workboard_cd_text_for_button_with_state,
                                getString(R.string.workboard_cd_write_template),
                                getString(android.R.string.cancel),
                            )
                        // The close button only dismisses the sheet; it does not fire the cancel
                        // listener below.
                        templateBinding.btnClose.setOnClickListener { templateSelectionDialog.dismiss() }

                        templateBinding.rvTemplate.layoutManager = LinearLayoutManager(this)
                        templateBinding.rvTemplate.addItemDecoration(ListDividerDecoration(this))
                        // Clicking an item dismisses the sheet. The adapter also gets the list and
                        // the activity.
                        templateBinding.rvTemplate.adapter =
                            TemplateAdapter(it, this)
                                .also { adapter ->
                                    adapter.onItemClick = { templateSelectionDialog.dismiss() }
                                }

                        // Only a cancel, from back or a tap outside, brings the keyboard back;
                        // dismissing through the close button or an item does not.
                        templateSelectionDialog.setOnCancelListener { showSoftKeyboard() }
                        // The parent of the sheet's root is the bottom sheet container. It is
                        // expanded on show so the whole list is visible instead of the peek
                        // height.
                        templateSelectionDialog.setOnShowListener {
                            val bottomSheet = templateBinding.root.parent as View
                            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        // The load finishes asynchronously, so the sheet is not shown if the
                        // activity has started finishing by then.
                        if (!isFinishing) {
                            templateSelectionDialog.show()
                        }
                    }
                }
                .addTo(compositeDisposable)
        } else {
            setThumbnailViewVisible2(false)
        }
    }

    /**
     * Controls whether the template button is shown; false is used whenever no template can be
     * offered.
     */
    fun setThumbnailViewVisible2(visible: Boolean) {
        binding.templateButton.visibility =
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Shows or hides the attach button.
     */
    fun setAttachButtonVisible(visible: Boolean) {
        binding.attachButton.visibility =
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The three section buttons always share one visibility.
     */
    fun setTaskEventPollVisible(setVisible: Boolean) {
        val visibility =
            if (setVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.taskButton.visibility = visibility
        binding.eventButton.visibility = visibility
        binding.pollButton.visibility = visibility
    }

    /**
     * On a configuration change an open popup is hidden. Otherwise a shown overlay is refreshed to
     * fit the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (keyboardOverlayController.popupWindowHolder.isShowing()) {
            keyboardOverlayController.hideOverlay()
        } else if (keyboardOverlayController.isOverlayShown()) {
            // Only reached when the popup holder is not showing but the overlay is.
            keyboardOverlayController.popupWindowHolder.refresh()

            val _waitingHandler = keyboardOverlayController.keyboardState.isKeyboardShown
        }
    }

    /**
     * Back first closes the overlay, then hides the keyboard. It leaves without asking only when
     * nothing has been written; otherwise it asks for confirmation.
     */
    override fun onBackPressed() {
        // An open overlay uses up the back press, and the screen stays.
        if (keyboardOverlayController.isOverlayShown()) {
            keyboardOverlayController.hideOverlay()
            return
        }
        keyboardOverlayController.hideSoftInput()

        // SUCCESS here means nothing was written yet
        val mediaFiles = attachments.mediaFiles
        // Starts as FAIL, meaning there is something to lose; only the checks below can set it to
        // SUCCESS.
        var emptyResult = WriteValidation.Result.FAIL
        // Nothing is written only when there is no text and no file, and any section is also
        // blank. For example, no text, no files and a poll with a blank title and items "" and ""
        // leaves at once; one filled poll item asks first.
        if (Strings.isNullOrEmpty(viewModel.message.get()) && (mediaFiles == null || mediaFiles.count() <= 0)) {
            // With no section, no text and no files, the post counts as empty.
            if (viewModel.hasContentViewModel()) {
                val contentViewModel = viewModel.contentViewModel
                when (viewModel.contentType().ordinal) {
                    1 -> {
                        // A task counts as blank when it has no assignees, whatever else it holds.
                        val assignees = (contentViewModel as WriteContent.TaskContent).assignees
                        if (assignees.isNullOrEmpty()) {
                            emptyResult = WriteValidation.Result.SUCCESS
                        }
                    }

                    2 -> {
                        // An event counts as blank when its title is empty.
                        if (Strings.isNullOrEmpty((contentViewModel as WriteContent.EventContent).title.get())) {
                            emptyResult = WriteValidation.Result.SUCCESS
                        }
                    }

                    3 -> {
                        // A poll counts as blank only when the title and every item are empty. A
                        // null or empty item list counts as blank items.
                        val pollContent = contentViewModel as WriteContent.PollContent
                        if (Strings.isNullOrEmpty(pollContent.title.get())) {
                            val items = pollContent.items
                            // text!! expects every poll item to carry a text holder.
                            val isItemsEmpty =
                                items == null ||
                                    items.isEmpty() ||
                                    items.all { Strings.isNullOrEmpty(it.text!!.get()) }
                            if (isItemsEmpty) {
                                emptyResult = WriteValidation.Result.SUCCESS
                            }
                        }
                    }

                    else -> emptyResult = WriteValidation.Result.SUCCESS
                }
            } else {
                emptyResult = WriteValidation.Result.SUCCESS
            }
        }

        // The confirm message depends on mode: cancel edit when editing, cancel write otherwise.
        // No keeps the editor open.
        if (emptyResult != WriteValidation.Result.SUCCESS) {
            val exitConfirmMessage =
                if (viewModel.isEditMode) {
                    getString(R.string.workboard_msg_cancel_edit)
                } else {
                    getString(R.string.workboard_msg_cancel_write)
                }
            AlertDialog
                .Builder(this)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(exitConfirmMessage)
                .setPositiveButton(R.string.workboard_alert_btn_yes, DialogInterface.OnClickListener { dialog, _ ->
                    onExitConfirmed(dialog)
                })
                .setNegativeButton(R.string.workboard_alert_btn_no) { _, _ -> }
                .create()
                .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Calls the superclass handler directly, so leaving after Yes skips the checks in
     * onBackPressed and does not ask again.
     */
    private fun onExitConfirmed(dialog: DialogInterface) {
        super.onBackPressed()
    }

    /**
     * Keeps the submit item so onUploadStateChanged can turn it off while files upload.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_write_menu, menu)
        submitMenuItem = menu.findItem(R.id.action_submit)
        // MenuItem.setContentDescription exists only from API 26, so older versions keep the
        // default description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            submitMenuItem != null
        ) {
            submitMenuItem!!.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button,
                    getString(R.string.workboard_menu_write),
                )
        }

        // The superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Submit is handled here and always returns true. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_submit) {
            // dispatches on the ordinal of the validation result
            when (viewModel.validate().ordinal) {
                // Ordinal 0 sends at once. Only 2, 3 and 16 ask first and send after the positive
                // button.
                0 -> sendMessage(this)
                // Ordinal 1 blocks sending with a short toast and no dialog.
                1 -> Toast.makeText(this, R.string.workboard_alert_msg_empty_text, Toast.LENGTH_SHORT).show()
                // Ordinal 2 lets the user send anyway after confirming.
                2 ->
                    AlertDialog
                        .Builder(this)
                        .setMessage(R.string.workboard_msg_content_empty)
                        .setPositiveButton(android.R.string.yes) { _, _ ->
                            sendMessage(this)
                        }
                        .setNegativeButton(android.R.string.no, null)
                        .create()
                        .show()
                // Ordinal 3 confirms a scheduled post and shows the date from viewModel.schedule
                // in the message.
                3 ->
                    AlertDialog
                        .Builder(this)
                        .setMessage(getString(R.string.workboard_txt_alert_scheduled_post, viewModel.schedule.formattedDate()))
                        .setPositiveButton(android.R.string.yes) { _, _ ->
                            sendMessage(this)
                        }
                        .setNegativeButton(android.R.string.no, null)
                        .create()
                        .show()
                // Ordinal 4 only informs the user; OK does not send.
                4 -> {
                    AlertDialog
                        .Builder(this)
                        .setTitle(R.string.workboard_title_notice)
                        .setMessage(R.string.workboard_alert_msg_past_time_scheduled)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show()
                }

                5 -> {
                    Toast.makeText(this, "\ub2f4\ub2f9\uc790\uac00 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show()
                }

                6 -> {
                    Toast.makeText(this, R.string.workboard_txt_error_no_schedule_title, Toast.LENGTH_SHORT).show()
                }

                // These four results share one toast.
                7, 8, 9, 10 ->
                    Toast.makeText(this, "\uc774\ubca4\ud2b8 \ub0a0\uc9dc\uac00 \uc798\ubabb \uc9c0\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show()
                11 -> {
                    Toast.makeText(this, R.string.workboard_txt_error_no_poll_item, Toast.LENGTH_SHORT).show()
                }
                12, 13 -> {
                    Toast.makeText(this, R.string.workboard_txt_error_no_poll_item, Toast.LENGTH_SHORT).show()
                }
                14 ->
                    Toast.makeText(this, R.string.workboard_txt_error_no_poll_title, Toast.LENGTH_SHORT).show()
                15 -> {
                    AlertDialog
                        .Builder(this)
                        .setTitle(R.string.workboard_label_alert)
                        .setMessage(R.string.workboard_alert_msg_not_available_mention)
                        .setPositiveButton(android.R.string.ok) {
                                _, _ ->
                        }.create().show()
                }
                16 -> {
                    AlertDialog
                        .Builder(this)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage(R.string.workboard_alert_msg_group_menion_in_shared_group)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            sendMessage(this)
                        }
                        .setNegativeButton(android.R.string.cancel) { _, _ -> }
                        .create()
                        .show()
                }
                else -> {
                }
            }

            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * The message text is built from the editor's editable text through MentionText, not from
     * viewModel.message. All state is read through the activity parameter.
     */
    fun sendMessage(activity: WriteActivity) {
        // The conversion keeps the editable's spans in view, which plain message text would not
        // carry.
        val message = MentionText(activity.editorViewBinding.tvContent.editableText).toMessage()
        val viewModel = activity.viewModel
        if (viewModel.isEditMode) {
            // An edit sends the attachment stash ids to keep and the ones to remove, for media and
            // for files.
            val stashIds = activity.attachments.stashIds
            val removedStashIds = activity.attachments.removedStashIds
            val fileStashIds = activity.attachments.fileStashIds
            val removedFileStashIds = activity.attachments.removedFileStashIds
            // Any nonzero watermark level sends true.
            val isWaterMark = activity.watermarkLevel != 0
            // 0 is used when there is no original message.
            val wallMessageId = viewModel.wallMessage?.id ?: 0L
            val result =
                viewModel.contentViewModel
                    .updateObservable(
                        wallMessageId,
                        message,
                        stashIds,
                        removedStashIds,
                        fileStashIds,
                        removedFileStashIds,
                        isWaterMark,
                        viewModel.scheduledAt(),
                    )
                    .doOnNext {
                        // After each update response, the edited message and its parent, when it
                        // has one, are marked stale in DirtyItemManager.
                        DirtyItemManager.messageInvalid(wallMessageId)
                        viewModel.wallMessage?.parentId?.let {
                            DirtyItemManager.messageInvalid(it)
                        }
                    }
                    .map { it.wallMessage!! }
            // The update stream is handed to the view model, which runs the submission.
            viewModel.submit(result)
        } else {
            // A new post sends only the current stash ids, since nothing existed before to remove.
            val stashIds = activity.attachments.stashIds
            val fileStashIds = activity.attachments.fileStashIds
            val watermark = activity.watermarkLevel != 0
            val result =
                viewModel.contentViewModel
                    .postObservable(
                        viewModel.groupId,
                        message,
                        stashIds,
                        fileStashIds,
                        watermark,
                        viewModel.scheduledAt(),
                    )
                    .map { it.wallMessage!! }
            // Same hand-off as the edit branch, with postObservable in place of updateObservable.
            viewModel.submit(result)
        }
    }

    /**
     * Stopping the activity closes the keyboard through the editor's window token.
     */
    public override fun onStop() {
        super.onStop()
        // The hide is skipped when the input service is not available.
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editorViewBinding.tvContent.applicationWindowToken, 0)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * A pager adapter backed by two parallel lists.
     */
    class WritePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * getCount uses fragments.size, so fragmentTitles must hold at least that many entries or
         * getPageTitle throws.
         */
        val fragments: MutableList<Fragment> = ArrayList()
        val fragmentTitles: ArrayList<String> = ArrayList()

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Returns the stored instance, not a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return fragmentTitles[position]
        }
    }

    /**
     * The picked users are applied only when the current section is a task. With any other
     * section, or none, they are dropped.
     */
    override fun onAssigneesPicked(selectedList: List<PickerUser>) {
        if (viewModel.hasContentViewModel()) {
            // as? gives null for any other content type, and the update is then skipped.
            val taskContent = viewModel.contentViewModel as? WriteContent.TaskContent
            taskContent?.updateMembers(selectedList)
        }
    }

    /**
     * The same rule as onAssigneesPicked, applied to an event section.
     */
    override fun onAttendantsPicked(selectedList: List<PickerUser>) {
        if (viewModel.hasContentViewModel()) {
            val eventContent = viewModel.contentViewModel as? WriteContent.EventContent
            eventContent?.updateMembers(selectedList)
        }
    }

    /**
     * Opens a palette of the default colours with the event's colour preselected. The chosen
     * colour is written back to the event content.
     */
    override fun onPickColor(viewModel: WriteContent.EventContent) {
        // Each value has to be a colour string that Color.parseColor accepts; parseColor throws
        // IllegalArgumentException for any other.
        val colorChoiceValues = resources.getStringArray(R.array.workboard_default_color_choice_values)
        // An empty array gives null colours instead of an empty palette.
        val colors: IntArray? =
            if (colorChoiceValues != null && colorChoiceValues.isNotEmpty()) {
                IntArray(colorChoiceValues.size)
                    .also {
                        for (i in colorChoiceValues.indices) {
                            it[i] = Color.parseColor(colorChoiceValues[i])
                        }
                    }
            } else {
                null
            }
        // The colour names go in as content descriptions, so they should line up with the colour
        // values by index.
        val colorChoiceTextResIds = resources.getStringArray(R.array.workboard_default_color_choice_names)

        val selectedColor = viewModel.color
        // SCREENLAYOUT_SIZE_MASK isolates the size bits. Large and xlarge screens get size 1;
        // normal and small screens get size 2.
        val isLargeScreen =
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val colorSize =
            if (isLargeScreen) {
                1
            } else {
                2
            }
        // The palette uses 5 columns and the title and size set in the arguments.
        val colorPickerFragment = ColorPickerDialog()
        val arguments = Bundle()
        arguments.putInt("title_id", R.string.workboard_color_picker_default_title)
        arguments.putInt("columns", 5)
        arguments.putInt("size", colorSize)
        colorPickerFragment.arguments = arguments
        if (colorPickerFragment.colors !== colors || colorPickerFragment.selectedColor != selectedColor) {
            colorPickerFragment.colors = colors
            colorPickerFragment.colorContentDescriptions = colorChoiceTextResIds
            colorPickerFragment.selectedColor = selectedColor
            val palette = colorPickerFragment.palette
            if (palette != null && colors != null) {
                palette.populate(colors, selectedColor, colorChoiceTextResIds)
            }
        }
        // The listener changes only the event content's colour; nothing else on the screen is
        // updated here.
        colorPickerFragment.listener = ColorPickerDialog.OnColorSelectedListener { color ->
            viewModel.color = color
        }
        // Shown through fragmentManager with the tag cal.
        colorPickerFragment.show(fragmentManager, "cal")
    }

    /**
     * A selected button gets the accent tint and an unselected one the default icon tint.
     */
    fun setButtonSelected(button: ImageButton, selected: Boolean) {
        button.isSelected = selected
        button.setColorFilter(ContextCompat.getColor(this, if (selected) R.color.workboard_jude_accent else R.color.workboard_attach_icon_color))
    }

    /**
     * With no files the icon is grey and has no text. With files it switches to the on icon and
     * shows the count, so 3 files show 3.
     */
    fun updateAttachIcon() {
        if (attachmentAdapter.itemCount == 0) {
            binding.attachButton.background = ContextCompat.getDrawable(this, R.drawable.workboard_ico_attach_gray)
            binding.attachButton.text = ""
        } else {
            binding.attachButton.background = ContextCompat.getDrawable(this, R.drawable.workboard_ico_attach_on)
            binding.attachButton.text = attachmentAdapter.itemCount.toString()
        }
    }

    /**
     * With files, the description names the count and says whether a tap will collapse the panel
     * (it is visible) or expand it (it is hidden).
     */
    fun updateAttachDescription() {
        if (attachmentAdapter.itemCount == 0) {
            binding.attachButton.contentDescription = getString(R.string.workboard_label_insert_post)
        } else {
            // The choice reads the panel's current visibility, so it must be made after any change
            // to that visibility.
            val formatResId =
                if (binding.attachmentView.attachmentLayout.visibility == View.VISIBLE) {
                    R.string.workboard_cd_collapse_add_attachment_count
                } else {
                    R.string.workboard_cd_expand_add_attachment_count
                }
            binding.attachButton.contentDescription = getString(formatResId, attachmentAdapter.itemCount)
        }
    }

    /**
     * Puts the template button back in the add state with no check mark and the default tint.
     */
    fun resetAddButtons() {
        binding.templateButton.contentDescription =
            getString(
                R.string.workboard_cd_text_for_button_with_state,
                getString(R.string.workboard_cd_write_template),
                getString(R.string.workboard_label_add),
            )
        binding.templateButton.isEnabled = true
        binding.templateCheckIv.visibility = View.GONE
        binding.templateIv.alpha = 1f
        binding.templateIv.setColorFilter(ContextCompat.getColor(binding.templateIv.context, R.color.workboard_attach_icon_color))
        // In edit mode the section buttons stay hidden; for a new post all three are shown and
        // enabled.
        if (viewModel.isEditMode) {
            setTaskEventPollVisible(false)
        } else {
            setTaskEventPollVisible(true)
            taskSection.enable()
            eventSection.enable()
            pollSection.enable()
        }
    }

    /**
     * Each state sets the description, enabled flag, check mark, alpha and tint together, so the
     * task button never mixes two states.
     */
    private inner class TaskSection {
        fun enable() {
            binding.taskButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button_with_state,
                    getString(R.string.workboard_cd_write_task),
                    getString(R.string.workboard_label_add),
                )
            binding.taskButton.isEnabled = true
            binding.taskCheckIv.visibility = View.GONE
            binding.taskIv.alpha = 1f
            setIconTintDefault(this@WriteActivity, binding.taskIv)
        }

        fun select() {
            binding.taskButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button_with_state,
                    getString(R.string.workboard_cd_write_task),
                    getString(R.string.workboard_label_remove),
                )
            binding.taskButton.isEnabled = true
            binding.taskCheckIv.visibility = View.VISIBLE
            binding.taskIv.alpha = 1f
            setIconTintEnabled(this@WriteActivity, binding.taskIv)
        }

        fun disable() {
            // The disabled description has no add or remove part, since the button cannot be
            // tapped.
            binding.taskButton.contentDescription = getString(R.string.workboard_cd_text_for_button, getString(R.string.workboard_cd_write_task))
            binding.taskButton.isEnabled = false
            binding.taskCheckIv.visibility = View.GONE
            // Alpha 0.2 greys the icon while the button is disabled.
            binding.taskIv.alpha = 0.2f
            setIconTintDefault(this@WriteActivity, binding.taskIv)
        }
    }

    /**
     * Same three states as TaskSection, applied to the event button views.
     */
    private inner class EventSection {
        fun enable() {
            binding.eventButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button_with_state,
                    getString(R.string.workboard_cd_write_event),
                    getString(R.string.workboard_label_add),
                )
            binding.eventButton.isEnabled = true
            binding.eventCheckIv.visibility = View.GONE
            binding.eventIv.alpha = 1f
            setIconTintDefault(this@WriteActivity, binding.eventIv)
        }

        fun select() {
            binding.eventButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button_with_state,
                    getString(R.string.workboard_cd_write_event),
                    getString(R.string.workboard_label_remove),
                )
            binding.eventButton.isEnabled = true
            binding.eventCheckIv.visibility = View.VISIBLE
            binding.eventIv.alpha = 1f
            setIconTintEnabled(this@WriteActivity, binding.eventIv)
        }

        fun disable() {
            binding.eventButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button,
                    getString(R.string.workboard_cd_write_event),
                )
            binding.eventButton.isEnabled = false
            binding.eventCheckIv.visibility = View.GONE
            binding.eventIv.alpha = 0.2f
            setIconTintDefault(this@WriteActivity, binding.eventIv)
        }
    }

    /**
     * Same three states as TaskSection, applied to the poll button views.
     */
    private inner class PollSection {
        fun enable() {
            binding.pollButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button_with_state,
                    getString(R.string.workboard_cd_write_poll),
                    getString(R.string.workboard_label_add),
                )
            binding.pollButton.isEnabled = true
            binding.pollCheckIv.visibility = View.GONE
            binding.pollIv.alpha = 1f
            setIconTintDefault(this@WriteActivity, binding.pollIv)
        }

        fun select() {
            binding.pollButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button_with_state,
                    getString(R.string.workboard_cd_write_poll),
                    getString(R.string.workboard_label_remove),
                )
            binding.pollButton.isEnabled = true
            binding.pollCheckIv.visibility = View.VISIBLE
            binding.pollIv.alpha = 1f
            setIconTintEnabled(this@WriteActivity, binding.pollIv)
        }

        fun disable() {
            binding.pollButton.contentDescription =
                getString(
                    R.string.workboard_cd_text_for_button,
                    getString(R.string.workboard_cd_write_poll),
                )
            binding.pollButton.isEnabled = false
            binding.pollCheckIv.visibility = View.GONE
            binding.pollIv.alpha = 0.2f
            setIconTintDefault(this@WriteActivity, binding.pollIv)
        }
    }

    /**
     * Submit is turned off while an upload runs and back on when it ends.
     */
    override fun onUploadStateChanged(isUploading: Boolean) {
        submitMenuItem?.run {
            isEnabled = !isUploading
        }
    }

    /**
     * The colour is read through the view's own context, so the activity parameter plays no part
     * in it.
     */
    fun setIconTintDefault(
        activity: WriteActivity,
        view: ImageView,
    ) {
        view.setColorFilter(ContextCompat.getColor(view.context, R.color.workboard_attach_icon_color))
    }

    /**
     * Same as setIconTintDefault, but with the enabled icon colour.
     */
    fun setIconTintEnabled(
        activity: WriteActivity,
        view: ImageView,
    ) {
        view.setColorFilter(ContextCompat.getColor(view.context, R.color.workboard_attach_icon_enabled_color))
    }
}
