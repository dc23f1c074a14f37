/*
 * Shows one user's profile: the action bar hosts a custom toolbar, and a Compose view renders the
 * body. The body's clicks go through `actions`, which opens dialogs, bottom sheets and other
 * activities, or calls into `ProfileViewModel`. The view model feeds the screen back through three
 * streams. Each `profile` emission rebuilds the toolbar, `favoriteChecked` drives the favorite
 * checkbox, and `error` disables that checkbox and passes the failure to
 * `ProfileExceptionHandler`. The profile is reloaded on every resume and again whenever the edit
 * screen returns.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.BottomSheetWithTitleBinding
import com.jalroro.kakaowork.databinding.ProfileActivityBinding
import com.jalroro.kakaowork.databinding.ProfileToolbarViewBinding
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsActivity
import com.jalroro.kakaowork.ui.organization.OrgChartActivity
import com.jalroro.kakaowork.ui.user.profile.SimpleActionBottomSheetBuilder
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    companion object {
        /**
         * The user id goes under "user_id" and the space id under "space_id". If no space id is
         * given, 0L is stored, and a null can also be passed explicitly.
         */
        fun getIntent(context: Context, userId: Long, spaceId: Long? = 0L): Intent {
            return Intent(context, ProfileActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("space_id", spaceId)
        }
    }

    /**
     * The binding is inflated lazily, on first access, which is the `setContentView` call in
     * `onCreate`.
     */
    private val binding: ProfileActivityBinding by lazy { ProfileActivityBinding.inflate(layoutInflater) }
    val profileToolbarBinding: ProfileToolbarViewBinding by lazy { ProfileToolbarViewBinding.inflate(layoutInflater) }

    val viewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The toolbar must be set as the support action bar first, otherwise `supportActionBar` is
        // null and the custom view is never attached.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            // The custom toolbar view fills the whole action bar, and the default title is hidden
            // so it does not draw over it.
            setCustomView(profileToolbarBinding.root, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        profileToolbarBinding.run {
            btnClose.setOnClickListener { finish() }
            // Sharing runs in `lifecycleScope`, so it is cancelled if the activity is destroyed
            // before it finishes.
            btnShareLink.setOnClickListener { lifecycleScope.launch { ShareLinkAction(this@ProfileActivity).run() } }
            btnSetting.setOnClickListener {
                Analytics.event("프로필", "내 프로필 수정 클릭", null)
                profileEditLauncher.launch(Unit)
            }
            // The click only asks the view model to toggle. The checkbox's shown state comes from
            // the `favoriteChecked` collector below.
            cbFavorite.setOnClickListener { viewModel.onToggleFavorite() }
        }
        binding.composeView.setContent { ProfileThemedContent(this) }

        // Every new profile value re-runs the whole toolbar update.
        viewModel.profile.observe(this) { ProfileActivityUpdateToolbar(it, this).invoke() }
        // This collector lives as long as `lifecycleScope`, so it keeps receiving values while the
        // activity is stopped.
        lifecycleScope.launch { viewModel.favoriteChecked.collect { FavoriteCheckedAction(this@ProfileActivity).run(it) } }
        viewModel.error.observe(this) {
            // Once any error arrives, the favorite checkbox stays disabled; nothing here
            // re-enables it.
            profileToolbarBinding.cbFavorite.isEnabled = false
            ProfileExceptionHandler(this).handleException(lifecycleScope.coroutineContext, it)
        }
    }

    /**
     * Registering as a property initializer ensures registration happens before the activity is
     * started, as the Activity Result API requires. The result value is ignored; any return
     * triggers a reload.
     */
    private val profileEditLauncher = registerForActivityResult(ProfileEditActivity.Contract) {
        viewModel.load(false)
    }

    override fun onResume() {
        super.onResume()

        // Reloading here also runs after coming back from the edit screen, so that return can
        // cause two loads.
        viewModel.load(false)
    }

    /** Opens the conversation found or made with the user, under the profile's error handling. */
    private fun openConversationWith(userId: Long) {
        // Passing the handler as coroutine context routes any failure from the lookup or the start
        // to the profile's error handling.
        lifecycleScope.launch(ProfileExceptionHandler(this)) {
            // The conversation starts only after `findOrCreateDM` returns, with the loading
            // indicator shown meanwhile.
            ConversationActivity.start(this@ProfileActivity, withLoading { viewModel.findOrCreateDM(userId) }, null)
        }
    }

    /**
     * This is built at construction time, but its lambdas touch `viewModel` only when invoked,
     * after `onCreate`.
     */
    val actions: ProfileActions = ProfileActions(
        onProfileImageClicked = {
            Analytics.event("프로필", "프로필 사진 클릭", null)
            startActivity(Intent(this@ProfileActivity, ProfileImageActivity::class.java).putExtra("user_id", it.id))
        },
        onSwitchCheckIn = { viewModel.checkIn(it) },
        onClickWorkStatusTime = {
            WorkStatusTimeBottomSheetDialogFragment.newInstance(it).show(supportFragmentManager, null)
        },
        openCheckInBottomSheetScreen = {
            val profile = viewModel.profile.value
            WorkStatusBottomSheetDialogFragment.newInstance(profile?.workStatusDto?.checkIn == true, profile?.workStatusDto)
                .show(supportFragmentManager, null)
        },
        onClickDepartment = { department, space ->
            startActivity(OrgChartActivity.getIntent(this@ProfileActivity, space.id, department.id))
        },
        onClickTelephone = { _, phoneNumber -> openDialer(phoneNumber) },
        onClickEmail = { email ->
            val factory = EmailBottomSheetFactory(email)
            SimpleActionBottomSheetBuilder(this@ProfileActivity).apply {
                // Both email buttons share one factory made from the tapped address.
                title = email
                addButton(R.string.menu_send_email, EmailSendClickListener(factory, this@ProfileActivity))
                addButton(R.string.menu_copy_email, EmailCopyClickListener(factory, this@ProfileActivity))
            }.build().apply {
                // The show listener is set before `show()` so it fires for this first display.
                setOnShowListener(BottomSheetShowListener())
                show()
            }
        },
        onClickGroupConversationWithMe = {
            ProfileWithConvoBottomSheetFragment().apply { arguments = bundleOf("user_id" to it.id) }
                .show(supportFragmentManager, "conversation_with_me")
        },
        onClickWorkboardPost = { profile, type ->
            startActivity(
                Intent(this@ProfileActivity, FilteredPostsActivity::class.java)
                    .putExtra("USER_ID", profile.id)
                    .putExtra("FILTERD_POSTS_TYPE", type)
            )
        },
        onClickMyTodo = { StartTaskAction(this@ProfileActivity).run() },
        onClickDirectMessageConversation = { profile, _ -> openConversationWith(profile.id) },
        onClickMyConversation = { openConversationWith(viewModel.accountId.value) },
        onClickCall = { profile ->
            val dialog = BottomSheetDialog(this@ProfileActivity, R.style.BottomSheet)
            val sheet = BottomSheetWithTitleBinding.inflate(layoutInflater)
            dialog.setContentView(sheet.root)
            sheet.tvTitle.text = profile.displayName
            sheet.rv.layoutManager = LinearLayoutManager(this@ProfileActivity)
            sheet.rv.adapter = CallListAdapter(CallListBottomSheetFactory(profile.ipts + profile.tels + profile.mobiles), dialog)
            dialog.setOnShowListener(BottomSheetShowListener())
            dialog.show()
        },
        onClickExternal = { profile ->
            MaterialAlertDialogBuilder(this@ProfileActivity)
                .setMessage(R.string.external_member_add_msg)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    lifecycleScope.launch(ProfileExceptionHandler(this@ProfileActivity)) {
                        // Adding the external member runs only after the user confirms. Failures
                        // go to `ProfileExceptionHandler` instead of crashing.
                        AddFriendWithLoadingAction(this@ProfileActivity, profile).run()
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        },
    )
}
