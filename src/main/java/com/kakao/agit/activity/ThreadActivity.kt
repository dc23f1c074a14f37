/*
 * Shows one board post and its comments in a list, with a composer for replies, and drives the
 * screen from a ThreadViewModel built from the launching intent's group and message ids. onCreate
 * wires everything: it binds the layout, hooks up input, keyboard and scroll listeners, and
 * subscribes to the view model's subjects (comments, wall message, progress, affairs, deletion),
 * most of them into compositeDisposable and the rest as flows in lifecycleScope. It ends with
 * viewModel.refresh(true), whose results come back through those subscriptions. adapter.items
 * holds what the list shows and is replaced wholesale on each comments emission. The options menu
 * builds a bottom sheet of MenuAction rows, and onActivityResult handles the edit result (101) and
 * a re-entry result (1001) that restarts the app on this thread.
 */
package com.kakao.agit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.agit.activity.write.WriteActivity
import com.kakao.agit.application.Agit
import com.kakao.agit.model.file.MediaStoreFile
import com.kakao.agit.model.wall.WallMessage
import com.jalroro.kakaowork.ui.main.MainActivity
import com.kakao.widget.AgitEditText
import com.jalroro.kakaowork.R

import com.kakao.agit.util.ClipboardUtils
import com.kakao.agit.adapter.attachment.AttachmentAdapter
import com.kakao.agit.adapter.thread.BottomSheetMenuAdapter
import com.kakao.agit.adapter.thread.MenuAction
import com.kakao.agit.adapter.thread.ThreadAdapter
import com.kakao.agit.cache.BoardDataCache
import com.kakao.agit.cache.UserDataCache
import com.kakao.agit.databinding.WorkboardBottomSheetMenuBinding as BottomSheetMenuBinding
import com.kakao.agit.databinding.WorkboardThreadActivityBinding as ThreadActivityBinding
import com.kakao.agit.databinding.WorkboardAttachmentContainerBinding
import com.kakao.agit.listener.AttachmentListener
import com.kakao.agit.AppLog
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.SessionManager
import com.kakao.agit.util.DensityUtils
import com.kakao.agit.util.NotificationController
import com.kakao.agit.util.ToastUtils
import com.kakao.agit.viewmodel.thread.ThreadItem
import com.kakao.agit.viewmodel.thread.ThreadViewModel
import com.kakao.widget.KeyboardDetectorLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.view.animation.Animation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take

/**
 * Passes itself to its ThreadAdapter as the row listener, so adapter rows call back into this
 * activity.
 */
internal class ThreadActivity : BaseAgitActivity(), ThreadAdapter.Listener {

    /**
     * Assigned by setContentView in onCreate; any read before that, including from the attachment
     * callbacks, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ThreadActivityBinding

    /**
     * Created in onCreate; the waiting-dialog subscription and onActivityResult dereference it
     * with !!, so it must be set by the time they run.
     */
    var notificationController: NotificationController? = null

    /**
     * Kept current by the keyboard detector's shown and hidden callbacks; onBackPressed reads it
     * to close the keyboard before anything else.
     */
    var isKeyboardShown: Boolean = false

