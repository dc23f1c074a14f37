/*
 * Hosts a two-destination Compose flow: a picker where the user selects members, and a list of
 * existing conversations that contain only the picked members. Screen callbacks forward to
 * CreateConvoPickerViewModel, and the activity reacts to the view model's flows in lifecycleScope.
 * createTempConvo closes the screen, either by returning a conversation id or by opening
 * ConversationActivity. showAlert, showWarningToast and showErrorToast turn into dialogs and
 * toasts. The two retention extras switch the screen into secret mode when both are above zero,
 * which changes analytics labels, the isSecret flags and what the view model receives on confirm.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.CreateConvoPickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick
import com.jalroro.kakaowork.ui.invite.InvitationActivity
import com.jalroro.kakaowork.ui.user.profile.share.ProfileShareActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * 대화상대를 선택 후 대화방을 생성하기 위한 화면
 */
@AndroidEntryPoint
class CreateConvoPickerActivity : Hilt_CreateConvoPickerActivity() {

    /**
     * Builds the launch intent that both direct callers and Contract use.
     */
    companion object {
        /**
         * 대화상대를 선택 후 대화방을 생성하기 위한 화면 인텐트를 생성한다.
         *
         * @param context 컨텍스트
         * @param selectedUserIds 대화 상대로 미리 선택해두고 싶은 사용자들의 id 리스트.
         * @param keepBackStack 생성 화면으로 이동 시 스택을 유지할지 여부.
         * @param fromConversation 대화방에서 왔는지 여부.
         *
         * @return 대화상대를 선택 후 대화방을 생성하기 위한 화면 인텐트
         */
        fun getIntent(
            context: Context,
            selectedUserIds: List<Long> = emptyList(),
            keepBackStack: Boolean = true,
            fromConversation: Boolean = false,
            retentionPeriod: Long? = null,
            retentionMaxPeriod: Long? = null
        ): Intent {
            return Intent(context, CreateConvoPickerActivity::class.java).apply {
                // keep_back_stack is written only together with a non-empty id list, so with no
                // preselected users neither key is present.
                if (selectedUserIds.isNotEmpty()) {
                    putExtra("selected_user_ids", selectedUserIds.toLongArray())
                    putExtra("keep_back_stack", keepBackStack)
                }
                putExtra("from_conversation", fromConversation)
                // A null period is stored as a null entry, which getLongExtra reads back as the -1
                // default in the lazy fields below.
                putExtra("retention_period", retentionPeriod)
                putExtra("retention_max_period", retentionMaxPeriod)
            }
        }
    }

    /**
     * Lets a caller launch the picker for a result. It passes only the retention values, so no
     * users are preselected, and it reads back the conversation id that the createTempConvo
     * handler puts in the result.
     */
    object Contract : ActivityResultContract<Contract.Param, Contract.Result?>() {

