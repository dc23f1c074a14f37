/*
 * Hosts the main screen: a bottom navigation bar drives a ViewPager2 whose pages and menu items
 * both come from the pager adapter's tab list, and the ViewModel's flows keep that list, the tab
 * badges and the toolbar logo up to date. Launch extras built by the companion builders are read
 * in handleIntent on both create and new intents. A requested tab is held until onResume applies
 * it, and the current tab is saved back to the ViewModel on stop. A lifecycle-scoped loop also
 * refreshes the workboard badge at random intervals.
 */
package com.jalroro.kakaowork.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalroro.kakaowork.BuildConfig
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.databinding.MainActivityBinding
import com.jalroro.kakaowork.extension.NetworkErrorManager
import com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel
import com.jalroro.kakaowork.ui.registerForActivityResult
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlin.random.Random
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private lateinit var binding: MainActivityBinding
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var viewPager: ViewPager2
    internal val mainViewModel: MainViewModel by viewModels()
    private var oneShotVersionCheck = true
    private lateinit var pageAdapter: MainPagerAdapter
    /**
     * Set from the "tab_type" extra in handleIntent, applied and cleared in onResume, so a
     * requested tab is forced only once per intent.
     */
    private var tabTypeFromCaller: MainTabType? = null

    @Inject
    lateinit var networkErrorManager: NetworkErrorManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent extras are read first so tabTypeFromCaller is ready before onResume runs.
        handleIntent(intent)
        // On Android 13 and later, the notification permission request goes first and the Kakao
        // link check is handed to the launcher. Older versions have no runtime notification
        // permission, so the check runs at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermissionLauncher.launch { showKakaoLinkPopup() }
        } else {
            showKakaoLinkPopup()
        }

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pageAdapter = MainPagerAdapter(this@MainActivity)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        binding.appBar.setLiftable(true)
        binding.appBar.setLiftOnScroll(true)

        viewPager = binding.viewPager.apply {
            // Swiping is off, so pages change only through the bottom navigation listeners.
            isUserInputEnabled = false
            adapter = pageAdapter
            // Keeps up to five pages on each side alive, so switching tabs does not recreate their
            // fragments.
            offscreenPageLimit = 5
        }
        bottomNavigationView = binding.viewBottomNavigation.apply {
            itemIconTintList = null // xml 색변경용
        }

        // Replace menu items
        // 동적 변경을 위해 XML 메뉴 대신 여기서 처리
        bottomNavigationView.menu.clear()
        // Menu item ids are the tab ids, which is what lets the selection listeners map an item
        // back to its page.
        pageAdapter.tabs.forEach {
            bottomNavigationView.menu.add(Menu.NONE, it.id, Menu.NONE, it.titleRes).setIcon(it.drawableRes)
        }

        bottomNavigationView.also {
            // Returns true only when a tab matches the item id; otherwise the navigation bar does
            // not mark the item as selected. The page jump is not animated.
            it.setOnItemSelectedListener {
                pageAdapter.tabs.find { tab ->
                    it.itemId == tab.id
                }?.let { selectedTab ->
                    viewPager.setCurrentItem(pageAdapter.tabs.indexOf(selectedTab), false)
                    true
                } ?: false
            }

            // On reselection, the first attached fragment whose class is listed in the tab's
            // fragmentClazz gets onSelected, but only if it implements OnSelectedListener.
            it.setOnItemReselectedListener {
                pageAdapter.tabs.find { tab ->
                    it.itemId == tab.id
                }?.let { selectedTab ->
                    supportFragmentManager.fragments
                        .find { fragment -> selectedTab.tabType.fragmentClazz.contains(fragment::class.java) }
                        ?.run {
                            (this as? OnSelectedListener)?.onSelected()
                        }
                }
            }
        }

        // 탭 갱신 처리 (navigation, view pager)
        mainViewModel.mainTabs.onEach { mainTabs ->
            // view pager 아이템 갱신
            pageAdapter.updateTabs(mainTabs)
            // navigation 아이템 갱신
            bottomNavigationView.menu.clear()
            // The menu is rebuilt from the same list the adapter just received, so menu order and
            // page order stay in step. This collector is not gated by STARTED, unlike the ones
            // below.
            mainTabs.forEach {
                bottomNavigationView.menu.add(Menu.NONE, it.id, Menu.NONE, it.titleRes)
                    .setIcon(it.drawableRes)
            }
        }.launchIn(lifecycleScope)

        // A secret conversation chosen for deletion opens its deletion notice.
        lifecycleScope.launch { collectSecretConvoDeleteNotice() }

        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns to that state.
        mainViewModel.space
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .filterNotNull()
            .onEach {
                binding.toolbar.setLogo(it.logoUrl, it.name) {}
            }
            .launchIn(lifecycleScope)

        // If the tab list has no CONVO_LIST tab, the count is dropped and no badge is created.
        mainViewModel.conversationBadge
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { count ->
                pageAdapter.tabs.find { tab -> tab.tabType == MainTabType.CONVO_LIST }?.let { tab ->
                    drawCounterBadge(bottomNavigationView.getOrCreateBadge(tab.id), count)
                }
            }
            .launchIn(lifecycleScope)

        // A null count is drawn as 0, which hides the badge.
        mainViewModel.workboardBadgeCount.observe(this) { count ->
            pageAdapter.tabs.find { tab -> tab.tabType == MainTabType.WORKBOARD }?.let { tab ->
                drawCounterBadge(bottomNavigationView.getOrCreateBadge(tab.id), count ?: 0)
            }
        }

        // 더보기 탭 미확인 뱃지의 상태 변경 사항 구독
        mainViewModel.moreTabBadgeVisible.observe(this) {
            updateMoreTabBadge(it)
        }

        // The first tab gets a dot without a number, shown when any space in the map has a count
        // above zero.
        mainViewModel.globalSpaceBadge
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED)
            .onEach { badges ->
                pageAdapter.tabs.firstOrNull()?.let { tab ->
                    bottomNavigationView.getOrCreateBadge(tab.id).isVisible = badges.any { entry ->
                        entry.value > 0
                    }
                }
            }
            .launchIn(lifecycleScope)

        mainViewModel.v2ActivatedAlert
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                openE3V2Guide(it)
            }
            .launchIn(lifecycleScope)

        // Each foregroundAccountId emission re-reads the current activeSpaceId. A space id of 0
        // skips the refresh, and any exception is logged so the collector keeps running for later
        // emissions.
        lifecycleScope.launch {
            mainViewModel.foregroundAccountId.map {
                mainViewModel.activeSpaceId
            }.collect {
                try {
                    if (BuildConfig.VERSION_CODE >= 30000000 && it != 0L) {
                        mainViewModel.getUpdatedSpace(it)
                        mainViewModel.updateGlobalSpaceBadgeInfo()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        // 작업보드 메뉴 뱃지 주기적 업데이트
        lifecycleScope.launch {
            var baseMinute: Int
            var randomNum: Int
            while(isActive) {
                Calendar.getInstance().run {
                    // 0 ~ 120초 사이 난수 주기 적용
                    baseMinute = timeInMillis.milliseconds.inWholeMinutes.toInt()
                    // nextInt(0, 120) yields 0 to 119 seconds, turned into milliseconds; e.g. 45
                    // gives a delay of 45,000 ms before the next pass.
                    randomNum = Random(System.currentTimeMillis()).nextInt(0, 120).seconds.inWholeMilliseconds.toInt()
                }

                // The badge is fetched only when the foreground account holds a non-empty refresh
                // token; without one the loop just waits again.
                if(!mainViewModel.foregroundAccount.value?.authToken?.refreshToken.isNullOrEmpty()) mainViewModel.updateWorkboardBadgeCount(baseMinute)

                delay(randomNum.toLong())
            }
        }

        // A true value from the Kakao account link check opens the link dialog.
        lifecycleScope.launch { subscribeEventLaunchBlock() }

        networkErrorManager.bindUi(lifecycleOwner = this, binding.layoutNetworkError)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later reads of intent, such as in showKakaoLinkPopup,
        // see the new extras.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // Setting selectedItemId fires the item selected listener, which moves the pager to the
        // requested tab.
        tabTypeFromCaller?.let { tabTypeFromCaller ->
            pageAdapter.tabs.find { tabTypeFromCaller == it.tabType }?.let { tab ->
                bottomNavigationView.selectedItemId = tab.id
            }
        }
        // Cleared even when no tab matched, so later resumes keep whatever tab the user is on.
        tabTypeFromCaller = null
    }

    override fun onPause() {
        super.onPause()
        binding.layoutNetworkError.viewNetworkOff.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()

        // Page Adapter 에 탭이 아직 없을 경우 스킵한다.
        if (pageAdapter.tabs.isNotEmpty()) {
            // currentItem indexes the adapter's tab list, so the tab type saved matches the
            // visible page.
            mainViewModel.setCurrentTab(getCurrentTab().tabType)
        }
    }

    private fun getCurrentTab(): TabItem {
        return pageAdapter.tabs[viewPager.currentItem]
    }

    internal fun showKakaoLinkPopup() {
        lifecycleScope.launch {
            // A missing extra counts as true, so launches not built by the companion builders
            // still run the check.
            val isNeedCheckKakaoAuth = intent.getBooleanExtra("show_kakao_link_popup", true)
            mainViewModel.isNeedsKakaoAuth(isNeedCheckKakaoAuth)
        }
    }

    private fun handleIntent(intent: Intent?) {
        try {
            // A value of another type makes the cast throw; the catch below then resets the
            // requested tab. The extra is removed so a recreated activity with the same intent
            // does not force the tab again.
            tabTypeFromCaller = intent?.getSerializableExtra("tab_type") as MainTabType?
            intent?.removeExtra("tab_type")

            if (intent?.getBooleanExtra("show_update_warning", false) == true) {
                // Removing the flag keeps the dialog from reappearing when the same intent is
                // handled again.
                intent.removeExtra("show_update_warning")
                UnknownConvoTypeUpdateDialogFragment()
                    .show(supportFragmentManager, "main")
            }

            // A deep link to a conversation that no longer exists lands on the list with a notice.
            if (intent?.getBooleanExtra("is_from_not_found_conversation_navigation", false) == true) {
                intent.removeExtra("is_from_not_found_conversation_navigation")
                Toast.makeText(this, R.string.alert_msg_convo_not_exist, Toast.LENGTH_SHORT).show()
            }
        } catch (t: Throwable) {
            tabTypeFromCaller = null
            Timber.e(t)
        }
    }

    // 숫자 뱃지 (최대 999)
    fun drawCounterBadge(badge: BadgeDrawable, count: Int) {
        // Counts above 999 are capped, e.g. 1500 shows as 999. Zero or negative counts leave the
        // badge hidden.
        badge.number = count.coerceAtMost(999)
        badge.maxCharacterCount = 4
        badge.backgroundColor = ContextCompat.getColor(this, R.color.accent)
        badge.isVisible = count > 0
        badge.badgeGravity = BadgeDrawable.TOP_END
        badge.horizontalOffset = 35
        badge.verticalOffset = 35
    }

    private fun updateMoreTabBadge(visible: Boolean) {
        // Uses a fixed menu id rather than one looked up from the adapter's tabs.
        val badge = bottomNavigationView.getOrCreateBadge(R.id.menu_bottom_settingline)
        badge.backgroundColor = ContextCompat.getColor(this, R.color.accent)
        badge.isVisible = visible
        badge.badgeGravity = BadgeDrawable.TOP_END
        badge.horizontalOffset = 0
        badge.verticalOffset = 25
    }

    /**
     * Initialized as a property so the launcher is registered during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val requestNotificationPermissionLauncher: ActivityResultLauncher<() -> Unit> =
        registerForActivityResult(Manifest.permission.POST_NOTIFICATIONS) {
            showKakaoLinkPopup()
        }

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the stack, which
         * then receives the intent through onNewIntent.
         */
        fun getIntent(
            context: Context,
            tabType: MainTabType? = null,
            showKakaoLinkPopup: Boolean = true,
            showUpdateWarning: Boolean = false,
            isFromNotFoundConversationNavigation: Boolean = false
        ): Intent = Intent(context, MainActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            putExtra("show_kakao_link_popup", showKakaoLinkPopup)
            putExtra("show_update_warning", showUpdateWarning)
            putExtra("is_from_not_found_conversation_navigation", isFromNotFoundConversationNavigation)
            tabType?.let { putExtra("tab_type", it) }
        }

        /**
         * NEW_TASK with CLEAR_TASK discards the current task and starts fresh. The update-warning
         * and not-found extras are absent, so handleIntent reads them as false.
         */
        fun getClearTaskIntent(
            context: Context,
            tabType: MainTabType?,
            showKakaoLinkPopup: Boolean,
        ): Intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("show_kakao_link_popup", showKakaoLinkPopup)
            tabType?.let { putExtra("tab_type", it) }
        }
    }
}
