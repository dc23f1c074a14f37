/*
 * Builds the Compose UI for creating or editing a board. It has a stateful entry composable that
 * owns the bottom-sheet state, a stateless screen that lays out the board type, privacy, cover and
 * name/description sections, and a modal sheet whose content follows the selected sheet type. Data
 * flows one way: UiState, CoverUiState and ChangeState arrive as parameters. Each user action
 * leaves either as a BoardManageEvent through `event` or as a BoardManageBottomSheetEvent through
 * the handler that the outer BoardManageBottomSheetScreen builds. That outer overload holds the
 * sheet's visibility and type in remembered state and hands the state objects themselves to the
 * handler, while the inner overload only reads their current values.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import coil.compose.AsyncImage
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.ProfileEditButton
import com.jalroro.kakaowork.composable.SettingArrowButtonWithText
import com.jalroro.kakaowork.composable.SettingHeader
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.composable.SettingValueItem
import com.jalroro.kakaowork.composable.Styles
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreateBoardBottomSheetScreen
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType
import kotlinx.coroutines.launch

/**
 * Single-line text field with a hint, a clear icon, a length counter and an underline coloured by
 * focus. It keeps no text of its own: `title` is the displayed value, so the field changes only
 * when the caller feeds the accepted text back in through `title`.
 */
@Composable
fun BoardCreateTextField(
    modifier: Modifier = Modifier,
    hint: String,
    maxLength: Int,
    title: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,

    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Focus is read from the same interaction source that is given to BasicTextField, so a caller
    // passing its own source sees the same focus state that drives the underline.
    val hasFocus by interactionSource.collectIsFocusedAsState()

    val textStyle = TextStyle.Default.copy(
        color = colorResource(id = R.color.text_on_primary),
        fontSize = 16.sp,
    )

    val cursorBrush = SolidColor(colorResource(id = R.color.accent))

    // The length check rejects the whole edit rather than truncating it. For example, with
    // maxLength 28 and 25 characters present, pasting 5 more gives 30 > 28, so nothing is
    // forwarded and the text stays at 25.
    BasicTextField(
        value = title,
        // input beyond maxLength is ignored
        onValueChange = {
            if (it.length <= maxLength) onValueChange(it)
        },
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        readOnly = false,
        singleLine = true,

        textStyle = textStyle,

        interactionSource = interactionSource,
        cursorBrush = cursorBrush,

        decorationBox = { innerTextField ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The row holds the text area, the optional clear icon and the counter, pushed
                // apart by SpaceBetween.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 11.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text area all the width left over, which keeps the icon
                    // and counter at the end of the row.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        innerTextField()
                        // The hint is drawn in the same Box after the inner field, so it sits on
                        // top of it, and only while the value is empty, dimmed to 30% alpha.
                        if (title.isEmpty())  Text(
                            text = hint,
                            color = colorResource(id = R.color.text_on_primary).copy(alpha = 0.3f),
                            fontSize = 16.sp
                        )
                    }

                    // The clear icon appears only when there is text. What clearing means is left
                    // to onClear; InputLayer sends an empty string.
                    if (title.isNotEmpty()) {
                        Image(
                            painter = painterResource(R.drawable.ic_login_cancel_circle),
                            contentDescription = stringResource(R.string.cancel),
                            modifier = Modifier
                                .clickable { onClear() }
                                .padding(horizontal = 11.dp)
                        )
                    }

                    // The counter uses String.length, which counts UTF-16 units; for example, 12
                    // characters of a 28 limit show "12/28", and an emoji made of a surrogate pair
                    // counts as 2.
                    Text(
                        text = "${title.length}/$maxLength",
                        color = colorResource(id = R.color.alphaL3),
                        fontSize = 12.sp
                    )
                }

                // The underline switches to the accent colour while the field is focused and back
                // when focus is cleared.
                Divider(
                    Modifier
                        .height(1.dp),
                    color =
                            colorResource(
                                id = when (hasFocus) {
                                    true -> R.color.accent
                                    false -> R.color.bg_emoji_reaction_unselected
                                }
                            )
                )
            }

        }
    )
}

