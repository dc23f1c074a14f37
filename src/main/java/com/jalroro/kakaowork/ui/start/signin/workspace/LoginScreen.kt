/*
 * Builds the sign-in screen where a user types a value into one field and confirms it. The
 * view-model-backed LoginScreen collects UI state, owns a bottom-sheet state and the Back
 * handling, then passes state and sheet visibility to the stateless LoginScreen, which lays the
 * screen out in a LazyColumn. VerifyInput connects LoginTextField and the confirm button to
 * LoginUiEvent values: typing and clearing both send OnChangeInput, while Done, Enter and the
 * button send ClickConfirm. Every user action leaves through the single onUiAction callback, so
 * the caller decides what each event does.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.keyboardAsState
import kotlinx.coroutines.launch

/**
 * Stacks the app icon, the title and the subtitle, centered. When isKeyboardVisible is true, the
 * icon and its gap are left out, so the block is shorter while the keyboard takes up the screen.
 */
@Composable
fun LoginLogo(modifier: Modifier = Modifier, isKeyboardVisible: Boolean) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!isKeyboardVisible) {
            val painter = painterResource(R.drawable.ic_appicon)
            Image(
                modifier = Modifier.size(70.dp),
                painter = painter,
                contentDescription = null
            )

            // A Spacer has no size of its own, so padding(20.dp) on every side makes it 40.dp
            // tall. That is the gap between the icon and the title.
            Spacer(modifier = Modifier.padding(20.dp))
        }

        Text(
            text = stringResource(R.string.login_title),
            color = colorResource(R.color.text_on_primary),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // This padding gives a 16.dp gap between the title and the subtitle in the same way.
        Spacer(modifier = Modifier.padding(8.dp))

        // The subtitle uses a fixed color literal rather than a color resource, so it keeps the
        // same gray whatever resource set is active.
        Text(
            text = stringResource(R.string.login_subtitle),
            color = Color(0xff808080),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Works as the stateful entry point. It reads uiState with lifecycle awareness and keeps the sheet
 * state and a coroutine scope, which outlive recompositions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onUiAction: (LoginUiEvent) -> Unit = {}
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val scope = rememberCoroutineScope()
    // confirmValueChange returns true for every target, so the sheet accepts every state change,
    // including one started by a swipe.
    val sheetState = rememberModalBottomSheetState(confirmValueChange = { true })

    val focusManager = LocalFocusManager.current

    BackHandler {
        // A visible sheet is hidden first, and focus is cleared once it has gone; Back is sent
        // only when no sheet is showing.
        if (sheetState.isVisible) {
            // hide() suspends while the sheet animates away, so it needs a scope.
            // invokeOnCompletion also runs if the job is cancelled, which is why isVisible is
            // checked again before focus is cleared.
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion { if (!sheetState.isVisible) focusManager.clearFocus() }
        } else {
            onUiAction(LoginUiEvent.Back)
        }
    }

    // isSheetShown is read during composition, so the inner screen recomposes when the sheet's
    // visibility changes.
    LoginScreen(
        onUiAction = onUiAction,
        uiState = uiState,
        isSheetShown = sheetState.isVisible
    )
}

/**
 * Draws a single-line field whose whole look comes from decorationBox: a bordered card with a
 * placeholder and a clear icon, plus an error line below the card. The defaults for
 * interactionSource and focusRequester are remembered, so callers can leave them out. VerifyInput
 * passes its own requester so that it can focus the field.
 */
@Composable
fun LoginTextField(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onClear: () -> Unit,
    interactionSource: MutableInteractionSource = remember(::MutableInteractionSource),
    focusRequester: FocusRequester = remember(::FocusRequester),
    hasError: Boolean = false,
    onDone: () -> Unit
) {
    // The focus state comes from the same interactionSource that is handed to BasicTextField, so
    // the border follows the field's real focus.
    val hasFocus by interactionSource.collectIsFocusedAsState()

    BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onKeyEvent {
                // Any key event whose code is Enter returns true, so it is consumed and not
                // passed on; only the key-down calls onDone. This covers hardware keyboards, while
                // keyboardActions covers the soft keyboard's Done key.
                val shouldDoOnDone = Key(it.nativeKeyEvent.keyCode) == Key.Enter
                // Pressing Enter gives a KeyDown and then a KeyUp. Both are consumed, but onDone
                // runs once, on the KeyDown.
                if (shouldDoOnDone && it.type == KeyEventType.KeyDown) {
                    onDone()
                }
                shouldDoOnDone
            },
        textStyle = TextStyle
            .Default
            .copy(
                color = colorResource(R.color.text_on_primary),
                fontSize = 15.sp
            ),
        singleLine = true,
        cursorBrush = SolidColor(colorResource(R.color.accent)),
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { onDone() }
        ),
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // The border color is chosen in priority order: an error wins over focus. A
                // focused field with hasError set still shows the error color, and a field with no
                // error and no focus gets the unfocused line color.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(4.dp),
                    colors = CardDefaults.cardColors()
                        .copy(containerColor = colorResource(R.color.primary)),
                    border = BorderStroke(
                        1.dp,
                        colorResource(
                            id = if (hasError) {
                                R.color.error
                            } else if (hasFocus) {
                                R.color.text_on_quaternary
                            } else {
                                R.color.login_line_unfocus
                            }
                        )
                    )
                ) {
                    // The padding is applied before the height, so the content is 20.dp tall and
                    // the card is 18 + 20 + 18 = 56.dp tall.
                    Row(
                        modifier = Modifier
                            .padding(vertical = 18.dp, horizontal = 13.dp)
                            .height(20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With weight(1f), the text area fills whatever width the clear icon
                        // leaves, which keeps the icon at the row's right end.
                        Box(modifier = Modifier.weight(1f)) {
                            // The placeholder and the inner text field share one Box, so the
                            // placeholder sits where typed text would start and is drawn only
                            // while the text is empty.
                            if (textFieldValue.annotatedString.text.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.login_placehold),
                                    color = colorResource(R.color.text_on_quaternary),
                                    fontSize = 16.sp
                                )
                            }

                            innerTextField()
                        }

                        // The clear icon appears only when there is text to clear.
                        if (textFieldValue.annotatedString.text.isNotEmpty()) {
                            Image(
                                modifier = Modifier.clickable { onClear() },
                                painter = painterResource(R.drawable.ic_login_clear_txt),
                                contentDescription = null
                            )
                        }
                    }
                }

                // The error message is drawn under the card, so the card stays in place when the
                // message appears.
                if (hasError) {
                    Text(
                        modifier = Modifier.padding(top = 10.dp),
                        text = stringResource(R.string.login_error_msg),
                        color = colorResource(R.color.error),
                        fontSize = 12.sp
                    )
                }
            }
        }
    )
}

