/*
 * Shows one group's board: a header with the group's title, type, member count and follow or
 * notification controls, followed by the group's feed of posts in a single list. Launch intents
 * carry the group as a Parcelable, and the title is filled in from GroupCache when it is missing.
 * BoardViewModel holds the group and membership state, and GroupFeedViewModel holds the feed. Both
 * are built from that same group extra. Rx subscriptions and a Flow collector set up in onCreate
 * push their changes into the header, the list, the progress indicators and the menu, while
 * results from child screens update both view models.
 */
package com.kakao.agit.activity.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.kakao.agit.activity.write.WriteActivity
import com.kakao.agit.application.Agit
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import com.kakao.agit.model.wall.WallMessage
import com.kakao.agit.viewmodel.group.BoardViewModel
import com.jalroro.kakaowork.R
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.activity.WorkboardTaskActivity
import com.kakao.agit.adapter.asAdapter
import com.kakao.agit.adapter.post.PostAdapter
import com.kakao.agit.cache.GroupCache
import com.kakao.agit.databinding.WorkboardBoardActivityBinding
import com.kakao.agit.databinding.WorkboardBoardHeaderBinding
import com.kakao.agit.decoration.SpacingItemDecoration
import com.kakao.agit.model.WorkboardTaskContentType
import com.kakao.agit.util.doOnScroll
import com.kakao.agit.viewmodel.feed.ContentItem
import com.kakao.agit.viewmodel.feed.GroupFeedViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.HashMap

