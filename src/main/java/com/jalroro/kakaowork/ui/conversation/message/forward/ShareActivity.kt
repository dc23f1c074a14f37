/*
 * Lets the user pick a member or a conversation as the target for shared content, with the
 * ViewModel doing the work and the activity reacting to its events. onCreate records the page
 * view, passes the capture flag and the launching intent to the ViewModel, shows a loading
 * indicator, and then collects shareEvent. Most error events show a toast and close the activity,
 * some show a dialog, and Ready is the only point where the layout, toolbar, tabs and confirm
 * button are set up. A Share event returns the chosen conversation to the caller as the activity
 * result. A storage or media permission launcher is registered when the activity is constructed,
 * with the permission set chosen by SDK level.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.icu.text.NumberFormat
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.databinding.ShareActivityBinding
import com.jalroro.kakaowork.internal.dismissLoading
import com.jalroro.kakaowork.internal.showBigDataUsageAlert
import com.jalroro.kakaowork.internal.showLoading
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.conversation.message.forward.convo.ShareConvoPickerFragment
import com.jalroro.kakaowork.ui.conversation.message.forward.user.ShareUserPickerFragment
import com.jalroro.kakaowork.ui.registerMultiPermissionLauncher
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.jalroro.kakaowork.ui.splash.SplashActivity
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class ShareActivity : Hilt_ShareActivity() {

    val viewModel: ShareViewModel by viewModels()

    /**
     * Lazy, so the layout is inflated on first access. The enableConfirm observer may trigger this
     * before Ready calls setContentView.
     */
    val binding: ShareActivityBinding by lazy(
        { ShareActivityBinding.inflate(layoutInflater) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.tiaraTracker
            .trackPage("\uacf5\uc720 \uc775\uc2a4\ud150\uc158_\uc804\ub2ec \ub300\uc0c1 \uc120\ud0dd")
            .track()

        // The flag defaults to false when the extra is missing. gatekeeper is readable here
        // because Hilt fills injected fields during super.onCreate, which runs first.
        if (intent.getBooleanExtra("com.jalroro.kakaowork.EXTRA_IS_SHARE_MEETING_MESSAGE", false)) {
            gatekeeper.leaveUnlocked()
        }

        val isCaptureShare = intent.getBooleanExtra("isCaptureShare", false);

        // Written before startShareAction is called, so the ViewModel already holds the flag when
        // the action starts.
        viewModel._isCaptureShare.value = isCaptureShare

        // Starts processing the incoming intent. Its outcomes reach the activity only as
        // shareEvent emissions collected below.
        viewModel.startShareAction(intent)

        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and restarts if it falls
            // below that and comes back. collectLatest cancels the handling of an older event when
            // a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.shareEvent.collectLatest { event ->
                    dismissLoading()
                    when (event) {
                        ShareEvent.Error.Common -> {
                            showToast(R.string.error_common)
                            finish()
                        }
                        is ShareEvent.Error.PreventUpload -> {
                            showToast(R.string.app_security_policy_file_upload)
                            finish()
                        }
                        is ShareEvent.Error.OverUploadSize -> {
                            // The size limit comes from the event, so the toast shows whatever
                            // maxSize the ViewModel reported.
                            showToast(
                                applicationContext.getString(
                                    R.string.toast_msg_max_upload_size,
                                    event.maxSize,
                                ),
                            )
                            finish()
                        }
                        is ShareEvent.Error.OverMessageLength -> {
                            showToast(
                                getString(
                                    R.string.alert_msg_overload_message,
                                    NumberFormat
                                        .getNumberInstance(Locale.US)
                                        .format(event.maxLength),
                                )
                            )
                            finish()
                        }
                        ShareEvent.Error.OverShareLimit -> {
                            // Unlike the size and length errors, the figure formatted into this
                            // message is fixed in code and not taken from the event.
                            showToast(
                                getString(R.string.toast_msg_share_limit, 30)
                            )
                            finish()
                        }
                        // Unlike the single-extension case below, this only shows a toast and
                        // leaves the activity open.
                        ShareEvent.Error.DeniedExtensions -> {
                            showToast(R.string.toast_msg_cannot_attach_files)
                        }
                        ShareEvent.Error.DeniedExtension -> {
                            showToast(R.string.toast_msg_cannot_attach_file)
                            finish()
                        }
                        ShareEvent.Error.DeniedFile -> {
                            showToast(R.string.toast_msg_can_upload_false)
                            finish()
                        }
                        is ShareEvent.Error.MessageForwardFail -> {
                            showToast(
                                getString(
                                    R.string.alert_message_forward_fail,
                                    event.conversationName
                                )
                            )
                            finish()
                        }
                        ShareEvent.Error.AuthorizeFail -> {
                            // An authorization failure sends the user to SplashActivity and closes
                            // this screen.
                            startActivity(Intent(this@ShareActivity, SplashActivity::class.java))
                            finish()
                        }
                        ShareEvent.Error.UnSupportedVersion -> {
                            // Shows an update prompt under the tag "share" and keeps the activity
                            // open.
                            UnknownConvoTypeUpdateDialogFragment()
                                .show(supportFragmentManager, "share")
                        }
                        is ShareEvent.Error.SecretConversationDisable -> {
                            // True only for an SXGROUP conversation whose event also has
                            // mySecretEnable set. This one flag picks both the analytics label and
                            // the dialog text below.
                            val isMySecretOnGrid =
                                event.type == ConversationType.SXGROUP && event.mySecretEnable

                            Analytics.event(
                                "\ucc44\ud305",
                                if (isMySecretOnGrid) {
                                    "\uadf8\ub8f9\uc0ac \uc6cc\ud06c\uc2a4\ud398\uc774\uc2a4 OFF \uc548\ub0b4 \ud31d\uc5c5"
                                } else {
                                    "\ub0b4 \uc6cc\ud06c\uc2a4\ud398\uc774\uc2a4 OFF \uc548\ub0b4 \ud31d\uc5c5"
                                },
                                null
                            )

                            // In the grid case the title is empty and only the grid warning is
                            // shown. Otherwise the title holds the warning, and the message joins
                            // the detail text and the description with a single space.
                            val title =
                                if (isMySecretOnGrid) ""
                                else getString(R.string.my_space_secret_conversation_enable_msg_warning)
                            val message =
                                if (isMySecretOnGrid) getString(R.string.grid_secret_conversation_enable_msg_warning)
                                else "${getString(R.string.my_space_secret_conversation_enable_msg_warning_detail)} ${
                                    getString(R.string.secret_conversation_enable_msg_warning_desc)
                                }"

                            // The confirm button has an empty handler, so it only dismisses the
                            // dialog and the activity stays open.
                            MaterialAlertDialogBuilder(this@ShareActivity)
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(true)
                                .setPositiveButton(R.string.btn_confirm) { _, _ -> }
                                .show()
                        }
                        is ShareEvent.NeedBigDataUseCheck -> {
                            // The lambda passed to the alert calls getBigDataUseSetting(true).
                            showBigDataUsageAlert {
                                viewModel.getBigDataUseSetting(true)
                            }
                        }
                        is ShareEvent.Ready -> {
                            // Every text change is forwarded as the query, whichever tab is
                            // showing.
                            binding.searchView.addTextChangedListener { text ->
                                viewModel.setQueryText(text.toString())
                            }

                            // The layout is attached only once the ViewModel reports Ready. Until
                            // then, only the loading indicator from the end of onCreate is shown.
                            setContentView(binding.root)

                            setSupportActionBar(binding.toolbar)
                            supportActionBar?.apply {
                                setDisplayHomeAsUpEnabled(true)
                                setDisplayShowHomeEnabled(true)
                                setDisplayShowTitleEnabled(true)
                                setHomeAsUpIndicator(null)
                            }
                            binding.appBar.setLiftable(true)
                            binding.appBar.isLiftOnScroll = true
                            // The app bar lifts when the list with id rv scrolls. The page
                            // listener below switches this target per tab.
                            binding.appBar.liftOnScrollTargetViewId = R.id.rv

                            // Fragments and titles are added in matching order: index 0 is the
                            // member picker and index 1 is the conversation picker. The page
                            // listener and setCurrentItem(1) depend on this order.
                            val adapter = ListTabAdapter(supportFragmentManager)
                            adapter.fragments.add(ShareUserPickerFragment())
                            adapter.fragmentTitles.add(getString(R.string.member))
                            adapter.fragments.add(ShareConvoPickerFragment())
                            adapter.fragmentTitles.add(getString(R.string.hint_main_2_tab))
                            binding.viewpager.adapter = adapter
                            binding.tabs.setupWithViewPager(binding.viewpager)
                            // Keeps the lift target, search hint, isUserPage and onPageChanged in
                            // step with the selected tab.
                            binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                                override fun onPageSelected(position: Int) {
                                    // Page 0 is the member picker, the other page the conversation picker
                                    if (position == 0) {
                                        binding.appBar.liftOnScrollTargetViewId = R.id.rv
                                        binding.searchView.setHint(R.string.search_hint_msg_forward_user)
                                        viewModel.isUserPage.value = true
                                        viewModel.onPageChanged(true)
                                    } else {
                                        binding.appBar.liftOnScrollTargetViewId = R.id.rv_convo
                                        binding.searchView.setHint(R.string.search_hint_msg_forward_convo)
                                        viewModel.isUserPage.value = false
                                        viewModel.onPageChanged(false)
                                    }
                                }
                            })

                            // Opens on the conversation picker without a scroll animation. The
                            // listener is added before this call, so it hears the switch if one is
                            // reported.
                            binding.viewpager.setCurrentItem(1, false)

                            binding.btnConfirm.setOnClickListener {
                                // sendMessage is called from a coroutine so it can suspend without
                                // blocking the click handler.
                                lifecycleScope.launch {
                                    viewModel.sendMessage(false)
                                }
                            }
                        }
                        is ShareEvent.Share -> {
                            // Result data is attached only when both convoId and msg are present.
                            // Otherwise the caller still receives RESULT_OK, but with null data.
                            val intent =
                                if (event.convoId != null && event.msg != null) {
                                    Intent().apply {
                                        putExtra("convo_id", event.convoId)
                                        putExtra("message", event.msg)
                                    }
                                } else {
                                    null
                                }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        is ShareEvent.Success -> {
                            // A success event only shows its message and does not close the
                            // activity.
                            showToast(event.message)
                        }
                    }
                }
            }
        }

        // Confirm is enabled or disabled solely by enableConfirm. Because the observer touches
        // binding, it can inflate the layout before Ready.
        viewModel.enableConfirm.observe(this) {
            binding.btnConfirm.isEnabled = it
        }
        // Shown last in onCreate and hidden by the first event handled above.
        showLoading()
    }

    /**
     * Holds prebuilt fragment instances in two lists indexed in parallel. getItem returns the
     * stored instance rather than creating a new one.
     */
    class ListTabAdapter(m: FragmentManager) : FragmentStatePagerAdapter(m) {
        val fragments = ArrayList<Fragment>()
        val fragmentTitles = ArrayList<String>()
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Indexes fragmentTitles by page position, so it throws if fewer titles than fragments
         * were added.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return fragmentTitles[position]
        }
    }

    @Inject
    lateinit var gatekeeper: Gatekeeper

    /**
     * Registered in a property initializer, which happens while the activity is being constructed
     * and therefore before it starts. API 34 and up adds READ_MEDIA_VISUAL_USER_SELECTED to the
     * image and video permissions, API 33 requests just those two, and older versions request
     * READ_EXTERNAL_STORAGE. The lambdas read gatekeeper only when they are called.
     */
    @SuppressLint("InlinedApi")
    private val requestPermissionLauncher: ActivityResultLauncher<() -> Unit> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerMultiPermissionLauncher(
                permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                ),
                messageId = arrayOf(R.string.permission_image_and_video),
                leaveUnlocked = { gatekeeper.leaveUnlocked() },
                activityProvider = { this },
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerMultiPermissionLauncher(
                permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                ),
                messageId = arrayOf(R.string.permission_image_and_video),
                leaveUnlocked = { gatekeeper.leaveUnlocked() },
                activityProvider = { this },
            )
        } else {
            registerPermissionLauncher(
                permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                messageId = R.string.permission_file_and_media,
                leaveUnlocked = { gatekeeper.leaveUnlocked() },
                activityProvider = { this },
            )
        }
}