/**
 * Connects the text field and the confirm button to LoginUiEvent. It drops focus while the bottom
 * sheet is shown, and it focuses the field on entry when the field already holds text.
 */
@Composable
fun VerifyInput(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    isBottomSheetVisible: Boolean,
    isError: Boolean,
    event: (LoginUiEvent) -> Unit
) {
    // The requester is remembered here and passed down, so the LaunchedEffect below can focus the
    // field that LoginTextField draws.
    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current

    // Drop the keyboard focus while the bottom sheet is shown
    LaunchedEffect(isBottomSheetVisible) {
        if (isBottomSheetVisible)
            focusManager.clearFocus()
    }

    // Because it is keyed on Unit, this runs once when VerifyInput enters composition. With "abc"
    // in the field and no sheet showing, the field is focused; with an empty field it is not.
    LaunchedEffect(Unit) {
        if (textFieldValue.annotatedString.text.isNotEmpty() && !isBottomSheetVisible) {
            focusRequester.requestFocus()
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {

        LoginTextField(
            textFieldValue = textFieldValue,
            onValueChange = { event(LoginUiEvent.OnChangeInput(it)) },
            onClear = { event(LoginUiEvent.OnChangeInput(TextFieldValue(""))) },
            focusRequester = focusRequester,
            hasError = isError,
            onDone = { event(LoginUiEvent.ClickConfirm) }
        )

        Spacer(modifier = Modifier.padding(8.dp))

        // Color.Transparent has zero RGB, so copy(alpha = .1f) gives black at 10% opacity. Content
        // inside this provider that reads LocalRippleTheme gets that color, and defaultRippleAlpha
        // chooses its alphas from it and from whether the system is in light theme.
        CompositionLocalProvider(LocalRippleTheme provides object: RippleTheme {

            @Composable
            override fun defaultColor(): Color {
                return Color.Transparent.copy(alpha = .1f)
            }

            @Composable
            override fun rippleAlpha(): RippleAlpha {
                return RippleTheme.defaultRippleAlpha(
                    Color.Transparent.copy(alpha = .1f),
                    lightTheme = !isSystemInDarkTheme()
                )
            }
        }) {
            DefaultButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { event(LoginUiEvent.ClickConfirm) },
                text = stringResource(R.string.btn_confirm),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                enabled = textFieldValue.annotatedString.text.isNotEmpty(),
                colors = ButtonDefaults.buttonColors()
                    .copy(
                        containerColor = colorResource(R.color.login_bg_button_enable),
                        contentColor = colorResource(R.color.white),
                        disabledContainerColor = colorResource(R.color.login_bg_button_disable),
                        disabledContentColor = colorResource(R.color.text_sub)
                    )
            )
        }
    }
}

/**
 * Lays out the screen without owning any state. SpaceBetween pushes the two items apart within the
 * padded full-screen column.
 */
@Composable
fun LoginScreen(
    onUiAction: (LoginUiEvent) -> Unit = {},
    uiState: LoginViewModel.UiState,
    isSheetShown: Boolean
) {
    // The top item recomposes whenever the keyboard shows or hides: the logo depends on it.
    val isKeyboardVisible = keyboardAsState() // Keyboard shown state
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(
            start = 24.dp,
            top = 64.dp,
            end = 24.dp,
            bottom = 40.dp
        ),
    ) {
        // Each item calls the value returned by the item builder with its own LazyItemScope
        // receiver.
        item { LoginScreenTopItem(uiState, isSheetShown, onUiAction, isKeyboardVisible).invoke(this) }
        item { LoginScreenHelpItem(onUiAction).invoke(this) }
    }
}