        override fun createIntent(context: Context, input: Param): Intent {
            return getIntent(
                context,
                retentionPeriod = input.retentionPeriod,
                retentionMaxPeriod = input.retentionMaxPeriod
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Result? {
            return if (resultCode == RESULT_OK) {
                // A missing intent or missing convo_id gives convoId -1, and any result code other
                // than RESULT_OK gives null.
                Result(intent?.getLongExtra("convo_id", -1) ?: -1)
            } else {
                null
            }
        }

        /**
         * The field order differs from getIntent's parameters; createIntent passes them by name,
         * so the order has no effect.
         */
        data class Param(
            val retentionMaxPeriod: Long? = null,
            val retentionPeriod: Long? = null
        )

        data class Result(val convoId: Long)
    }

    val viewModel: CreateConvoPickerViewModel by viewModels()

    /**
     * Read once on first use and -1 when absent or null. Secret mode requires both to be above
     * zero: 7 and 30 is secret, but 7 with -1, or 0 with 30, is a group conversation.
     */
    private val retentionPeriod: Number by lazy { intent.getLongExtra("retention_period", -1) }
    private val retentionMaxPeriod: Number by lazy { intent.getLongExtra("retention_max_period", -1) }

    /**
     * Hides the soft keyboard on every touch while a view holds focus, then dispatches normally,
     * so the touched view still receives the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        currentFocus?.let { v ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    @OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity records the page view again.
        Analytics.tiaraTracker
            .trackPage("대화상대 선택 화면")
            .track()
        setContent {
            val navController = rememberNavController()
            // collectAsStateWithLifecycle stops collecting while the activity is below STARTED,
            // and the screens recompose from this snapshot.
            val state by viewModel._state.asStateFlow().collectAsStateWithLifecycle()
            // -1L is the value until the flow emits. A null emission is mapped to -1L where the
            // value is passed down.
            val foregroundSpaceId by viewModel.foregroundSpaceId.collectAsStateWithLifecycle(-1L)
            val pagerState = rememberPagerState()
            // Opened from a conversation, the same picker is titled as a group invite instead of
            // as the normal picker.
            val title =  if (intent.getBooleanExtra("from_conversation", false))
                R.string.btn_invite_group_conversation else R.string.title_user_picker_activity

            NavHost(
                navController = navController,
                startDestination = "create_convo_picker",
                modifier = Modifier.fillMaxSize()
            ) {
                composable("create_convo_picker") {
                    KwTheme {
                        PickerScreen(
                            titleRes = title,
                            event = object : CreateConvoPickerEvent {
                                override fun isExternalUser(user: User): Boolean {
                                    // A user counts as external when the space repository marks
                                    // that user's space as external.
                                    return viewModel.spaceRepository.isExternalSpace(user.spaceId)
                                }

                                override fun queryClear() {
                                    viewModel.queryClear()
                                }

                                override fun search(query: String) {
                                    viewModel.onQueryChanged(query)
                                }

                                override fun startShareUrl() {
                                    Analytics.event("대화상대 선택 화면", "대화상대 선택_나의 프로필 공유하기", null)
                                    startActivityExt(this@CreateConvoPickerActivity, Intent(this@CreateConvoPickerActivity, ProfileShareActivity::class.java))
                                }

                                override fun backPressed() {
                                    finish()
                                }

                                override fun findDupConvo() {
                                    // Only the analytics label depends on secret mode; navigation
                                    // to the duplicate list happens in both cases.
                                    val str = if ((retentionPeriod.toLong() > 0 && retentionMaxPeriod.toLong() > 0)) {
                                        "선택한 멤버만 있는 비밀방 클릭"
                                    } else {
                                        "선택한 멤버만 있는 그룹방 클릭"
                                    }
                                    Analytics.event("대화상대 선택 화면", str, null)
                                    navController.navigate("dup_convo_list")
                                }

                                override fun inviteMember() {
                                    Analytics.event("대화상대 선택 화면", "멤버 초대 클릭", null)
                                    startActivityExt(this@CreateConvoPickerActivity, InvitationActivity.getIntent(this@CreateConvoPickerActivity))
                                }

                                override fun togglePick(item: Pick) {
                                    viewModel.toggle(item)
                                }

                                override fun createConvo() {
                                    // The raw values go to the view model, including -1 for an
                                    // absent period.
                                    viewModel.confirm(retentionPeriod.toLong(), retentionMaxPeriod.toLong())
                                }

                            },
                            state = state,
                            pagerState = pagerState,
                            showEmptyView = state.invitationEnable,
                            foregroundSpaceId = foregroundSpaceId ?: -1L,
                            isSecretConversation = retentionPeriod.toLong() > 0 && retentionMaxPeriod.toLong() > 0
                        )
                    }
                }
                composable("dup_convo_list") {
                    // Keyed on Unit, so the effect runs each time this destination enters
                    // composition. Every visit therefore logs the page again and swaps in a fresh
                    // Pager, which reloads the list.
                    LaunchedEffect(Unit) {
                        val pageName = if (retentionPeriod.toLong() > 0 && retentionMaxPeriod.toLong() > 0) {
                            "선택한 멤버만 있는 비밀방"
                        } else {
                            "선택한 멤버만 있는 그룹방"
                        }
                        Analytics.tiaraTracker
                            .trackPage(pageName)
                            .track()
                        // 선택한 멤버만 있는 대화방 목록을 새로 불러온다.
                        viewModel._state.update {
                            it.copy(
                                dupConvoListWithPickedMembers = Pager(PagingConfig(pageSize = 10)) {
                                    viewModel.createDupConvoPagingSource()
                                }.flow.cachedIn(viewModel.viewModelScope)
                            )
                        }
                    }
                    KwTheme {
                        // Back logs a mode-specific event and returns to the picker. Create calls
                        // confirm exactly as the picker does.
                        DupConvoListScreen(
                            state = state,
                            clickBack = {
                                if (retentionPeriod.toLong() > 0 && retentionMaxPeriod.toLong() > 0) {
                                    Analytics.event("선택한 멤버만 있는 비밀방", "뒤로 이동", null)
                                } else {
                                    Analytics.event("선택한 멤버만 있는 그룹방", "뒤로 이동", null)
                                }
                                navController.navigateUp()
                            },
                            createConvo = {
                                viewModel.confirm(retentionPeriod.toLong(), retentionMaxPeriod.toLong())
                            },
                            clickConvo = { dupConversation ->
                                clickConversation(dupConversation)
                            },
                            isSecret = retentionPeriod.toLong() > 0 && retentionMaxPeriod.toLong() > 0
                        )
                    }
                }
            }
        }

        // Collected in lifecycleScope, so it is active until the activity is destroyed, not only
        // while it is started.
        viewModel.createTempConvo.onEach {
            // A temporary secret conversation created outside a conversation returns its id to the
            // caller, for example through Contract. Every other case opens ConversationActivity
            // directly.
            if (it.isTemp && it.isSecret && !intent.getBooleanExtra("from_conversation", false)) {
                setResult(RESULT_OK, Intent().putExtra("convo_id", it.id))
            } else {
                ConversationActivity.start(this@CreateConvoPickerActivity, it, null)
            }
            // Runs on both branches, so any emission ends the picker.
            finish()
        }.launchIn(lifecycleScope)

        viewModel.showAlert.onEach {
            // Chooses among three dialogs. The cancel flag takes precedence and gives two buttons.
            // Otherwise a positive count is formatted into the message, for example 3 with a
            // placeholder string. Otherwise the message resource is shown as is.
            if (it.cancel) {
                MaterialAlertDialogBuilder(this@CreateConvoPickerActivity).apply {
                    setMessage(it.msgResId)
                    setCancelButton {}
                    // A positiveButtonTitle of 0 means no custom label, so btn_confirm is used.
                    // The optional action runs only on the positive button.
                    setPositiveButton(it.positiveButtonTitle.takeIf { title -> title != 0 } ?: R.string.btn_confirm) {
                            _, _ -> it.action?.invoke() }.show()
                }
            } else if (it.count > 0) {
                MaterialAlertDialogBuilder(this@CreateConvoPickerActivity).apply {
                    setMessage(getString(it.msgResId, it.count))
                    setOkButton {}
                    show()
                }
            } else {
                MaterialAlertDialogBuilder(this@CreateConvoPickerActivity).apply {
                    setMessage(it.msgResId)
                    setOkButton {}
                    show()
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.showWarningToast.onEach {
            // The emitted value is ignored; every emission shows the same fixed warning.
            showToast(this@CreateConvoPickerActivity, R.string.org_with_no_members, Toast.LENGTH_SHORT)
        }.launchIn(lifecycleScope)

        viewModel.showErrorToast.onEach {
            val message = extractCommonMessage(this@CreateConvoPickerActivity, it)
            // The error is converted to a common message, and an empty result suppresses the
            // toast.
            if (message.isNotEmpty()) showToast(this@CreateConvoPickerActivity, message)
        }.launchIn(lifecycleScope)
    }
}