class BoardActivity : BaseActivity() {
    /**
     * Builds every launch intent for this screen, so the "group" extra that the lazy group
     * property reads is always present.
     */
    companion object IntentFactory {
        @JvmStatic
        fun newIntent(context: Context?, group: Group, deepLink: Uri?, isResumed: Boolean): Intent {
            // Only groups with a positive id and no title are looked up. For example, a group with
            // id 42 and a null title takes the title of cached entry 42 if the cache holds one;
            // otherwise it stays null.
            if (group.id > 0L && group.title == null) {
                // Fill in the title from the cached groups, building the lookup map on first use
                val groupCache = GroupCache.getInstance()
                val id = group.id
                // If the cache has no group list either, the map stays null and the lookup below
                // yields nothing.
                if (groupCache.groupMap == null) {
                    val groups = groupCache.groups
                    if (groups != null) {
                        groupCache.groupMap = HashMap()
                        for (cachedGroup in groups) {
                            groupCache.groupMap[cachedGroup.id] = cachedGroup
                        }
                    }
                }
                val groupInfo = groupCache.groupMap?.get(id)
                if (groupInfo != null) {
                    group.title = groupInfo.title
                }
            }
            val intent =
                Intent(context, BoardActivity::class.java).putExtra("group", group)
            deepLink?.let { intent.data = it }
            // The clear-top and clear-task flags are added only when isResumed is true; otherwise
            // the intent keeps default launch behaviour.
            if (isResumed) {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
            return intent
        }

        @JvmStatic
        fun newIntentWithoutUri(
            context: Context?,
            group: Group,
            isResumed: Boolean
        ): Intent {
            // Delegates with a null deep link, so intent.data is left unset.
            return newIntent(
                context,
                group,
                deepLink = null,
                isResumed = isResumed
            )
        }
    }

    private lateinit var dataBinding: WorkboardBoardActivityBinding

    /**
     * Read on first use, which happens inside the view model factories, so both view models get
     * the same Group instance from the launch intent.
     */
    private val group by lazy {
        intent.extras!!.getParcelable<Group>("group")!!
    }

    /**
     * The factory runs only when the activity's ViewModelStore has no BoardViewModel yet. The
     * "is_member" extra defaults to true because newIntent never sets it.
     */
    val boardViewModel: BoardViewModel by ViewModelLazy(
        BoardViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    BoardViewModel(
                        group, intent.getBooleanExtra(
                            "is_member", true
                        )
                    ) as T
            }
        }
    )

    /**
     * Built the same way as boardViewModel, but holds only the group whose feed it loads.
     */
    val feedViewModel: GroupFeedViewModel by ViewModelLazy(
        GroupFeedViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    GroupFeedViewModel(group) as T
            }
        }
    )

    /**
     * Fills the list section after the header, and receives every list emitted by
     * feedViewModel.feedItems.
     */
    private val postAdapter = PostAdapter()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled child screen changes nothing. Otherwise the extras are checked in a fixed
        // order and only the first matching branch runs.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        } else if (data != null) {
            if (data.hasExtra("result_new_post")) {
                feedViewModel.run {
                    // The returned post is marked new and tagged with the feed's post type and
                    // this group's id before it is shown.
                    val newPost = data.getParcelableExtra<WallMessage>("result_new_post")!!.apply {
                        isNew = true
                        type = postType
                        groupId = group.id
                    }
                    // The new post goes in front of the current list, and a null list counts as
                    // empty: three existing items become four, with the new one first.
                    mutableItems.value = listOf(ContentItem(newPost, currentUser)) + (feedItems.value
                        ?: listOf())
                }
            } else if (data.hasExtra("group")) {
                // This branch needs both the GroupInfo and the Group extras to be present.
                val groupInfo = data.getParcelableExtra<GroupInfo>("groupinfo")!!
                val group = data.getParcelableExtra<Group>("group")!!

                boardViewModel.update(group, groupInfo)

                // Replacing the feed's group means later feed loads use the updated group.
                feedViewModel.group = group
            } else if (data.hasExtra("group_info")) {
                val groupInfo = data.getParcelableExtra<GroupInfo>("group_info")!!
                boardViewModel.refresh()
            } else if (data.hasExtra("leave_group")) {
                // Tells the caller to refresh with refresh=true, then closes this board.
                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                finish()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.workboard_board_activity
        )
        setContentView(dataBinding.root)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(dataBinding.ivBackground) {
            focusX = 1F
            focusY = 0F
        }

        // The IntentRef is a mutable holder the listener can change. Starting at -1 differs from
        // the fully expanded offset 0, so the first report of 0 sets the enabled state.
        val lastOffset = Ref.IntRef()
        lastOffset.element = -1
        // Pull to refresh only while the app bar is fully expanded, so a pull inside it scrolls it.
        dataBinding.appBarLayout.addOnOffsetChangedListener { _, offset ->
            if (lastOffset.element != offset) {
                lastOffset.element = offset
                dataBinding.swipeRefreshLayout.isEnabled = offset == 0
            }
        }

        // A pull reloads both the group and the feed. The spinner is stopped when the feed next
        // emits.
        dataBinding.swipeRefreshLayout.setOnRefreshListener {
            boardViewModel.refresh()
            feedViewModel.refresh()
        }

        // The header is inflated against the RecyclerView without attaching to it, so it gets list
        // layout params. It becomes the first section of the ConcatAdapter.
        val itemBinding =
            WorkboardBoardHeaderBinding.inflate(
                layoutInflater,
                dataBinding.rv, false
            )

        boardViewModel.groupInfoObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // For members, tapping the join control opens the notification choices for the
                // GroupInfo just received, with the arrow shown and the control unselected. For
                // non-members, tapping follows the group, the arrow is hidden and the control is
                // selected.
                if (it.isMember) {
                    val groupInfo = it
                    itemBinding.joinLayout.setOnClickListener { showPushOptions(groupInfo) }
                    itemBinding.tvJoin.text = getString(R.string.workboard_label_following)
                    itemBinding.joinArrow.visibility = View.VISIBLE
                    itemBinding.joinLayout.isSelected = false
                    itemBinding.tvJoin.isSelected = false
                } else {
                    itemBinding.joinLayout.setOnClickListener { boardViewModel.followGroup() }
                    itemBinding.tvJoin.text = getString(R.string.workboard_label_follow)
                    itemBinding.joinArrow.visibility = View.GONE
                    itemBinding.joinLayout.isSelected = true
                    itemBinding.tvJoin.isSelected = true
                }
            }
            .addTo(compositeDisposable)
        boardViewModel.groupObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Each group emission updates both the screen title and the header, so edits made
                // in child screens appear at once.
                title = it.title
                itemBinding.tvTitle.text = it.title
                itemBinding.tvSubtitle.text = getString(
                    R.string.workboard_txt_group_type_master,
                    getString(
                        if (it.isPublic) {
                            R.string.workboard_setting_board_type_public
                        } else {
                            R.string.workboard_setting_board_type_private
                        }
                    ),
                    getString(R.string.workboard_member_count, it.membersCount)
                )

                // The menu tab is hidden only for a shared group whose status is not approved. A
                // group that is not shared always shows it.
                itemBinding.menuTab.visibility = if (it.isShared && it.sharedStatus != Group.SHARED_STATUS_APPROVED) View.GONE else View.VISIBLE
                // If the background image fails to load, the bundled background is shown instead.
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
                Glide.with(itemBinding.root.context)
                    .load(it.backgroundUrl)
                    .error(R.drawable.workboard_group_background_15)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(dataBinding.ivBackground)
            }
            .addTo(compositeDisposable)

        // The header buttons read boardViewModel when tapped, not when bound, so they pass the
        // latest group after any update.
        itemBinding.btnEvent.setOnClickListener {
            startActivity(Intent(this, WorkboardGroupEventActivity::class.java).putExtra("group", boardViewModel.group))
        }
        itemBinding.btnTask.setOnClickListener {
            startActivity(WorkboardTaskActivity.createIntent(this, WorkboardTaskContentType.GroupTask(boardViewModel.groupId)))
        }
        itemBinding.btnImage.setOnClickListener {
            startActivity(Intent(this, WorkboardGroupImagesActivity::class.java)
                .putExtra("group_id", boardViewModel.groupId).putExtra("group_title", boardViewModel.groupName))
        }
        itemBinding.titleLayout.setOnClickListener {
            startActivity(Intent(this, BoardDetailsActivity::class.java)
                .putExtra("group", boardViewModel.group).putExtra("group_info", boardViewModel.groupInfo))
        }

        // The header sits at position 0, and the posts follow it.
        dataBinding.rv.adapter = ConcatAdapter(
            itemBinding.asAdapter(),
            postAdapter
        )

        // Each scroll callback from doOnScroll asks the feed for its next page.
        dataBinding.rv.doOnScroll {
            feedViewModel.loadMore()
        }
        dataBinding.rv.addItemDecoration(
            SpacingItemDecoration(
                this, resources
                    .getDimensionPixelSize(R.dimen.workboard_dimen_8), 1
            )
        )

        // Collected in lifecycleScope, so collection ends with the activity. Every emission,
        // whether from a refresh, a page load or a prepended post, ends the pull spinner and
        // replaces the adapter's list.
        feedViewModel.feedItems
            .onEach {
                dataBinding.swipeRefreshLayout.isRefreshing = false
                postAdapter.submitList(it)

            }.launchIn(lifecycleScope)

        // progress
        boardViewModel.progressObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it) showProgress(this, false) else hideProgress() }
            .addTo(compositeDisposable)

        // Shows the inline progress bar only while the feed reports that it is loading.
        feedViewModel.progressSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (it) {
                    dataBinding.progressBar.visibility = View.VISIBLE
                } else {
                    dataBinding.progressBar.visibility = View.GONE
                }
            }
            .addTo(compositeDisposable)

        // menu
        boardViewModel.refreshMenuObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { invalidateOptionsMenu() }
            .addTo(compositeDisposable)

        // snackbar
        boardViewModel.refreshRequestObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A refresh request from the board reloads the feed and confirms it with a short
                // Snackbar.
                feedViewModel.refresh()
                Snackbar.make(dataBinding.root, R.string.workboard_cd_updated, Snackbar.LENGTH_SHORT).show()
            }
            .addTo(compositeDisposable)

        // The first feed load starts only after every observer is attached, so its emissions reach
        // the UI.
        feedViewModel.refresh()
    }

    /** The member's notification choices for this board (PushOption), the current one checked. */
    private fun showPushOptions(groupInfo: GroupInfo) {
        val options = PushOption.options
        // Finds the option whose three flags match the member's current settings. A combination
        // none of the four options has, such as replies on with posts off, gives -1, and then no
        // item is checked.
        val checked = options.indexOfFirst {
            it.pushPosts == groupInfo.isPost && it.pushReplies == groupInfo.isComment && it.pushMentions == groupInfo.isMention
        }
        AlertDialog.Builder(this)
            .setSingleChoiceItems(options.map { getString(it.labelRes) }.toTypedArray(), checked) { dialog, which ->
                val option = options[which]
                // Sends the chosen option's three flags to the view model and closes the dialog.
                boardViewModel.updateGroupPushStatus(option.pushPosts, option.pushReplies, option.pushMentions)
                dialog.dismiss()
            }
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_board_menu, menu)

        // Tints every icon in the inflated menu white. The toolbar is the support action bar, so
        // its menu is the one just inflated.
        with(dataBinding.toolbar.menu) {
            for (index in 0 until size()) {
                val menuItem = getItem(index)
                val drawable = menuItem.icon

                drawable.setTint(Color.WHITE)
                menuItem.icon = drawable
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_search -> {
                Toast.makeText(
                    this,
                    R.string.workboard_unimplemented,
                    Toast.LENGTH_LONG
                ).show()
            }
            R.id.action_write -> {
                // Writing is not available yet: the action is prepared but only a notice is shown
                @Suppress("UNUSED_VARIABLE")
                val startWrite = {
                    val id = boardViewModel.groupId
                    val title = boardViewModel.groupName
                    val isShared = boardViewModel.isShared

                    startActivityForResult(Intent(this, WriteActivity::class.java).apply {
                        // These extras and request code 103 launch the writer. A new post it
                        // returns comes back through the "result_new_post" branch of
                        // onActivityResult.
                        putExtra("group_id", id)
                        putExtra("is_shared", isShared)
                        putExtra("title", title)
                    }, 103)
                }
                Toast.makeText(
                    Agit.globalApplicationContext,
                    R.string.workboard_unimplemented,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Items handled above other than home, and any other items, still go on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each notification choice is a fixed combination of post, reply and mention flags, with
     * labels for the dialog. summaryRes is not read in this file.
     */
    sealed class PushOption(
        @StringRes val labelRes: Int,
        @StringRes val summaryRes: Int,
        val pushPosts: Boolean,
        val pushReplies: Boolean,
        val pushMentions: Boolean
    ) {
        companion object {
            /**
             * This order sets the dialog's item indexes, and showPushOptions maps a tapped index
             * back to an option through this same list.
             */
            val options = listOf(
                PushAll,
                PushPostOnly,
                PushMentionOnly,
                PushNothing
            )
        }

        object PushAll : PushOption(
            R.string.workboard_label_notification_all,
            R.string.workboard_txt_group_push_all,
            true,
            true,
            true
        )

        /**
         * Despite the label, this option keeps mentions on and turns only replies off.
         */
        object PushPostOnly : PushOption(
            R.string.workboard_label_notification_post_only,
            R.string.workboard_txt_group_push_post_only,
            true,
            false,
            true
        )

        /**
         * Only mentions produce notifications.
         */
        object PushMentionOnly : PushOption(
            R.string.workboard_label_notification_group_mention_only,
            R.string.workboard_txt_group_push_mention_only,
            pushPosts = false,
            pushReplies = false,
            pushMentions = true
        )

        /**
         * All three flags are off, so none of the three notification types is sent.
         */
        object PushNothing : PushOption(
            R.string.workboard_label_notification_nothing,
            R.string.workboard_txt_group_push_nothing,
            false, false, false
        )
    }

}
