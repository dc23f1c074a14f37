/*
 * Shows the profile of the user whose id arrives in the launch intent. handleIntent reads that id,
 * gets a ProfileViewModel for it from c_2.S0, and registers the activity's observers on its
 * LiveData. onCreate runs handleIntent first, then binds both layouts to the view model and sets
 * up the toolbar and the RecyclerView. Scroll offset decides whether the toolbar shows the work
 * status or the display name. onNewIntent detaches the bindings and observers from the current
 * view model before running handleIntent again, so a reused activity can switch to another user.
 */
package com.jalroro.kakaowork.ui.user.profile

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.user.profile.adapter.LinearLayoutManagerAccurateOffset
import com.jalroro.kakaowork.ui.user.profile.viewmodel.ProfileViewModel
import app.common.ext.createAdapterViewModelStore
import com.jalroro.kakaowork.databinding.ProfileActivityBinding
import com.jalroro.kakaowork.databinding.ProfileToolbarViewBinding
import app.main.core.domain.analytics.AnalyticsTracker2
import app.main.core.domain.account.AccountRepository
import app.main.core.preference.AppPreferences
import app.main.core.ui.BaseActivity
import app.main.core.ui.user.profile.BackClickListener
import app.main.core.ui.user.profile.ConfigClickListener
import app.main.core.ui.user.profile.ProfileDataObserver
import app.main.core.ui.user.profile.ProfileEmailObserver
import app.main.core.ui.user.profile.ProfileErrorObserver
import app.main.core.ui.user.profile.ProfileFavoriteObserver
import app.main.core.ui.user.profile.ProfileItemsObserver
import app.main.core.ui.user.profile.ProfilePhoneObserver
import app.main.core.ui.user.profile.StarClickListener
import app.main.core.ui.user.profile.adapter.ProfileAdapter
import app.main.core.widget.recyclerview.decoration.LastItemSpaceDecoration
import l.g0.y.b.y0.m.k1.c_2

class ProfileActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The extra key must match the "user_id" read in handleIntent; without it the activity
         * loads user id 0.
         */
        @JvmStatic
        fun createIntent(context: Context, userId: Long): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtra("user_id", userId)
            }
        }
    }

    /**
     * The first read resolves the tracker. Lazy with NONE mode has no locking, so reads belong on
     * a single thread.
     */
    val component: AnalyticsTracker2
        get() = componentLazy.value

    private fun handleIntent(intent: Intent) {
        // A missing extra yields 0L. The id is used only to build the view model below.
        userId = intent.getLongExtra("user_id", 0L)

        val scope = c_2.L0(this)

        viewModel = c_2.S0(scope, this, ProfileViewModel::class, null) {
            c_2.w1(userId)
        } as ProfileViewModel

        // Each observer is registered with this activity as owner, so onNewIntent can remove them
        // all with removeObservers(this).
        viewModel.errorLiveData.observe(this, ProfileErrorObserver(this))
        viewModel.itemsLiveData.observe(this, ProfileItemsObserver(this))
        viewModel.favoriteLiveData.observe(this, ProfileFavoriteObserver(this))
        viewModel.emailValue.observe(this, ProfileEmailObserver(this))
        viewModel.phoneValue.observe(this, ProfilePhoneObserver(this))
        viewModel.profileLiveData.observe(this, ProfileDataObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1000 with RESULT_OK reloads the profile.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            viewModel.refresh()
        }

        // This check is separate from the one above, so one result can both refresh and finish. A
        // null data intent compares false and keeps the activity open.
        if(data?.getBooleanExtra("finish_result", false) == true){
            finish()
        }
    }

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the bindings below, because they read the lateinit viewModel.
        handleIntent(intent)

        // Both layouts are inflated without a parent. setCustomView and setContentView attach them
        // later.
        profileToolbarBinding = DataBindingUtil.inflate(layoutInflater, R.layout.profile_toolbar_view, null, false)
        dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.profile_activity, null, false)

        dataBinding.vm = viewModel
        profileToolbarBinding.vm = viewModel
        // A lifecycle owner lets the layouts' LiveData expressions update the views.
        dataBinding.lifecycleOwner = this
        profileToolbarBinding.lifecycleOwner = this

        profileToolbarBinding.btnBack.setOnClickListener(BackClickListener(this))
        profileToolbarBinding.btnStar.setOnClickListener(StarClickListener(this))
        profileToolbarBinding.btnConfig.setOnClickListener(ConfigClickListener(this))

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.apply {
            setCustomView(profileToolbarBinding.root, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        setContentView(dataBinding.root)

        // Reading storeLazy.value here resolves AppPreferences during onCreate.
        adapter = ProfileAdapter(dataBinding.rv.createAdapterViewModelStore(this), storeLazy.value)
        (profileToolbarBinding.animMessage.root as ViewGroup).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // This is the pixel threshold the scroll listener compares against the vertical scroll
        // offset.
        headerHeight = resources.getDimensionPixelOffset(R.dimen.profile_from_top_to_name_height)
        // rv
        dataBinding.rv.adapter = adapter
        // A null item animator turns off change animations when profile items update.
        dataBinding.rv.itemAnimator = null
        dataBinding.rv.addItemDecoration(LastItemSpaceDecoration(resources.getDimensionPixelSize(R.dimen.vertical_last_space)))
        // RecyclerView.computeVerticalScrollOffset, used in the listener below, is answered by
        // this layout manager.
        layoutManager = LinearLayoutManagerAccurateOffset(this)
        dataBinding.rv.layoutManager = layoutManager

        // Scrolling 할 때 workStatus 변경 구현
        dataBinding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollOffsetY = recyclerView.computeVerticalScrollOffset()
                // With headerHeight 300, offset 120 gives workStatusText. Offset 300 or more gives
                // displayName, because the comparison is strict.
                val isExpanded = scrollOffsetY < headerHeight
                // A value is posted on every scroll callback, even when it is unchanged. postValue
                // delivers only the latest of rapid posts.
                viewModel.workStatusLiveData.postValue(if(isExpanded) viewModel.workStatusText else viewModel.displayName)
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Clearing vm and executing pending bindings makes both layouts drop the old view model at
        // once, not on the next frame.
        dataBinding.vm = null
        profileToolbarBinding.vm = null
        dataBinding.executePendingBindings()
        profileToolbarBinding.executePendingBindings()
        // These removals cover the same six LiveData that handleIntent observes. Without them the
        // old view model's observers would keep firing next to the new ones.
        viewModel.errorLiveData.removeObservers(this)
        viewModel.itemsLiveData.removeObservers(this)
        viewModel.favoriteLiveData.removeObservers(this)
        viewModel.emailValue.removeObservers(this)
        viewModel.phoneValue.removeObservers(this)
        viewModel.profileLiveData.removeObservers(this)
        // Re-reads user_id, reassigns viewModel, registers its observers and rebinds the views.
        handleIntent(intent)
        // These reassignments use the viewModel that handleIntent just replaced.
        dataBinding.vm = viewModel
        profileToolbarBinding.vm = viewModel
    }

    /* Properties */

    private lateinit var viewModel: ProfileViewModel
    /**
     * Built in onCreate. Every lateinit field below is accessed only after onCreate has assigned
     * it.
     */
    private lateinit var adapter: ProfileAdapter
    private lateinit var dataBinding: ProfileActivityBinding
    private lateinit var profileToolbarBinding: ProfileToolbarViewBinding
    private lateinit var layoutManager: LinearLayoutManagerAccurateOffset
    /**
     * Stays 0 until onCreate reads the dimension. While it is 0, any scroll offset shows
     * displayName.
     */
    private var headerHeight : Int = 0
    /**
     * Holds the id from the most recent intent handled.
     */
    private var userId: Long = 0L

    // The scope is looked up when the activity is constructed; only the instance is resolved lazily.
    private val storeLazy: Lazy<AppPreferences> = c_2.L0(this).let { scope -> lazy(LazyThreadSafetyMode.NONE) { scope.c<AppPreferences>(AppPreferences::class, null, null) } }
    /**
     * Resolved only on the first read of component.
     */
    private val componentLazy: Lazy<AnalyticsTracker2> = lazy(LazyThreadSafetyMode.NONE) { c_2.K0(this).a.c().c<AnalyticsTracker2>(AnalyticsTracker2::class, null, null) }
    private val preferenceLazy: Lazy<AccountRepository> = lazy(LazyThreadSafetyMode.NONE) { c_2.K0(this).a.c().c<AccountRepository>(AccountRepository::class, null, null) }
}
