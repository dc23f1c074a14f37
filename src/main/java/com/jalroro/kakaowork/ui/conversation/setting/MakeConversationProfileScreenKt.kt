/*
 * Builds a screen where the user types text over a chosen background colour and turns the result
 * into a profile image. The confirm action calls event.prepareCapture. Each emission of the view
 * model's prepareCapture flow then hides the keyboard, draws the hosted ComposeView into a Bitmap
 * and passes it to event.makeProfile. The text size is read from a shared IntArray table, which is
 * filled from the screen width and indexed by text length. The colour row below the canvas reports
 * taps through event.selectColor, and the selected colour in state both paints the canvas and
 * scrolls the row.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel
import io.teltevio.videoroomkit.helper.dpToPx
import kotlin.jvm.internal.Ref

@Composable
fun MakeConversationProfileEditScreen(
    model: MakeConversationProfileViewModel,
    state: MakeConversationProfileViewModel.EditState,
    event: ConvoProfileEditEvent
) {
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    // The screen width in dp goes through dpToPx, because fillTextSize and the height cap below
    // both take this value as their input.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dpToPx(context)
    // The text sizes follow from the screen's size; an empty table would draw the text at size 0.
    remember(screenWidth) { fillTextSize(screenWidth) }
    // This holder links two places: the capture lambda is stored in it during composition, and the
    // flow collector reads it. If the holder is still empty when a signal arrives, that signal
    // produces no profile.
    val captureProfileBitmap: Ref.ObjectRef<(() -> Bitmap)?> = Ref.ObjectRef()
    // This flag is remembered, so it only switches to false once, after the first scroll to the
    // selected colour.
    val firstSelected = remember { mutableStateOf(true) }
    // The effect is keyed on Unit, so it collects the flow once for the life of this composable.
    LaunchedEffect(Unit) {
        model.prepareCapture.collect {
            keyboard?.hide()
            captureProfileBitmap.element?.let { capture ->
                event.makeProfile(capture())
            }
        }
    }

    KwScaffold(
        titleRes = R.string.make_conversation_profile,
        onClickBack = { (context as? Activity)?.finish() },
        actionMenu = {
            Text(
                text = stringResource(R.string.btn_confirm),
                modifier = Modifier
                    .clickable { event.prepareCapture() },
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 17.sp
            )
        }
    ) { _ ->
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.primary), RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f), contentAlignment = Alignment.Center) {
                // The text state lives in the outer composition so that the nested setContent and
                // the capture both see the same value.
                val editText = remember { mutableStateOf("") }
                // The ComposeView is remembered so the same instance is both shown and drawn into
                // the bitmap. Capturing it therefore yields only the coloured box and its text.
                val view = remember { ComposeView(context) }
                // The factory runs only once, so the nested content reads the colour through this
                // updated state instead of capturing the first value.
                val bgColor = rememberUpdatedState(state.selectedBgColor)
                AndroidView(factory = {
                    view.apply {
                        setContent {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(max = with(LocalDensity.current) { screenWidth.toDp() })
                                    .background(bgColor.value?.let { Color(it) } ?: Color.Transparent),
                                contentAlignment = Alignment.Center
                            ) {
                                BasicTextField(
                                    value = editText.value,
                                    onValueChange = { editText.value = it },
                                    textStyle = TextStyle(
                                        fontSize = textSize(context, editText.value).sp,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        }
                    }
                })

                // The capture action renders the hosted ComposeView into a bitmap
                val capture: () -> Bitmap = remember(view) { { view.drawToBitmap() } }
                // The assignment happens on every composition of this Box, which keeps the holder
                // pointing at the capture for the current view.
                captureProfileBitmap.element = capture
            }
            val listState = rememberLazyListState()
            LaunchedEffect(key1 = state.selectedBgColor) {
                // The index is -1 when no colour is selected or the colour is not in the list, and
                // in that case no scroll happens.
                val index = state.selectedBgColor?.let { state.bgColorList.indexOf(it) } ?: -1
                if (index >= 0) {
                    // The first valid selection jumps to its item without animation. Later changes
                    // animate the scroll.
                    if (firstSelected.value) {
                        firstSelected.value = false
                        listState.scrollToItem(index)
                    } else {
                        listState.animateScrollToItem(index)
                    }
                }
            }
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                LazyRow(
                    modifier = Modifier.navigationBarsPadding(),
                    state = listState,
                    contentPadding = PaddingValues(start = 18.dp, end = 6.dp),
                    content = {
                        items(state.bgColorList) { color ->
                            ColorCheckButton(
                                event = event,
                                color = color,
                                checked = color == state.selectedBgColor
                            )
                        }
                    }
                )
            }
        }
    }
}

@JvmField
val textSize = IntArray(11)

// Fills the table from a size in pixels. With base 105, slot 0 = 17, slot 1 = 49 and slot 10 = 16.
fun fillTextSize(textSizeBase: Int) {
    // The base is rounded down to a multiple of 5. For example, with 1080: 1080/5 = 216, times
    // 0.27 = 58.32, truncated to 58, times 5 gives 290. Slot 0 is then 49, slot 1 is 136 and slot
    // 10 is 46.
    val base = ((textSizeBase / 5 * 0.27).toInt() * 5).toDouble()
    doubleArrayOf(0.17, 0.47, 0.34, 0.26, 0.2, 0.17, 0.26, 0.25, 0.2, 0.17, 0.16)
        .forEachIndexed { i, part -> textSize[i] = (part * base).toInt() }
}

// Picks a size by the length of the first line and converts it from pixels using the screen density
fun textSize(context: Context, charSequence: CharSequence): Float =
    if (charSequence.contains("\n")) {
        // Only the characters before the first newline are counted.
        val firstLineLength = charSequence.subSequence(
            0,
            charSequence.indexOf("\n")
        ).toString().length
        // Multi-line text always lands in slots 6 to 10. For example, "ab\ncd" gives 2 + 5 = 7. A
        // leading newline, as in "\nabc", falls back to the full length: 4 + 5 = 9.
        val length =
            if (firstLineLength > 0) firstLineLength + 5 else charSequence.length + 5
        // A first line longer than 5 characters uses slot 10.
        textSize[if (length > 10) 10 else length].toFloat()
    } else {
        // Single-line text uses slots 0 to 5. Empty text uses slot 0, and "Hi" uses slot 2.
        // Anything longer than 5 characters stays at slot 5.
        textSize[if (charSequence.length > 5) 5 else charSequence.length].toFloat()
    }.run {
        // The result is used as sp. For example, 136 px at density 3 gives about 45.3.
        this / context.resources.displayMetrics.density
    }

@Composable
fun ColorCheckButton(
    event: ConvoProfileEditEvent,
    color: Int,
    checked: Boolean
) {
    // When checked, the button shows a check icon; otherwise it shows a transparent drawable. The
    // clip makes the colour fill a circle, the end padding spaces the row items 12dp apart, and
    // the inner 8dp padding shrinks the icon to 16dp. A tap reports the colour, and the screen
    // learns of the change only through state.selectedBgColor.
    Image(
        painter = painterResource(
            id = if (checked)
                R.drawable.ic_small_check
            else
                R.drawable.transparent
        ),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 12.dp)
            .size(32.dp)
            .clip(CircleShape)
            .background(color = Color(color), shape = RectangleShape)
            .clickable { event.selectColor(color) }
            .padding(8.dp),
    )
}
