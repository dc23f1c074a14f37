/*
 * Builds a screen in the space signup flow that shows the created space's name. onCreateView
 * records two analytics events, inflates the layout, keeps the binding in dataBinding and attaches
 * two click listeners, each given this fragment. onViewCreated depends on that stored binding: it
 * hooks the toolbar to the navigation controller, observes the view model's space name through
 * SpaceStateMapper, and then asks the view model to load it. Services are resolved from Koin
 * lazily, on first use.
 */
package com.jalroro.kakaowork.ui.start.signup.space

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Transformations
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.common.analytics.trackScreen
import app.work.client.databinding.CompleteCreateSpaceBinding
import app.work.client.domain.account.AccountRepository
import app.work.client.domain.analytics.AnalyticsTracker
import app.work.client.domain.analytics.AnalyticsTracker2
import com.jalroro.kakaowork.ui.BaseFragment
import app.work.client.ui.CreateSpaceViewModel
import app.work.client.ui.SpaceStateMapper
import app.work.client.ui.start.signup.space.CompleteCreateSpaceConfirmClickListener
import app.work.client.ui.start.signup.space.CompleteCreateSpaceNavClickListener
import app.work.client.ui.start.signup.space.CompleteCreateSpaceStateObserver
import com.jalroro.kakaowork.R
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompleteCreateSpaceFragment : BaseFragment() {

    /**
     * Resolved from Koin only on first access; NONE skips locking, which holds as long as access
     * stays on one thread.
     */
    private val componentService: AccountRepository by lazy(NONE) { get<AccountRepository>() }

    private val analyticsTracker: AnalyticsTracker by lazy(NONE) { get<AnalyticsTracker>() }

    val screenTracker: AnalyticsTracker2 by lazy(NONE) { get<AnalyticsTracker2>() }

    /**
     * Assigned in onCreateView and read in onViewCreated; reading it before onCreateView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: CompleteCreateSpaceBinding

    private val viewModel: CreateSpaceViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded; this fragment returns its own inflated root instead.
        super.onCreateView(inflater, container, savedInstanceState)

        screenTracker.trackScreen("개설_스페이스 생성 완료안내")

        val binding =
            CompleteCreateSpaceBinding.inflate(inflater, container, false).also {
                dataBinding = it
            }

        binding.tvConfirm.setOnClickListener(CompleteCreateSpaceNavClickListener(this))

        binding.btnInit.setOnClickListener(CompleteCreateSpaceConfirmClickListener(this))

        analyticsTracker.logPage("가입완료 페이지(4)")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        // Top-level destinations come from the whole graph, there is no drawer, and the fallback
        // returns false, so navigating up past the graph's start is reported as not handled.
        val appBarConfiguration =
            AppBarConfiguration.Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        dataBinding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Assigned after setupWithNavController so it replaces the up icon that setup installs for
        // the current destination.
        dataBinding.toolbar.navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_back)

        // Each space name emitted is passed through SpaceStateMapper before it reaches the
        // observer, and the view lifecycle owner stops delivery once the view is destroyed.
        Transformations.map(viewModel.spaceName, SpaceStateMapper()).observe(
            viewLifecycleOwner,
            CompleteCreateSpaceStateObserver(this)
        )

        // Called after the observer is attached; LiveData would still deliver a value set earlier,
        // so the order only matters for timing.
        viewModel.loadSpaceName()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
