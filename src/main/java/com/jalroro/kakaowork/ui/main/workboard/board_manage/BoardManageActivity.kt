/*
 * Hosts the Compose screen for creating a board or editing an existing one, with all form state
 * held in BoardManageViewModel. User events from BoardManageBottomSheetScreen are handled here and
 * mostly written straight into viewModel._uiState. Saving goes through viewModel.complete(), and
 * its outcome comes back through viewModel.result, which drives the loading dialog, the error
 * dialog, navigation and finish(). The joinable-space picker is a separate activity: the current
 * joinableSpace list goes out as an extra, and the picked list comes back into the same state, or
 * the screen closes when nothing comes back.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto
import com.jalroro.kakaowork.internal.dismissLoading
import com.jalroro.kakaowork.internal.showLoading
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageViewModel.BoardManageResult
import com.jalroro.kakaowork.ui.main.workboard.components.LoadingScreen
import com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickActivity
import com.jalroro.kakaowork.widget.dialog.LoadingDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Marks the activity as a Hilt entry point, which lets the viewModels() delegate below supply a
 * Hilt-provided BoardManageViewModel.
 */
@AndroidEntryPoint
class BoardManageActivity : Hilt_BoardManageActivity() {
    /**
     * Scoped to this activity, so the same instance and its state survive configuration changes.
     */
    val viewModel: BoardManageViewModel by viewModels()