/**
 * Stateful entry point: it owns the sheet's state, wires the system back key to the sheet and
 * delegates all drawing to the stateless overload below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoardManageBottomSheetScreen(
    uiState: BoardManageViewModel.UiState,
    coverUiState: BoardManageViewModel.CoverUiState?,
    isChangedState: ChangeState,
    isCreateMode: Boolean,
    event: (BoardManageEvent) -> Unit
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Which sheet content to show; null means none has been chosen. The handler built below writes
    // this state.
    val selectedBottomSheetType = remember { mutableStateOf<BottomSheetType?>(null) }
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This flag decides whether ModalBottomSheet is in composition at all, separately from
    // sheetState.isVisible, which tracks the animated position.
    val showBottomSheet = rememberSaveable { mutableStateOf(false) }

    // The back handler is active only while the sheet is visible. It closes the sheet instead of
    // sending the Back event of the screen's own back action.
    val isVisible = sheetState.isVisible

    BackHandler(
        enabled = isVisible,
        onBack = {
            coroutineScope.launch {
                // hide() suspends until the slide-down animation ends, and only then is the flag
                // cleared. Clearing it first would remove the sheet from composition at once,
                // without the animation.
                sheetState.hide()
                showBottomSheet.value = false
            }
        }
    )

    // The mutable states themselves go to BoardManageSheetEventHandler, so it can open and close
    // the sheet. The overload only receives their current values. A dismiss from the sheet itself,
    // such as a swipe down or a scrim tap, just clears the flag.
    BoardManageBottomSheetScreen(
        uiState = uiState,
        coverUiState = coverUiState,
        changeState = isChangedState,
        isCreateMode = isCreateMode,
        bottomSheetType = selectedBottomSheetType.value,
        showBottomSheet = showBottomSheet.value,
        onDismissRequest = {
            showBottomSheet.value = false
        },

        sheetState = sheetState,
        event = event,
        bottomSheetEvent = BoardManageSheetEventHandler(
            coroutineScope, uiState, context, sheetState, showBottomSheet, selectedBottomSheetType
        )
    )
}

/**
 * Stateless screen layout. uiState.createMode picks the title and action text, while the separate
 * isCreateMode parameter decides whether the board type can be changed.
 */
