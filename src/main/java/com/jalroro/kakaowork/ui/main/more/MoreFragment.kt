/*
 * Shows the "more" tab as a Compose screen whose callbacks open settings activities, in-app web
 * pages and dialogs, and log an analytics event for most of them. The fragment-scoped
 * MoreViewModel supplies screen state. The activity-scoped MainViewModel receives this screen's
 * new-badge flag, so the host can show it on the tab. Logout asks for confirmation and then runs
 * signOutAndRestart in the fragment's lifecycle scope. Requests to scroll to the top come from the
 * view model as a flow, which the composable's scrollToTop callback collects.
 */
package com.jalroro.kakaowork.ui.main.more

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kakao.tiara.data.ActionKind
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.tool.DevelopTool
import com.jalroro.kakaowork.ui.invite.InvitationActivity
import com.jalroro.kakaowork.ui.main.OnSelectedListener
import com.jalroro.kakaowork.ui.main.more.lab.LabActivity
import com.jalroro.kakaowork.ui.main.more.viewmodel.MoreViewModel
import com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel
import com.jalroro.kakaowork.ui.multispace.SwitchSpaceDialog
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.setting.account.AccountSettingActivity
import com.jalroro.kakaowork.ui.setting.admin.AdminSettingActivity
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingActivity
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingActivity
import com.jalroro.kakaowork.ui.setting.data.DataManagementActivity
import com.jalroro.kakaowork.ui.setting.member.MemberSettingActivity
import com.jalroro.kakaowork.ui.setting.security.SecuritySettingsActivity
import com.jalroro.kakaowork.ui.setting.support.SupportActivity
import com.jalroro.kakaowork.ui.setting.theme.ThemeSettingActivity
import com.jalroro.kakaowork.ui.setting.version.VerInfoActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity
import com.jalroro.kakaowork.domain.model.web.WebType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the lateinit fields through the generated base class, so they must not be read
 * before the fragment is attached.
 */