    /**
     * Registered in a field initializer, so registration happens before the activity reaches
     * STARTED, as the result API requires. The callback finishes this activity whenever the parsed
     * array is empty. That includes a cancel and an OK with no "grid_result" extra. Otherwise it
     * replaces joinableSpace with the picked list.
     */
    private val joinableGridPickLauncher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(
            object : ActivityResultContract<Boolean, Array<SimpleSpaceDto>>() {
                // Sends the currently joined spaces as "picked_space", or an empty array while
                // uiState is null. The launch input is passed on as "create_mode".
                override fun createIntent(context: Context, input: Boolean): Intent =
                    Intent(context, JoinableGridPickActivity::class.java)
                        .putExtra(
                            "picked_space",
                            viewModel.uiState.value?.joinableSpace.orEmpty().toTypedArray()
                        )
                        .putExtra("create_mode", input)

                // Maps the picker's result code to the array the callback gets, so the code
                // decides between keep, replace and finish.
                override fun parseResult(resultCode: Int, intent: Intent?): Array<SimpleSpaceDto> =
                    when (resultCode) {
                        RESULT_OK -> {
                            // Runs inside parseResult, before the callback. So noToast is set on
                            // every OK result, even one that then parses to an empty array.
                            viewModel._uiState.update { it?.copy(noToast = true) }
                            val gridResult =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    intent?.getParcelableArrayExtra("grid_result", SimpleSpaceDto::class.java)
                                } else {
                                    // The untyped getter returns Parcelable[]. Elements that are
                                    // not SimpleSpaceDto are dropped rather than cast. A mixed
                                    // array of 3 with 1 foreign item therefore yields 2.
                                    intent?.getParcelableArrayExtra("grid_result")
                                        ?.filterIsInstance<SimpleSpaceDto>()
                                        ?.toTypedArray()
                                }
                            // A missing extra becomes an empty array, which makes the callback
                            // finish the activity.
                            gridResult ?: emptyArray()
                        }

                        // Cancelling the picker returns an empty array. The callback then closes
                        // this screen too.
                        RESULT_CANCELED -> {
                            emptyArray()
                        }

                        else -> viewModel.uiState.value?.joinableSpace?.toTypedArray()
                            ?: emptyArray()
                    }
            }
        ) { result ->
            if (result.isEmpty()) finish()
            else viewModel._uiState.update { it?.copy(joinableSpace = result.toList()) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The label is chosen once from createMode. It is reused for page tracking, LocalPageView
        // and the Complete click event.
        val pageView =
            if (viewModel.createMode) "워크보드_보드 생성"
            else "워크보드_보드 관리"

        // Runs on every onCreate, so the page view is tracked again after the activity is
        // recreated.
        Analytics.tiaraTracker.trackPage(pageView).track()

        // Collected only while at least STARTED. Collection stops when the activity stops and
        // restarts when it starts again.
        viewModel.result
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { result ->
                when (result) {
                    is BoardManageResult.Fail -> {
                        // Closes any loading dialog left from the Loading result before the error
                        // is shown.
                        dismissLoading()
                        // The message depends on the mode carried by the result, not on
                        // viewModel.createMode.
                        MaterialAlertDialogBuilder(this).apply {
                            setMessage(
                                if (result.createMode) R.string.workboard_fail_create_board
                                else R.string.workboard_fail_modify_board
                            )
                            // The dialog can be dismissed by back or outside touch. The OK button
                            // only closes it, so the user stays on the form and can retry.
                            setCancelable(true)
                            setPositiveButton(android.R.string.ok) { _, _ -> }
                        }.show()
                    }

                    BoardManageResult.Loading -> {
                        // A new fragment with a null tag is shown for each Loading emission.
                        LoadingDialogFragment().show(supportFragmentManager, null)
                    }

                    is BoardManageResult.Success -> {
                        // Only in create mode does the app open the home screen of the new board,
                        // using result.boardId. In edit mode it just returns to the previous
                        // screen.
                        if (result.createMode) startActivityExt(
                            this@BoardManageActivity,
                            BoardHomeActivity.getIntent(
                                this@BoardManageActivity,
                                result.boardId
                            )
                        )
                        showToast(
                            if (result.createMode) R.string.workboard_success_create_board
                            else R.string.workboard_success_modify_board
                        )
                        // The manage screen closes after success in both modes, after the toast is
                        // requested.
                        finish()
                    }
                }
            }.launchIn(lifecycleScope)

        // Edge-to-edge drawing is switched on here. The status and navigation bar paddings on the
        // Column then keep the content out from under the system bars.
        enableEdgeToEdge()
        setContent {
            KwTheme {
                Column(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .background(
                            color = colorResource(id = R.color.transparent),
                            shape = RectangleShape
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Makes pageView available to the composables below without passing it as a
                    // parameter.
                    CompositionLocalProvider(LocalPageView provides pageView) {
                        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
                        // Until the view model publishes a non-null state, only the loading screen
                        // is composed. The other flows are not collected yet.
                        if (uiState == null) LoadingScreen()
                        else {
                            // These collections start only once uiState is non-null. Until the
                            // flows emit, coverUiState reads null and isCreateEnabled reads false.
                            val changedState = viewModel.changedState.collectAsStateWithLifecycle()
                            val coverUiState =
                                viewModel.coverUiState.collectAsStateWithLifecycle(initialValue = null)
                            val isCreateEnabled =
                                viewModel.isCreateEnabled.collectAsStateWithLifecycle(initialValue = false)

                            // Shown once each time isCreateEnabled turns true, not on every
                            // recomposition while it stays true.
                            if (isCreateEnabled.value) {
                                // While isCreateEnabled is true, the Complete handler below skips
                                // complete().
                                LaunchedEffect(Unit) { showLoading() }
                            }

                            // The event lambda is remembered with the isCreateEnabled State object
                            // as a key, not its value. It reads .value when an event arrives, so
                            // it sees the current flag without being rebuilt on each change.
                            BoardManageBottomSheetScreen(
                                uiState = uiState,
                                coverUiState = coverUiState.value,
                                isChangedState = changedState.value,
                                isCreateMode = viewModel.createMode,
                                event = remember(
                                    key1 = pageView,
                                    key2 = this@BoardManageActivity,
                                    key3 = isCreateEnabled
                                ) {
                                    { event ->
                                        when (event) {
                                            is BoardManageEvent.ChangeProfile -> {
                                                // Thumbnail and background are replaced together
                                                // from the same event. Like every update here, it
                                                // does nothing while uiState is null because of
                                                // it?.copy.
                                                viewModel._uiState.update {
                                                    it?.copy(
                                                        selectedThumbnail = event.selectedThumbnail,
                                                        selectedBackground = event.selectedBackground
                                                    )
                                                }
                                            }

                                            is BoardManageEvent.ClickJoinableGrid -> {
                                                // The picker is started from a coroutine on
                                                // lifecycleScope. event.forceStart becomes the
                                                // "create_mode" extra.
                                                lifecycleScope.launch {
                                                    joinableGridPickLauncher.launch(event.forceStart)
                                                }
                                            }

                                            is BoardManageEvent.Complete -> {
                                                // The click is logged before the guard, so it is
                                                // recorded even when complete() is then skipped.
                                                Analytics.event(
                                                    pageView,
                                                    if (viewModel.createMode) "만들기 클릭" else "저장 클릭",
                                                    null
                                                )
                                                // complete() runs only while isCreateEnabled is
                                                // false. Any loading dialog is dismissed first.
                                                if (isCreateEnabled.value.not()) {
                                                    dismissLoading()
                                                    viewModel.complete()
                                                }
                                            }

                                            BoardManageEvent.Back -> {
                                                // Uses the activity's normal back handling, which
                                                // closes the screen unless something else handles
                                                // back.
                                                onBackPressed()
                                            }

                                            is BoardManageEvent.OnChangeCreateBoardType -> {
                                                // Switching the type restores the initially joined spaces; grid boards are always private
                                                viewModel._uiState.update {
                                                    it?.copy(
                                                        createdBoardType = event.createdBoardType,
                                                        asPrivateBoard = if (event.createdBoardType == CreatedBoardType.Grid) true else it.asPrivateBoard,
                                                        joinableSpace = viewModel._prevUiState.joinableSpace
                                                    )
                                                }
                                            }

                                            is BoardManageEvent.OnChangeDesc -> {
                                                // The description is replaced wholesale with the
                                                // event text on each change.
                                                viewModel._uiState.update { it?.copy(desc = event.desc) }
                                            }

                                            is BoardManageEvent.OnChangeTitle -> {
                                                // The title is replaced wholesale with the event
                                                // text on each change.
                                                viewModel._uiState.update { it?.copy(title = event.title) }
                                            }

                                            is BoardManageEvent.ToggleEnableMemberInvite -> {
                                                viewModel._uiState.update {
                                                    // Flips the invite flag without touching privacy.
                                                    it?.copy(enableMemberInvite = !it.enableMemberInvite)
                                                }
                                            }

                                            is BoardManageEvent.TogglePrivateSetting -> {
                                                // Privacy is flipped, and member invite is switched
                                                // off in either direction. For example, private
                                                // false with invite true becomes private true with
                                                // invite false.
                                                viewModel._uiState.update {
                                                    it?.copy(
                                                        asPrivateBoard = !it.asPrivateBoard,
                                                        enableMemberInvite = false
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Builds the intent that opens this screen for creation, with the chosen CreatedBoardType
         * under the "board_type" extra.
         */
        fun getIntentForCreate(
            context: Context,
            createdBoardType: CreatedBoardType

        ): Intent =
            Intent(context, BoardManageActivity::class.java).putExtra(
                "board_type",
                createdBoardType
            )
    }
}
