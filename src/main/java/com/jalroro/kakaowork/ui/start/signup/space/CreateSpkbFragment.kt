/*
 * Builds a screen in the space signup flow that shows the space name and a recovery key. The
 * navigation arguments supply the space name and are also passed to Koin when the view model is
 * created. onCreateView binds the view model and the view's lifecycle to the layout. onViewCreated
 * sets up the toolbar and the buttons, then obtains the key: it reuses one already stored in the
 * view model, or generates a new one and hands it back to the view model. The key is formatted on
 * a computation thread and delivered on the main thread. Four LiveData streams are then observed
 * with handlers that each receive this fragment.
 */
package com.jalroro.kakaowork.ui.start.signup.space

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.common.analytics.trackScreen
import app.work.client.databinding.CreateSpaceKeyBinding
import app.work.client.domain.analytics.AnalyticsTracker2
import app.work.client.domain.key.usecase.RandomKeyCallable
import app.work.client.domain.recovery.RecoveryKeyUseCase
import com.jalroro.kakaowork.ui.BaseFragment
import app.work.client.ui.start.signup.space.CreateSpkbArgs
import app.work.client.ui.start.signup.space.CreateSpkbBackClickListener
import app.work.client.ui.start.signup.space.CreateSpkbErrorObserver
import app.work.client.ui.start.signup.space.CreateSpkbKeyObserver
import app.work.client.ui.start.signup.space.CreateSpkbNavClickListener
import app.work.client.ui.start.signup.space.CreateSpkbStateObserver
import app.work.client.ui.start.signup.space.CreateSpkbTimeoutObserver
import app.work.client.ui.start.signup.space.viewmodel.CreateRandomKeyMapper
import app.work.client.ui.start.signup.space.viewmodel.RecoveryKeyCompletionConsumer
import app.work.client.ui.start.signup.space.viewmodel.RecoveryKeyErrorConsumer
import app.work.client.ui.start.signup.space.viewmodel.RecoveryKeySubscribeOnMapper
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.start.signup.space.viewmodel.CreateSpaceKeyBackupViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreateSpkbFragment : BaseFragment() {

    lateinit var dataBinding: CreateSpaceKeyBinding

    /**
     * Read lazily from the fragment's arguments; the navArgs delegate throws IllegalStateException
     * if the fragment has no arguments.
     */
    val navArgs: CreateSpkbArgs by navArgs()

    /**
     * The lambda runs only when Koin first creates the view model, so navArgs is read then and
     * passed to the view model definition.
     */
    val viewModel: CreateSpaceKeyBackupViewModel by viewModel {
        parametersOf(navArgs)
    }

    private val screenTracker: AnalyticsTracker2 by lazy(NONE) { get<AnalyticsTracker2>() }

    private val recoveryKeyUseCase: RecoveryKeyUseCase by lazy(NONE) { get<RecoveryKeyUseCase>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        screenTracker.trackScreen("개설_복구키 발급")

        dataBinding = CreateSpaceKeyBinding.inflate(inflater, container, false)

        dataBinding.viewModel = viewModel
        // Bound to the view's lifecycle, not the fragment's, so layout bindings stop updating when
        // the view is destroyed while the fragment lives on.
        dataBinding.setLifecycleOwner(viewLifecycleOwner)
        dataBinding.tvSpaceName.text = navArgs.spaceName

        // The view model gets the lifecycle callbacks of each new view, so a view recreated while
        // the view model survives registers it again.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        val appBarConfiguration =
            AppBarConfiguration.Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        dataBinding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Set after setupWithNavController so it overrides the icon that setup applies to the
        // current destination.
        dataBinding.toolbar.navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_back)

        dataBinding.btnNext.setOnClickListener(CreateSpkbNavClickListener(this))

        dataBinding.btnBack.setOnClickListener(CreateSpkbBackClickListener(this))

        val model = viewModel
        // Read once per view creation; because the view model outlives the view, a recreated view
        // reuses the same key rather than showing a different one.
        val recoveryKey = model.recoveryKey
        // Reuse the recovery key once created, otherwise generate and remember a new one
        val recoveryKeySingle: Single<String> = if (recoveryKey != null) {
            Single.just(recoveryKey)
        } else {
            // fromCallable defers generation until subscription, so the key is created on the
            // computation scheduler; doOnSuccess passes the new key and the model to
            // CreateRandomKeyMapper before formatting.
            Single.fromCallable(RandomKeyCallable(model.createRecoveryKeyUseCase))
                .doOnSuccess(CreateRandomKeyMapper(model))
        }
        // subscribeOn moves generation and formatting off the main thread, and observeOn makes
        // both consumers run on the main thread.
        recoveryKeySingle
            .subscribeOn(Schedulers.computation())
            // groups the key into chunks of five joined by "-"
            .map(RecoveryKeySubscribeOnMapper.INSTANCE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = RecoveryKeyCompletionConsumer.INSTANCE,
                onSuccess = RecoveryKeyErrorConsumer(model)
            )
            .addTo(model.compositeDisposable)

        // Each of these four observers is bound to viewLifecycleOwner, so none is registered twice
        // when the view is recreated, and none fires once the view is gone.
        viewModel.spaceNameLive.observe(viewLifecycleOwner, CreateSpkbKeyObserver(this))

        viewModel.keyVisible.observe(viewLifecycleOwner, CreateSpkbErrorObserver(this))

        viewModel.backupEvent.observe(viewLifecycleOwner, CreateSpkbTimeoutObserver(this))

        viewModel.backupState.observe(
            viewLifecycleOwner,
            CreateSpkbStateObserver(this)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
