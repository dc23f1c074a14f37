/*
 * Shows the email verification-code entry screen and sends what the user types back to
 * CodeVerificationViewModel. The stateful CodeVerificationScreen collects the view model's
 * uiState. It writes each accepted TextFieldValue straight into the view model's _uiState and
 * calls sendConfirmCode when the text reaches four characters. The stateless overload lays out a
 * title, a description filled in with the verification value, and VerifyTextField. VerifyTextField
 * draws the input card, the countdown text, an optional retry button and the invalid-code message
 * from the flags it is given.
 */
package com.jalroro.kakaowork.ui.start.signin.code

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import kotlinx.coroutines.flow.update

/**
 * Upper limit on code length: an edit that would make the code longer is dropped, and an edit that
 * reaches exactly this length triggers submission.
 */
private const val MAX_CODE_LENGTH = 4

@Composable
fun CodeVerificationScreen(
    viewModel: CodeVerificationViewModel,
    onClickBack: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // uiState is the latest value seen while the screen was visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    KwScaffold(
        titleRes = R.string.email_verify,
        onClickBack = onClickBack,
    ) {
        // The named argument state selects the stateless overload below rather than recursing into
        // this one.
        CodeVerificationScreen(
            state = uiState,
            onValueChange = { newValue ->
                // Accept at most MAX_CODE_LENGTH characters and submit once the code is complete
                if (uiState.confirmCode.annotatedString.length <= MAX_CODE_LENGTH) {
                    // previousText is read from the view model's flow before the update, not from
                    // the uiState snapshot. For example, with "123" stored, typing "4" gives
                    // newValue "1234": it is stored and then submitted, because the text differs
                    // from "123".
                    val previousText = viewModel._uiState.value.confirmCode.text
                    // An edit longer than four characters is ignored as a whole. Pasting "12345"
                    // leaves the stored code unchanged, and because its length is not four,
                    // nothing is submitted.
                    if (newValue.annotatedString.length <= MAX_CODE_LENGTH) {
                        // MutableStateFlow.update applies copy atomically to the current value, so
                        // only confirmCode changes and other fields keep their latest values.
                        viewModel._uiState.update { it.copy(confirmCode = newValue) }
                    }
                    // The update above runs first, so the stored code already holds all four
                    // characters when sendConfirmCode runs. This check fires only when the text
                    // itself changes to exactly four characters, not when only the selection
                    // moves.
                    if (newValue.text != previousText &&
                        newValue.annotatedString.length == MAX_CODE_LENGTH
                    ) {
                        viewModel.sendConfirmCode()
                    }
                }
            },
            onClickRetry = viewModel::onClickRetry
        )
    }
}

/**
 * Stateless overload: it draws everything from a UiState and forwards user input through
 * callbacks, which default to no-ops.
 */
@Composable
fun CodeVerificationScreen(
    state: CodeVerificationViewModel.UiState,
    onValueChange: (TextFieldValue) -> Unit = {},
    onClickRetry: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // padding on an empty Spacer sets its size, so 8.dp on every side gives a 16dp gap.
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            text = stringResource(R.string.verification_code_title),
            color = colorResource(R.color.text_on_primary),
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.padding(6.dp))
        // String.format puts verificationValue into the placeholder of the string resource, using
        // the default locale.
        Text(
            text = stringResource(R.string.verification_code_desc).format(state.verificationValue),
            color = colorResource(R.color.black_sub),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.padding(14.dp))
        // Every display flag comes straight from state. VerifyTextField keeps no state of its own
        // apart from focus.
        VerifyTextField(
            value = state.confirmCode,
            onValueChange = onValueChange,
            waitingTime = state.waitingCodeTime,
            isError = state.isError,
            isVerify = state.isVerify,
            enableRetry = state.enableRetry,
            expired = state.expired,
            onClickRetry = onClickRetry
        )
    }
}

@Composable
fun VerifyTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(""),
    onValueChange: (TextFieldValue) -> Unit = {},
    waitingTime: String = "",
    isError: Boolean = false,
    isVerify: Boolean = false,
    enableRetry: Boolean = false,
    expired: Boolean = false,
    onClickRetry: () -> Unit = {}
) {
    // remember keeps one FocusRequester across recompositions, so the modifier and the effect
    // refer to the same object.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once when the field enters composition, after the
    // focusRequester modifier is attached, so focus is requested once and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val innerBoxPaddingModifier = Modifier.padding(vertical = 4.dp)
    // enabled is false once expired is true, so an expired code can no longer be edited or
    // focused.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        enabled = !expired,
        textStyle = TextStyle.Default.copy(
            color = colorResource(R.color.text_on_primary),
            fontSize = 15.sp
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number
        ),
        cursorBrush = SolidColor(colorResource(R.color.accent)),
        decorationBox = { innerTextField ->
            Column(modifier = Modifier.fillMaxWidth()) {
                // The border colour is picked in order: isError comes first, then isVerify. If
                // both are false, the same error colour as for isError is used.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(4.dp),
                    colors = CardDefaults.cardColors().copy(
                        containerColor = colorResource(R.color.primary)
                    ),
                    border = BorderStroke(
                        1.dp,
                        if (isError) {
                            colorResource(R.color.error)
                        } else if (isVerify) {
                            colorResource(R.color.text_on_quaternary)
                        } else {
                            colorResource(R.color.error)
                        }
                    )
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 16.dp,
                                vertical = 18.dp
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text area all the width left over after the
                        // countdown text and the retry button are measured.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .then(innerBoxPaddingModifier),
                        ) {
                            innerTextField()
                            // The hint sits in the same Box as the inner text field, overlapping
                            // it, and appears only while the text is empty, so it disappears with
                            // the first typed character.
                            if (value.text.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.verification_code_hint),
                                    color = colorResource(R.color.text_on_tertiary),
                                    fontSize = 15.sp
                                )
                            }
                        }
                        // waitingTime is shown exactly as passed in. With the default empty string
                        // this Text takes no visible space.
                        Text(
                            text = waitingTime,
                            color = colorResource(R.color.accent),
                            fontSize = 13.sp
                        )
                        // The spacer and retry button are composed only while enableRetry is true,
                        // so the countdown text stays at the right edge otherwise.
                        if (enableRetry) {
                            Spacer(modifier = Modifier.padding(5.dp))
                            // clickable comes before background and padding, so the tap area
                            // covers the padded background. The chained padding adds 8dp
                            // horizontally on top of the shared 4dp vertical padding.
                            Box(
                                modifier = Modifier
                                    .clickable(onClick = onClickRetry)
                                    .background(
                                        color = colorResource(R.color.skeleton),
                                        shape = RoundedCornerShape(3.dp)
                                    )
                                    .then(innerBoxPaddingModifier.padding(horizontal = 8.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.verification_code_retry),
                                    color = colorResource(R.color.black_sub),
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
                // The invalid-code message depends only on isVerify, not on isError, so it appears
                // whenever isVerify is false.
                if (!isVerify) {
                    Spacer(modifier = Modifier.padding(3.dp))
                    Text(
                        text = stringResource(R.string.error_invalid_code),
                        color = colorResource(R.color.error),
                        fontSize = 12.sp
                    )
                }
            }
        }
    )
}