@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment(), OnSelectedListener {

    /**
     * Not private because the sign-out extension functions in this package read it. Hilt field
     * injection also needs non-private fields.
     */
    @Inject
    lateinit var signOutUseCase: SignOutUseCase

    @Inject
    lateinit var endPointProvider: EndPointProvider

    @Inject
    lateinit var notificationChannelManager: NotificationChannelManager

    /**
     * Public so that deleteChannelAndSignOut can read the foreground account from it.
     */
    val viewModel by viewModels<MoreViewModel>()
    /**
     * Shared with the host activity, so badge values posted here are visible outside this
     * fragment.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    @Inject
    lateinit var developTool: DevelopTool

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu that contains menu_top_search, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.more_menu, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result from super is ignored, because the returned ComposeView is the fragment's
        // whole view.
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                KwTheme {
                    // Each callback runs on a click in the composable and uses the fragment's
                    // context, so it needs the fragment to be attached.
                    MoreFragmentCompose(vm = viewModel, event = object : MoreFragmentEvent {
                        override fun clickSettingAdmin() {
                            startActivity(Intent(requireContext(), AdminSettingActivity::class.java))
                        }

                        override fun clickLab() {
                            startActivity(Intent(requireActivity(), LabActivity::class.java))
                        }

                        override fun clickMember() {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    MemberSettingActivity::class.java
                                )
                            )
                        }

                        override fun clickAccount() {
                            // This entry logs a page view, unlike the others, which log events.
                            Analytics.pageView("더보기_계정", null, null)
                            startActivity(
                                Intent(
                                    requireContext(),
                                    AccountSettingActivity::class.java
                                )
                            )
                        }

                        override fun clickAlarm() {
                            Analytics.event("더보기", "알림 클릭")
                            startActivity(AlarmSettingActivity.getIntent(requireContext()))
                        }

                        // The badge state is sent as "on" or "off" in the event's extra map.
                        override fun clickVersionInfo(hasNewBadge: Boolean) {
                            Analytics.event(
                                "더보기",
                                "버전정보 클릭",
                                map = mapOf("new_badge" to if (hasNewBadge) "on" else "off")
                            )
                            // SINGLE_TOP reuses the version screen if it is already on top of the
                            // task, so repeated taps do not stack copies.
                            startActivity(
                                Intent(
                                    requireContext(),
                                    VerInfoActivity::class.java
                                ).addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                            )
                        }

                        override fun clickNotice(hasNewBadge: Boolean) {
                            Analytics.event(
                                "더보기",
                                "공지사항 클릭",
                                map = mapOf("new_badge" to if (hasNewBadge) "on" else "off")
                            )
                            // Records the current time as the moment notices were last seen, then
                            // re-runs the new-notice check against that stored time.
                            viewModel.preferenceProvider.noticeSeenTime.set(System.currentTimeMillis())
                            viewModel.checkHasNewNotice()
                            // Builds the notices URL from the stored http endpoint. buildUpon
                            // keeps the scheme, host and query, but path() replaces the endpoint's
                            // own path.
                            val uri = endPointProvider.storedEndpoints()?.http?.let {
                                Uri.parse(it).buildUpon()
                                    .path("press_release/notices")
                                    .build()
                            }
                            // uri is null when no endpoints are stored or they have no http entry.
                            // In that case only the analytics and seen-time updates take effect.
                            if (uri != null) {
                                startActivity(
                                    RedirectActivity.getIntent(
                                        context = requireContext(),
                                        url = uri.toString(),
                                        title = getString(R.string.notice_menu),
                                        WebType.INAPP_APP_THEME
                                    )
                                )
                            }
                        }

                        override fun clickKakaoWorkGuide() {
                            Analytics.event("더보기", "카카오워크 사용법 클릭")
                            // Opens a fixed guide URL in the in-app browser with the app theme.
                            startActivity(
                                RedirectActivity.getIntent(
                                    context = requireContext(),
                                    url = "https://usage-guide.example/",
                                    title = getString(R.string.kakaowork_usage_guide),
                                    WebType.INAPP_APP_THEME
                                )
                            )
                        }

                        override fun clickSupport() {
                            Analytics.event("더보기", "고객센터 클릭")
                            startActivity(
                                Intent(
                                    requireContext(),
                                    SupportActivity::class.java
                                ).addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                            )
                        }

                        override fun clickInvite() {
                            Analytics.event("더보기", "멤버 초대 클릭")
                            startActivity(
                                InvitationActivity.getIntent(requireContext())
                            )
                        }

                        override fun clickChat() {
                            Analytics.event("더보기", "채팅 클릭")
                            startActivity(
                                Intent(
                                    requireContext(),
                                    ConvoBaseSettingActivity::class.java
                                ).addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                            )
                        }

                        override fun clickSwitchSpace() {
                            Analytics.event("더보기", "워크스페이스 전환 클릭")
                            val activity = requireActivity()
                            // The dialog is shown on the activity's fragment manager, not this
                            // fragment's child manager, so it is tied to the activity. showsDialog
                            // makes it display as a dialog window.
                            val dialogFragment = SwitchSpaceDialog()
                            dialogFragment.showsDialog = true
                            dialogFragment.show(activity.supportFragmentManager, "SwitchSpace")

                        }

                        override fun clickTheme() {
                            startActivity(Intent(requireContext(), ThemeSettingActivity::class.java))
                        }

                        override fun clickSecurity() {
                            Analytics.event("더보기", "보안 클릭")
                            startActivity(
                                Intent(
                                    requireContext(),
                                    SecuritySettingsActivity::class.java
                                )
                            )
                        }

                        override fun clickDataManagement() {
                            startActivity(Intent(requireContext(), DataManagementActivity::class.java))
                        }

                        override fun clickLogout() {
                            // If the fragment is detached, activity is null and no dialog appears.
                            // The negative button has no listener and only dismisses. The positive
                            // button starts signOut.
                            activity?.run {
                                MaterialAlertDialogBuilder(this)
                                    .setMessage(R.string.alert_logout)
                                    .setNegativeButton(R.string.btn_no, null)
                                    .apply { setOkButton(R.string.btn_yes) { signOut() } }
                                    .show()
                            }
                        }

                        // collect suspends until the flow ends or the calling coroutine is
                        // cancelled, so the caller's scope decides how long requests are handled.
                        // Each emission scrolls by minus the current offset: at value 850,
                        // scrollBy(-850.0) brings the position to 0.
                        override suspend fun scrollToTop(scrollState: ScrollState) {
                            viewModel.scrollToTop.collect {
                                scrollState.scrollBy((0 - scrollState.value).toFloat())
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Only the search item is handled here, and returning true consumes it. Every other item goes
     * to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_top_search) {
            Analytics.event("더보기", "통합검색 버튼 클릭", kind = ActionKind.Search, map = null)
            // The search screen is launched with the TAB_MORE entry point, so it knows it was
            // opened from this tab.
            requireActivity().startActivity(
                SearchActivity.getIntent(requireContext(), entryPoint = SearchEntryPointType.TAB_MORE)
            )
            return true
        }

        // Fails if the develop tool has not been injected yet
        developTool

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Refreshes the account each time the fragment resumes, before super.onResume runs.
        viewModel.syncAccount()
        super.onResume()
    }

    /**
     * Called through OnSelectedListener, and forwards the tab selection to the view model's
     * onTabIconReselected.
     */
    override fun onSelected() {
        viewModel.onTabIconReselected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add duplicates. postValue delivers asynchronously, and only the
        // latest value posted before delivery reaches observers.
        viewModel.hasNewBadge.observe(viewLifecycleOwner) {
            mainViewModel._moreTabBadgeVisible.postValue(it)
        }
    }

    private fun signOut() {
        // lifecycleScope belongs to the fragment, not its view, so sign-out keeps running if the
        // view is destroyed and is cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            signOutAndRestart()
        }
    }
}