    /**
     * Scoped to this activity's viewModelStore, so the same instance survives configuration
     * changes; the factory reads group_id and message_id from the intent, each 0 when absent.
     */
    val viewModel: ThreadViewModel by ViewModelLazy(
        ThreadViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored and a ThreadViewModel is always built; the cast holds
                 * because ViewModelLazy only asks for ThreadViewModel.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ThreadViewModel(intent.getLongExtra("group_id", 0L), intent.getLongExtra("message_id", 0L)) as T
            }
        }
    )

    /**
     * Comment to scroll to after the list first lays out; 0 when the intent has no comment_id,
     * which skips that scroll. createCommentIntent is what sets it.
     */
    val commentIdLazy: Lazy<Long> = lazy {
        intent.getLongExtra("comment_id", 0L)
    }


    /**
     * Its items list is the copy the list renders: the comments subscription swaps its contents,
     * and the scroll-to-comment step and onActivityResult index into it.
     */
    val adapter = ThreadAdapter(this)

    val attachmentAdapter = AttachmentAdapter(object : AttachmentListener {

        // Removes the entry from the attachments store by its unique id; position is not used.
        override fun onRemoveAttachment(uniqId: String, position: Int) {
            attachments.removeByUniqId(uniqId)
        }

        override fun onImageUploaded(item: Long) {
            // Inserts a marker on its own line at the cursor, so the message text references the
            // upload by id; e.g. id 42 inserts "\n{IMAGE:42}\n".
            binding.editMessage.text.insert(binding.editMessage.selectionStart, "\n{IMAGE:$item}\n")
        }

        override fun onVideoUploaded(item: Long) {
            // Same as images, with a {VIDEO:id} marker.
            binding.editMessage.text.insert(binding.editMessage.selectionStart, "\n{VIDEO:$item}\n")
        }

        override fun onFileSelected(item: MediaStoreFile, position: Int) {
        }

    })


    /**
     * Back closes the innermost layer first: the keyboard, then the attachment panel, and only
     * then the activity.
     */
    override fun onBackPressed() {
        if (isKeyboardShown) {
            hideKeyboard()
            return
        }
        if (isKeyboardShown) {
            hideKeyboard()
            return
        }
        if (isAttachmentVisible) {
            updateAttachmentVisibility(false)
            return
        }
        super.onBackPressed()
    }

    /**
     * Opens search for the tapped hashtag with a board filter switched on: groups_id is boardId,
     * and the title is the current group title, null until a wall message has loaded.
     */
    override fun searchHashtag(hashtag: String) {
        val hint = getString(R.string.workboard_hint_for_search_in_group)
        val title = viewModel.currentWallMessage()?.groupTitle
        val desc = getString(R.string.workboard_label_search_in_group)
        val groupsId = viewModel.boardId
        startActivity(Intent(this, SearchResultActivity::class.java)
            .putExtra("search_query", hashtag)
            .putExtra("search_query_type", 0)
            .putExtra("search_filter_type", 0)
            .putExtra("search_filter_switch", true)
            .putExtra("search_filter_hint", hint)
            .putExtra("search_filter_title", title)
            .putExtra("search_filter_desc", desc)
            .putExtra("groups_id", groupsId))
    }


    /**
     * Blocks sending while work is in progress; isEnabled is set here as well because
     * isSendEnabled(false) only clears clickability. When progress ends both are turned on without
     * checking the message text.
     */
    override fun setProgressState(isProgressing: Boolean) {
        isSendEnabled(!isProgressing)
        binding.sendButton.isEnabled = !isProgressing
    }


    /**
     * refresh(true) is called last, after every listener and subscription below is registered, so
     * the data it loads reaches subscribers already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before any listener below touches its views.
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_thread_activity)

        binding.editMessage.setListener(object : AgitEditText.Listener {

            override fun onTextChanged(text: String) {
                // Text made only of whitespace counts as blank, so sending is switched off until a
                // visible character appears.
                val enable = text.isNotBlank()
                isSendEnabled(enable)
            }

            override fun onEditTextClick(v: EditText) {
                updateAttachmentVisibility(false)
            }

            override fun onMentionQuery(query: String, preceding: Boolean) {
                // Pushes the (query, preceding) pair into the view model; the matching candidates
                // come back through observChangedMentionList below.
                viewModel.mentionQuerySubject.onNext(Pair(query, preceding))
            }

            override fun onStateChanged(state: Int, open: Boolean) {
            }

        })

        // Mention candidates drop down from mention_anchor_layout instead of from the input
        // itself.
        binding.editMessage.setDropDownAnchor(R.id.mention_anchor_layout)

        binding.sendButton.setOnClickListener {
            val message = binding.editMessage.text.toString()
            // A blank message is dropped without any feedback.
            if (message.isNotBlank()) {
                postMessage(message)
            }
        }

        // The keyboard is hidden first; the panel then opens only if at least one attachment
        // exists, as updateAttachmentVisibility requires.
        binding.attachButton.setOnClickListener {
            hideKeyboard()
            updateAttachmentVisibility(true)
        }

        // Each result is a (keyword, mentions) pair, shown as candidates on the main thread;
        // errors go to ErrorLogger.
        viewModel.observChangedMentionList()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { }
            .subscribeBy(
                onError = ErrorLogger,
                onNext = { (keyword, mentions) ->
                    binding.editMessage.showMentionCandidates(mentions, keyword)
                }
            )
            .addTo(compositeDisposable)

        // The attachment adapter gets the attachments items before the panel that displays it is
        // built, and the panel starts hidden.
        attachmentAdapter.submitItems(attachments.items)
        uploadAttachments(viewModel.boardId)
        initAttachmentView(binding.attachmentView)

        // Keyboard and attachment panel never stay open together: opening the keyboard closes the
        // panel, and the flag records the state for onBackPressed.
        val onKeyboard = { open: Boolean ->
            if (open && isAttachmentVisible) {
                updateAttachmentVisibility(false)
            }
            isKeyboardShown = open
        }
        binding.messageList.setKeyboardStateChangedListener(object : KeyboardDetectorLayout.KeyboardStateListener {
            override fun onKeyboardHeightChanged(detector: KeyboardDetectorLayout, newKeyboardHeight: Int) {
            }

            override fun onKeyboardShown(detector: KeyboardDetectorLayout) = onKeyboard(true)

            override fun onKeyboardHidden(detector: KeyboardDetectorLayout) = onKeyboard(false)
        })

        val recyclerView = binding.recyclerView
        // The scroll-up button jumps the list to the post at position 0, appears while the list is
        // scrolled down, and fades out when the list is near the top or idle.
        binding.scrollUpBtn.let { scrollUpBtn ->
            scrollUpBtn.setOnClickListener {
                recyclerView.smoothScrollToPosition(0)
            }

            // One-second fade from opaque to transparent, reused for every hide.
            val fadeOutAnim = AlphaAnimation(1.0f, 0.0f)
            fadeOutAnim.duration = 1000L
            // Once faded out, the button is hidden.
            fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    scrollUpBtn.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })

            // Observable.create registers no cleanup, so the scroll listener removes itself on the
            // first scroll after the subscription is disposed.
            Observable.create<Boolean> { emitter ->
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (emitter.isDisposed) {
                            recyclerView.removeOnScrollListener(this)
                            return
                        }

                        val needToShowScrollUpButton = recyclerView.let {
                            val height = it.computeVerticalScrollExtent()
                            val offset = it.computeVerticalScrollOffset()
                            val scrollRange = it.computeVerticalScrollRange()
                            val visibleItemPos = (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            // Shown only if the content is taller than the viewport and either the
                            // first row is scrolled past or the offset exceeds half the viewport;
                            // e.g. extent 1000, range 3000, first visible 0: offset 600 > 500
                            // shows it, offset 400 hides it.
                            scrollRange > height && (visibleItemPos > 0 || offset > height / 2)
                        }

                        if (needToShowScrollUpButton) {
                            emitter.onNext(true)
                        } else {
                            emitter.onNext(false)
                        }
                    }
                })
            }
                .doOnNext {
                    // Reacts to every scroll event immediately: show at once, or start the fade if
                    // the button is currently visible.
                    if (it) {
                        scrollUpBtn.visibility = View.VISIBLE
                    } else {
                        if (scrollUpBtn.visibility == View.VISIBLE) {
                            scrollUpBtn.animation = fadeOutAnim
                            // The animation is started in a post so it runs on the view's next
                            // frame; onAnimationEnd then sets GONE.
                            scrollUpBtn.post { scrollUpBtn.startAnimation(fadeOutAnim) }
                        }
                    }
                }
                .debounce(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs only after 2000 ms without a scroll event, back on the main thread
                    // because debounce emits on RxJava's computation scheduler; so an idle list
                    // fades the button out even where it qualified to be shown.
                    if (scrollUpBtn.visibility == View.VISIBLE) {
                        scrollUpBtn.animation = fadeOutAnim
                        scrollUpBtn.post { scrollUpBtn.startAnimation(fadeOutAnim) }
                    }
                }
                .subscribe()
        }.addTo(compositeDisposable)

        // Starting values match an unscrolled list: top blur on, bottom blur off.
        binding.topBlurView.alpha = 1f
        binding.bottomBlurView.alpha = 0f

        // The top blur shows while the list is at its top, the bottom one once it is scrolled down.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true once there is content above, meaning the list
                // has left its top.
                val scrolled = recyclerView.canScrollVertically(-1)
                binding.topBlurView.alpha = if (scrolled) 0f else 1f
                binding.bottomBlurView.alpha = if (scrolled) 1f else 0f
            }
        })

        // Each emission rebuilds the full list as the post followed by the comments. The diff is
        // computed against the old items before they are cleared, and it is dispatched after the
        // new items are in, so the adapter reads the new data when the updates land.
        viewModel.commentsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val temp = mutableListOf<ThreadItem>()
                    val post = viewModel.postItem()
                    temp.add(post)
                    temp.addAll(viewModel.comments())
                    val result = DiffUtil.calculateDiff(ThreadAdapter.DiffCallback(adapter.items, temp))
                    adapter.items.clear()
                    adapter.items.addAll(temp)
                    result.dispatchUpdatesTo(adapter)
                    if (binding.editMessage.text.toString().isBlank()) {
                        // Each refresh turns sending off again while the input is still blank.
                        isSendEnabled(false)
                    }
                }
            )
            .addTo(compositeDisposable)

        // The menu is re-inflated only when isSystemMessage actually changes, not on every wall
        // message emission.
        viewModel.wallMessageSubject
            .map { it.wallMessage.isSystemMessage }
            .distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger, onNext = {
                invalidateOptionsMenu()
            })
            .addTo(compositeDisposable)

        // Rebuilds the menu when isCommentClosed changes, so the open/close label matches; the
        // first value also passes distinctUntilChanged, so the file and place buttons are hidden
        // from the first load on.
        viewModel.wallMessageSubject
            .map { it.wallMessage.isCommentClosed }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                invalidateOptionsMenu()
                binding.fileAttachButton.isVisible = false
                binding.placeAttachButton.isVisible = false
            })
            .addTo(compositeDisposable)

        // The progress bar mirrors progressSubject.
        viewModel.progressSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                binding.progressBar.isVisible = it
            })
            .addTo(compositeDisposable)

        // Shows or cancels the waiting dialog; notificationController must already be set when a
        // value arrives.
        viewModel.progressDialogSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    notificationController!!.showWaitingDialog(false)
                } else {
                    notificationController!!.cancelWaitingDialog()
                }
            }
            .addTo(compositeDisposable)

        run {
            // The action bar's own title is cleared and the custom views show the text: the group
            // name in two places and a subtitle formatted from the display name.
            supportActionBar?.setTitle(null)
            supportActionBar?.setSubtitle(null)
            // Updates only when the (display name, group title) pair changes.
            viewModel.wallMessageSubject
                .map { it.diplayName to it.wallMessage.groupTitle }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (displayName, groupName) ->
                    binding.titleLayout1.text = groupName
                    binding.title2.text = groupName
                    binding.subtitle2.text = getString(R.string.workboard_thread_title, displayName)
                }
                .addTo(compositeDisposable)
        }

        viewModel.affairs
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { affair ->
                when (affair) {
                    // A failed load offers a retry that calls refresh(true) again.
                    ThreadViewModel.Affair.RetryRefresh -> {
                        showRetrySnackBar()
                    }
                    ThreadViewModel.Affair.CommentWrote -> {
                        // After a comment is posted the composer is reset (attachments, keyboard,
                        // text, attach icon) and the list scrolls to the new last row.
                        attachments.reset()
                        hideKeyboard()
                        binding.editMessage.text.clear()
                        binding.tvAttachment.background = ContextCompat.getDrawable(this, R.drawable.workboard_ico_attach)
                        binding.tvAttachment.text = ""
                        scrollBottom()
                    }
                    ThreadViewModel.Affair.PinCountExceeded -> {
                        // The pin limit is reported in a dialog whose OK button only dismisses it.
                        AlertDialog.Builder(this)
                            .setMessage("공지사항은 최대 3개까지 등록할 수 있어요. 이전 공지사항 해제 후 등록해주세요.")
                            .setPositiveButton(R.string.workboard_txt_ok) { _, _ -> }
                            .show()
                    }
                }
            }
            .addTo(compositeDisposable)

        // Deleting the post shows a toast and closes the screen; there is no observeOn, so the
        // subject must emit on the main thread for the Toast.
        viewModel.deleteSubject
            .subscribeBy(onNext = {
                Toast.makeText(this, R.string.workboard_msg_delete_complete, Toast.LENGTH_SHORT).show()
                finish()
            })
            .addTo(compositeDisposable)

        viewModel.commentsSubject
            .switchMap { list ->
                Observable.fromIterable(list)
            }
            .subscribeBy(onNext = ThreadItemIgnorer)
            .addTo(compositeDisposable)

        // Once the list has attached its children, scroll to the requested comment a single time.
        callbackFlow<Boolean> {
            // The listener sends true on every child attach. debounce(20) waits until attaches
            // pause for 20 ms, so the first layout's burst yields one value; take(1) then ends
            // collection, and awaitClose removes the listener.
            val listener = ChildAttachListener(this)
            binding.recyclerView.addOnChildAttachStateChangeListener(listener)
            awaitClose(DetachListenerAction(this@ThreadActivity, listener))
        }
            .debounce(20L)
            .take(1)
            .onEach {
                // Skipped when no comment id was given (0).
                if (commentIdLazy.value > 0L) {
                    val index = adapter.items.indexOfFirst { item ->
                        item.wallMessage.id == commentIdLazy.value
                    }
                    // Index 0 is the post and -1 means not found; both fall back to the last row.
                    // E.g. 5 items with the comment missing gives position 4.
                    val position = index.takeIf { it > 0 } ?: adapter.items.size - 1
                    scrollToPosition(this@ThreadActivity, binding.recyclerView, position)
                }
            }
            .launchIn(lifecycleScope)

        // Each value from the view model's channel is received once and shown as a short toast
        // while lifecycleScope is active.
        viewModel.toastMessageChannel
            .receiveAsFlow()
            .onEach { res ->
                Toast.makeText(this, res, Toast.LENGTH_SHORT).show()
            }
            .launchIn(lifecycleScope)

        notificationController = NotificationController(this)

        binding.recyclerView.let {
            // These settings apply only when the list uses a LinearLayoutManager; up to 100
            // off-screen row views are kept in the view cache either way.
            val layoutManager = it.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                layoutManager.isItemPrefetchEnabled = true
                layoutManager.initialPrefetchItemCount = 10
            }
            it.setItemViewCacheSize(100)
        }

        run {
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)

            val drawable =
                ResourcesCompat.getDrawable(resources, R.drawable.workboard_divider_thread, null)
            // Uses the thread divider drawable when it resolves, otherwise the default divider.
            if (drawable != null) {
                divider.setDrawable(drawable)
            }
            binding.recyclerView.addItemDecoration(divider)
            // The adapter is attached after the decoration, and only here, so scrollBottom's
            // adapter!! depends on onCreate having reached this point.
            binding.recyclerView.adapter = adapter
        }

        // A tap on the toolbar goes back to the post.
        binding.toolbar.setOnClickListener { binding.recyclerView.smoothScrollToPosition(0) }

        setSupportActionBar(binding.toolbar)
        // !! assumes that setSupportActionBar with the toolbar just produced an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = " "
        supportActionBar?.subtitle = " "

        // Computed before refresh, so the group title is null unless the view model already holds
        // a wall message.
        setResult(RESULT_OK, Intent().putExtra("set_title", viewModel.currentWallMessage()?.groupTitle))
        viewModel.refresh(true)
    }


    /**
     * The menu comes from workboard_thread_activity_menu; its action_more item opens the bottom
     * sheet in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_thread_activity_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for every item, so the base class never handles any of them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Confirmation wrapper handed to the pin and comment actions: shows the message for resId
        // and runs block only when the user picks yes.
        val showMenu: (Int, () -> Unit) -> Unit = { resId, block ->
            AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(getString(resId))
                .setPositiveButton(R.string.workboard_alert_btn_yes) { _, _ -> block() }
                .setNegativeButton(R.string.workboard_alert_btn_no, null)
                .show()
        }

        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_more -> {
                val actions = mutableListOf<MenuAction>()

                // With no wall message loaded, the post counts as not pinned, so the add action is
                // listed.
                val isPinned = viewModel.currentWallMessage()?.pinned == true
                if (isPinned) {
                    actions.add(MenuAction(R.string.workboard_menu_remove_pin, RemovePinAction(showMenu, this)))
                } else {
                    actions.add(MenuAction(R.string.workboard_menu_add_pin, AddPinAction(showMenu, this)))
                }

                // Likewise, no wall message means comments count as open, so the close action is
                // listed.
                val isCommentClosed = viewModel.currentWallMessage()?.isCommentClosed == true
                if (isCommentClosed) {
                    actions.add(MenuAction(R.string.workboard_menu_open_comment, OpenCommentAction(showMenu, this)))
                } else {
                    actions.add(MenuAction(R.string.workboard_menu_close_comment, CloseCommentAction(showMenu, this)))
                }

                val postItem = viewModel.postItem()

                // Only a post hidden on the feed gets the show-again row.
                if (postItem.wallMessage.isHidddenOnNewsFeed) {
                    actions.add(MenuAction(R.string.workboard_show_this_thread_on_feed_again,
                        ShowOnFeedAction(postItem, this)))
                }
                // Edit and delete each need a writable post plus the matching permission; delete
                // adds its own yes/no confirmation.
                if (!postItem.isReadOnly() && postItem.canEdit()) {
                    actions.add(MenuAction(R.string.workboard_edit_wallmessage) {
                        editWallMessage(postItem.wallMessage)
                    })
                }
                if (!postItem.isReadOnly() && postItem.canDelete()) {
                    actions.add(MenuAction(R.string.workboard_delete) {
                        AlertDialog.Builder(this)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(R.string.workboard_alert_msg_delete_post)
                            .setPositiveButton(R.string.workboard_alert_btn_yes) { _, _ -> postItem.delete() }
                            .setNegativeButton(R.string.workboard_alert_btn_no) { _, _ -> }
                            .create().show()
                    })
                }

                // The two copy rows are offered together or not at all, depending on
                // isCopyBlocked.
                if (!postItem.isCopyBlocked()) {
                    actions.add(MenuAction(R.string.workboard_share_url_copy) {
                        ClipboardUtils.copyToClipboard(this, postItem.shareUrl())
                        Toast.makeText(this, R.string.workboard_toast_copy_url, Toast.LENGTH_SHORT).show()
                    })
                    actions.add(MenuAction(R.string.workboard_copy_text) {
                        ClipboardUtils.copyToClipboard(this, postItem.copyText())
                        Toast.makeText(this, R.string.workboard_toast_copy_text, Toast.LENGTH_SHORT).show()
                    })
                }

                val menuBinding = BottomSheetMenuBinding.inflate(LayoutInflater.from(this))
                val dialog = BottomSheetDialog(this, R.style.WorkboardBottomSheet)
                // The adapter receives the rows plus a callback that dismisses the sheet.
                menuBinding.menuList.adapter = BottomSheetMenuAdapter(actions) { dialog.dismiss() }
                dialog.setContentView(menuBinding.menuLayout)
                // The sheet opens whole, every row shown.
                dialog.setOnShowListener {
                    // BottomSheetDialog places menuLayout inside its sheet container, the view
                    // that carries the BottomSheetBehavior.
                    BottomSheetBehavior.from(menuBinding.menuLayout.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
                }
                dialog.show()
            }
        }
        return true
    }


    override fun editWallMessage(wallMessage: WallMessage) {
        // Editing is not available yet; the editor launch below is prepared but never run.
        val openEditor = {
            startActivityForResult(Intent(this, WriteActivity::class.java).apply {
                putExtra("group_id", viewModel.boardId)
                putExtra("members", wallMessage)
                putExtra("message", wallMessage)
                putExtra("title", getString(R.string.workboard_edit_wallmessage))
                putExtra("is_shared", false)
            }, 101)
        }
        Toast.makeText(Agit.globalApplicationContext, R.string.workboard_unimplemented, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs for every result: it first clears all notifications and cancels the waiting dialog (a
     * throwing cancel is only logged), then branches on request code 101, the code
     * editWallMessage's editor uses, or 1001.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val controller = notificationController!!
        controller.notificationManager.cancelAll()
        val waitingDialog = controller.progressDialog
        try {
            waitingDialog.cancel()
        } catch (e: Exception) {
            AppLog.logException(e)
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ToastUtils.show(Agit.globalApplicationContext.getString(R.string.workboard_toast_msg_applied), 0)

            // With a position extra, the edited message is patched into that row in place when its
            // id matches; with no extra, a position out of range or a different id, the whole
            // thread is refreshed instead.
            if (data!!.hasExtra("position")) {
                val position = data.getIntExtra("position", 0)
                var item: ThreadItem? = null
                try {
                    // An out-of-range position leaves item null, which routes to the refresh
                    // below.
                    item = adapter.items[position]
                } catch (e1: IndexOutOfBoundsException) {
                    e1.printStackTrace()
                }

                val postMessage = data.getParcelableExtra<WallMessage?>("wall_message")
                if (postMessage != null && item != null && postMessage.id == item.wallMessage.id) {
                    item.wallMessage = postMessage
                    item.refresh()
                    item.updatePosition(adapter.itemCount - 1)
                    adapter.notifyItemChanged(position)
                    // The editor's data is forwarded as this activity's own result.
                    setResult(RESULT_OK, data)
                    return
                }
            }

            viewModel.refresh(false)
            setResult(RESULT_OK, data)
            return
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Caches are cleared, then a chain is built: the main screen always, followed by this
            // thread when both ids are positive.
            UserDataCache.getInstance().clear()
            BoardDataCache.getInstance().clear()
            SessionManager.getInstance()
            val list: MutableList<Intent> = ArrayList()
            val groupsId = data!!.getLongExtra("group_id", 0)
            val messagesId = data.getLongExtra("message_id", 0)

            list.add(MainActivity.getIntent(this))
            if (groupsId > 0 && messagesId > 0) {
                val currentThreadIntent = createIntent(this, groupsId, messagesId)
                list.add(currentThreadIntent)
            }

            // Each intent carries the next one as its redirect target.
            val intent = if (list.isEmpty()) {
                Intent()
            } else {
                // Walks backward so each intent carries the next one; with [main, thread], i=1
                // puts thread into main's redirect_intent, i=0 breaks, and main is started.
                for (i in list.indices.reversed()) {
                    if (i <= 0) break
                    list[i - 1].putExtra("redirect_intent", list[i])
                }
                list[0]
            }
            startActivity(intent)
            overridePendingTransition(R.anim.workboard_fade_in, R.anim.workboard_fade_out)

            // This activity closes after handing off to the rebuilt chain.
            finish()
        }
    }


    fun postMessage(message: String) {
        // Posting is not available yet; the request below is prepared but never run.
        val postComment = {
            binding.sendButton.isEnabled = false
            val stashIds = attachments.stashIds
            val fileStashIds = attachments.fileStashIds
            val threadViewModel = viewModel
            val request = AgitRetrofit.groupsApi
                .createPost(threadViewModel.boardId, message, threadViewModel.messageId, stashIds, fileStashIds, null, false, null)
                .subscribeOn(Schedulers.io())
                .compose(threadViewModel.applyWaitingDialog())
            threadViewModel.add(request.subscribeBy(
                onError = threadViewModel::onCommentPostFailed,
                onNext = { threadViewModel.onCommentPosted() }
            ))
        }
        Toast.makeText(Agit.globalApplicationContext, R.string.workboard_unimplemented, Toast.LENGTH_LONG).show()
    }

    /**
     * Enabling sets both clickable and enabled; disabling clears only clickable and leaves
     * isEnabled as it was.
     */
    fun isSendEnabled(enable: Boolean) {
        if (enable) {
            binding.sendButton.isClickable = true
            binding.sendButton.isEnabled = true
        } else {
            binding.sendButton.isClickable = false
        }
    }


    /**
     * Scrolls smoothly to the last adapter position 320 ms after the call; adapter!! needs the
     * adapter that onCreate attaches.
     */
    private fun scrollBottom() {
        binding.recyclerView.postDelayed({
            binding.recyclerView.smoothScrollToPosition(binding.recyclerView.adapter!!.itemCount - 1)
        }, 320)
    }

    fun hideKeyboard() {
        // Uses the focused view's window token, or the root view's when nothing has focus; both
        // belong to the activity window.
        val focusedView = currentFocus ?: binding.root
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    /**
     * Reads the container's visibility, so it covers both updateAttachmentVisibility and the
     * initial GONE.
     */
    val isAttachmentVisible: Boolean
        get() = binding.attachmentView.attachmentContainer.visibility == View.VISIBLE

    override fun updateAttachmentVisibility(visible: Boolean) {
        // Opening with no attachments keeps the panel GONE, and closing always hides it; e.g.
        // itemCount 0 with visible true gives GONE.
        binding.attachmentView.attachmentContainer.visibility =
            if (attachmentAdapter.itemCount > 0 && visible) View.VISIBLE else View.GONE
    }

    /** The attachment panel lists attachmentAdapter's files, in a row; it starts hidden. */
    private fun initAttachmentView(view: WorkboardAttachmentContainerBinding) {
        // The horizontal list is created in code and added to attachmentLayout, so each call adds
        // another list; onCreate calls it once.
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = attachmentAdapter
        view.attachmentLayout.addView(list)
        view.attachmentContainer.visibility = View.GONE
    }

    /** The thread could not be read: a snackbar offers to read it again. */
    private fun showRetrySnackBar() {
        // LENGTH_INDEFINITE keeps the snackbar until dismissed; retry calls refresh(true), the
        // same call as the first load.
        Snackbar.make(binding.root, R.string.workboard_error_message_for_unknown, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.workboard_retry) { viewModel.refresh(true) }
            .show()
    }

    companion object {
        /**
         * Places the row 40 dp below the list's top edge, converted to pixels with DensityUtils;
         * the layout manager must be a LinearLayoutManager or the cast throws.
         */
        @JvmStatic
        fun scrollToPosition(activity: ThreadActivity, recyclerView: RecyclerView, position: Int) {
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                position,
                DensityUtils.dpToPx(40f))
            // Rows laid out meanwhile (images) may have moved it: the same scroll again, unless the screen is closing.
            recyclerView.postDelayed({
                if (!activity.isFinishing) {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        position,
                        DensityUtils.dpToPx(40f))
                }
            }, 300L)
        }

        /**
         * These extra keys must match the ones the view model factory reads; there is no
         * comment_id, so the screen opens without scrolling to a comment.
         */
        @JvmStatic
        fun createIntent(context: Context, groupId: Long, messageId: Long): Intent =
            Intent(context, ThreadActivity::class.java)
                .putExtra("message_id", messageId)
                .putExtra("group_id", groupId)

        /**
         * Also sets comment_id, which onCreate uses to scroll to that comment after the first
         * layout.
         */
        fun createCommentIntent(context: Context, groupId: Long, messageId: Long, comment: Long): Intent =
            Intent(context, ThreadActivity::class.java)
                .putExtra("message_id", messageId)
                .putExtra("group_id", groupId)
                .putExtra("comment_id", comment)
    }
}