@Composable
fun BoardManageScreen(
    uiState: BoardManageViewModel.UiState,
    changedState: ChangeState,
    isCreateMode: Boolean,
    onBack: () -> Unit,
    event: (BoardManageEvent) -> Unit,
    bottomSheetEvent: (BoardManageBottomSheetEvent) -> Unit
) {
    // Used to drop text-field focus on background taps and before forwarding setting events.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The action reads "make" in create mode and "save" otherwise; ConfirmBoardManage builds its
    // click handler from the keyboard controller, the states and both event callbacks.
    KwScaffold(
        onClickBack = onBack,
        titleRes = if (uiState.createMode) R.string.workboard_new_board else R.string.workboard_manage_board,
        navigationIcon = Icons.Filled.ArrowBack,
        actionMenu = {
            Text(
                text = stringResource(if (uiState.createMode) R.string.make else R.string.btn_save),
                modifier = Modifier.clickable(
                    enabled = changedState.isChange,
                    // The action is clickable only while changedState.isChange is true, and its
                    // colour follows the same flag.
                    onClick = ConfirmBoardManage(keyboardController, uiState, changedState, bottomSheetEvent, event)
                ),
                color = colorResource(id = if (changedState.isChange) R.color.text_btn_enable else R.color.text_btn_disable)
            )
        },
        content = { scrollState ->
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .pointerInput(Unit) {
                        // A tap on empty space clears focus, so a field being edited loses its
                        // focus underline. pointerInput(Unit) installs the detector once and keeps
                        // it across recompositions.
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The board type section, and the grid space row inside it, appear only when the
                // board may be a grid board.
                if (uiState.canUseGridBoard) {
                    val currentBoardType = uiState.createdBoardType

                    // In create mode the type is a button that opens the type sheet; when editing
                    // it is a read-only value with a different subtitle.
                    if (isCreateMode) {
                        SettingArrowButtonWithText(
                            title = stringResource(R.string.board_type),
                            subtitle = stringResource(id = R.string.select_board_desc),
                            buttonDesc = stringResource(id = currentBoardType.boardTitle),
                            onClick = OpenBoardChangeSheet(bottomSheetEvent, uiState)
                        )
                    } else {
                        SettingValueItem(
                            title = stringResource(R.string.board_type),
                            value = stringResource(id = currentBoardType.boardTitle),
                            subtitle = stringResource(id = R.string.select_board_desc2)
                        )
                    }

                    // For Grid boards the subtitle shows the count once spaces have been selected.
                    // A tap sends ClickJoinableGrid(false); the argument is true only in the
                    // automatic call made on entering create mode.
                    if (currentBoardType == CreatedBoardType.Grid) {
                        SettingArrowButtonWithText(
                            title = stringResource(R.string.select_grid),
                            subtitle = if (uiState.isSelectedJoinableSpace) stringResource(R.string.selected_grid_desc_done, uiState.joinableSpace.size) else stringResource(
                                R.string.select_grid_desc
                            ),
                            buttonDesc = stringResource(R.string.select_grid_count, uiState.joinableSpace.size),
                            onClick = {
                                event(BoardManageEvent.ClickJoinableGrid(false))
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                }


                // Each setting event clears focus first, so toggling a switch ends any text edit
                // before the event reaches the ViewModel.
                SettingLayer(
                    uiState,
                    { settingEvent ->
                        focusManager.clearFocus()
                        event(settingEvent)
                    },
                    uiState.isEnterpriseBoard
                )

                // Fixed 16dp gap between the settings and the cover preview.
                Spacer(modifier = Modifier.height(16.dp))

                // 커버
                CoverLayer(
                    background = uiState.selectedBackground.url,
                    profile = uiState.selectedThumbnail.url,
                    onBottomSheetEvent = bottomSheetEvent
                )

                // Fixed 16dp gap between the cover preview and the text inputs.
                Spacer(modifier = Modifier.height(16.dp))

                // 게시판 이름 & 설명
                InputLayer(
                    uiState = uiState,
                    event = event,
                )
            }
        },
    )
}

/**
 * Cover preview: a background strip with the thumbnail overlapping it. A tap anywhere on it, or on
 * the edit button, goes through the same OpenProfileChangeSheet handler.
 */
@Composable
fun CoverLayer(
    background: String,
    profile: String,
    onBottomSheetEvent: (BoardManageBottomSheetEvent) -> Unit
) {
    // The keyboard controller goes to OpenProfileChangeSheet along with the sheet event callback.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Section header above the cover preview.
    SettingHeader(title = stringResource(R.string.cover_preview))

    Spacer(modifier = Modifier.height(16.dp))

    // 커버 (배경 + 프로필 이미지)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = OpenProfileChangeSheet(onBottomSheetEvent, keyboardController)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 배경
        Box(
            modifier = Modifier
                .height(62.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.CenterEnd
        ) {
            // FillBounds stretches the background to the 62dp strip whatever its aspect ratio; the
            // image is decorative, so it has no content description.
            AsyncImage(
                modifier = Modifier.fillMaxWidth(),
                model = background,
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
            )

            // This button sits inside the clickable column. Its own click handler consumes the
            // tap, so the sheet is opened once, not twice.
            ProfileEditButton(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(30.dp),
                onClickButton = OpenProfileChangeSheet(onBottomSheetEvent, keyboardController)
            )
        }

        // 배경 위에 프로필 표시
        AsyncImage(
            modifier = Modifier
                .size(64.dp)
                .offset(x = 30.dp, y = (-30).dp),
            model = profile,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Name and description inputs, limited to 28 and 45 characters. Clearing is sent as the same
 * change event with an empty string, so the ViewModel sees a clear as an ordinary edit.
 */
@Composable
fun InputLayer(
    uiState: BoardManageViewModel.UiState,
    event: (BoardManageEvent) -> Unit,
) {
    // Header above the name field.
    SettingHeader(title = stringResource(R.string.workboard_board_name))
    // The name field is limited to 28 characters and reads its value from uiState.title.
    BoardCreateTextField(
        modifier = Modifier.padding(bottom = 16.dp),
        hint = stringResource(R.string.workboard_board_name_hint),
        maxLength = 28,
        title = uiState.title,
        onValueChange = { newValue ->
            event(BoardManageEvent.OnChangeTitle(newValue))
        },
        onClear = {
            event(BoardManageEvent.OnChangeTitle(""))
        }
    )

    // Header above the description field.
    SettingHeader(title = stringResource(R.string.workboard_board_desc))
    // The description field is limited to 45 characters and reads its value from uiState.desc.
    BoardCreateTextField(
        modifier = Modifier.padding(bottom = 16.dp),
        hint = stringResource(R.string.workboard_board_desc_hint),
        maxLength = 45,
        title = uiState.desc,
        onValueChange = { newValue ->
            event(BoardManageEvent.OnChangeDesc(newValue))
        },
        onClear = {
            event(BoardManageEvent.OnChangeDesc(""))
        }
    )
}

/**
 * Privacy section. Enterprise boards get fixed explanatory text only; other boards get a privacy
 * switch and, when private, an invite switch.
 */
@Composable
fun SettingLayer(
    uiState: BoardManageViewModel.UiState,
    event: (BoardManageEvent) -> Unit,
    isEnterpriseBoard: Boolean
) {
    // 설정
    SettingHeader(title = stringResource(R.string.workboard_privacy_setting))

    // 개인 게시판일 시 -> 공개/비공개 변경 가능
    if (isEnterpriseBoard) {
        // The enterprise branch shows a title and description and offers no toggles.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.workboard_title_enterprise_board_setting),
                color = colorResource(R.color.text_on_primary),
                style = Styles.S16Primary,
            )

            // 4dp gap between the enterprise title and its description.
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = stringResource(R.string.workboard_desc_enterprise_board_setting),
                color = colorResource(R.color.text_sub),
                style = Styles.S12Primary,
            )
        }
    } else {
        // The switch is disabled for Grid boards. It holds no state: a toggle sends
        // TogglePrivateSetting, and the new position returns through uiState.asPrivateBoard.
        SettingSwitch(
            title = stringResource(R.string.workboard_title_privacy_setting),
            subtitle = stringResource(R.string.workboard_desc_privacy_setting),
            enabled = uiState.createdBoardType != CreatedBoardType.Grid,
            onToggleSwitch = {
                event(BoardManageEvent.TogglePrivateSetting)
            },
            checked = uiState.asPrivateBoard
        )

        // 비밀 게시판 시 -> 멤버초대 허용 가능
        if (uiState.asPrivateBoard) {
            // Shown only while the board is private. Turning privacy off removes this switch, but
            // nothing here changes enableMemberInvite.
            SettingSwitch(
                title = stringResource(R.string.workboard_title_allow_invite_setting),
                subtitle = stringResource(R.string.workboard_desc_allow_invite_setting),
                onToggleSwitch = {
                    event(BoardManageEvent.ToggleEnableMemberInvite)
                },
                checked = uiState.enableMemberInvite
            )
        }
    }
}

/**
 * Stateless overload: it runs the create-mode grid fetch, draws the screen and, when asked, the
 * modal sheet for the given type.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoardManageBottomSheetScreen(
    uiState: BoardManageViewModel.UiState,
    coverUiState: BoardManageViewModel.CoverUiState?,
    changeState: ChangeState,
    isCreateMode: Boolean,
    bottomSheetType: BottomSheetType?,
    showBottomSheet: Boolean,
    onDismissRequest: () -> Unit,
    sheetState: SheetState,
    event: (BoardManageEvent) -> Unit,
    bottomSheetEvent: (BoardManageBottomSheetEvent) -> Unit
) {
    // 생성을 진입하자마자 그리드 게시판 선택 시 바로 관리 가능한 공간 목록을 호출
    LaunchedEffect(uiState.createMode) {
        // The effect is keyed on createMode only, so it runs on first composition and when
        // createMode changes, but not when the board type later changes to Grid.
        if (uiState.createMode && uiState.createdBoardType == CreatedBoardType.Grid) {
            event(BoardManageEvent.ClickJoinableGrid(true))
        }
    }

    // Back from the screen goes to the activity as a Back event.
    BoardManageScreen(
        uiState = uiState,
        changedState = changeState,
        isCreateMode = isCreateMode,
        onBack = {
            event(BoardManageEvent.Back)
        },
        event = event,
        bottomSheetEvent = bottomSheetEvent
    )

    // ModalBottomSheet exists in composition only while the flag is set; its visibility animation
    // is driven by sheetState.
    if (showBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(10.dp, 10.dp),
            containerColor = colorResource(id = R.color.bg_elevated)
        ) {
            // BoardChange and JoinableGridChange carry data and are matched with `is`;
            // ProfileChange is matched by equality.
            when (bottomSheetType) {
                is BottomSheetType.BoardChange -> {
                    // The board type picker starts from the type stored in the sheet type. Its
                    // selection is handled by SelectCreatedBoardType, which gets both event
                    // callbacks.
                    CreateBoardBottomSheetScreen(
                        selectedBoard = bottomSheetType.selectedBoardType,
                        onSelectBoard = SelectCreatedBoardType(event, bottomSheetEvent),
                    )
                }

                // The background and thumbnail lists fall back to empty lists while coverUiState
                // is null.
                BottomSheetType.ProfileChange -> {
                    ProfileChangeBottomSheet(
                        selectedBackground = uiState.selectedBackground,
                        selectedThumbnail = uiState.selectedThumbnail,
                        backgroundList = coverUiState?.backgroundList ?: listOf(),
                        thumbnailList = coverUiState?.thumbnailList ?: listOf(),
                        onClickCancel = {
                            bottomSheetEvent(BoardManageBottomSheetEvent.Close)
                        },
                        event = event
                    )
                }

                is BottomSheetType.JoinableGridChange -> {
                    // Saving the reviewed space changes completes the edit.
                    JoinableGridChangeBottomSheet(
                        added = bottomSheetType.added,
                        removed = bottomSheetType.removed,
                        onClickCancel = {
                            bottomSheetEvent(BoardManageBottomSheetEvent.Close)
                        },
                        onClickSave = {
                            bottomSheetEvent(BoardManageBottomSheetEvent.Close)
                            event(BoardManageEvent.Complete)
                        }
                    )
                }

                // With no type chosen, the sheet still gets a 1dp spacer as its content.
                null -> {
                    Spacer(modifier = Modifier.height(1.dp))
                }
            }
        }
    }
}
