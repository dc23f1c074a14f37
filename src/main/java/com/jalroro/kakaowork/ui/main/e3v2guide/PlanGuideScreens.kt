/*
 * Builds the Compose screens of an encryption guide: a one-page free-plan guide, and a paid-plan
 * flow that goes through two description pages and then a page showing a recovery key with a save
 * bottom sheet. PayPlanGuideScreen owns the page number and picks the strings and click action for
 * each page. It reads the key and its creation time from the view model's state flows. When page 3
 * is reached it calls the repository's clearSmsbKey once. Every screen reports user actions only
 * as E3V2GuideEvent values through onEvent, or through plain callbacks, so navigation, copying and
 * sharing happen in the caller.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import android.text.format.DateUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingDividerThin
import kotlinx.coroutines.launch

/**
 * Shows a bold header, a thin divider and two tappable rows. The sheet only forwards taps to
 * onCopy and onExport and never closes itself. In each row, clickable comes after padding in the
 * modifier chain, so only the area inside the padding responds to taps, not the padded margin.
 */
@Composable
fun E3BottomSheet(
    onCopy: () -> Unit,
    onExport: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.e3v2_bg), RectangleShape),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.e3_save_smsb),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 24.dp, end = 12.dp, bottom = 12.dp),
            color = colorResource(R.color.text_on_primary),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        // Separates the non-clickable header from the two action rows.
        SettingDividerThin()
        Text(
            stringResource(R.string.e3_copy_smsb),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 18.dp, end = 12.dp, bottom = 12.dp)
                .clickable(onClick = onCopy),
            color = colorResource(R.color.text_on_primary),
            fontSize = 16.sp,
        )
        Text(
            stringResource(R.string.e3_export_smsb),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 24.dp)
                .clickable(onClick = onExport),
            color = colorResource(R.color.text_on_primary),
            fontSize = 16.sp,
        )
    }
}

/**
 * Both the close icon and the next button send E3V2GuideEvent.Back, so the caller treats finishing
 * this page the same as dismissing it.
 */
@Composable
fun FreePlanGuideScreen(
    onEvent: (E3V2GuideEvent) -> Unit,
) {
    // The outer Column uses SpaceBetween, so the image and text block sits at the top and the link
    // and button block is pushed to the bottom.
    KwScaffold(
        navigationIcon = Icons.Filled.Close,
        onClickBack = { onEvent(E3V2GuideEvent.Back) },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 첫번째 세로영역
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height((LocalConfiguration.current.screenHeightDp - 180).dp)
                        .padding(start = 24.dp, top = 36.dp, end = 24.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The image is decorative (contentDescription is null), so accessibility
                    // services read only the title and description below it.
                    Image(
                        modifier = Modifier.size(130.dp),
                        painter = painterResource(
                            R.drawable.ic_onboard_level1
                        ),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = stringResource(R.string.e3_onboard_level1_title),
                        color = colorResource(R.color.text_on_primary),
                        fontSize = 23.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.e3_onboard_level1_desc),
                        color = colorResource(R.color.black_sub),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Center,
                    )
                }

                // 두번째 세로영역
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Padding is applied before clickable, so the tap target is the text itself
                    // without the 36dp and 4dp margin around it.
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 36.dp, vertical = 4.dp)
                            .clickable { onEvent(E3V2GuideEvent.LearnMoreAboutEncryption) },
                        text = stringResource(R.string.e3_more),
                        color = colorResource(R.color.secondary),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Button without a visible ripple
                    CompositionLocalProvider(
                        LocalRippleTheme provides object : RippleTheme {
                            // The ripple colour is Color.Transparent's RGB with its alpha raised
                            // to 0.1.
                            @Composable
                            override fun defaultColor(): Color = Color.Transparent.copy(alpha = 0.1f)

                            // defaultRippleAlpha picks pressed, focused and hovered alphas from
                            // the colour's luminance and the light-theme flag, so the ripple
                            // strength follows the system dark mode.
                            @Composable
                            override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
                                Color.Transparent.copy(alpha = 0.1f),
                                lightTheme = !isSystemInDarkTheme(),
                            )
                        }
                    ) {
                        // The button lies inside the provider, so only this button uses the custom
                        // ripple theme. The 24dp horizontal padding comes after fillMaxWidth, so
                        // the visible button is the screen width minus 48dp.
                        DefaultButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .padding(horizontal = 24.dp),
                            onClick = { onEvent(E3V2GuideEvent.Back) },
                            text = stringResource(R.string.btn_next),
                            fontWeight = FontWeight.Normal,
                            colors = ButtonDefaults.buttonColors().copy(
                                containerColor = colorResource(R.color.secondary),
                                contentColor = colorResource(R.color.white),
                                disabledContainerColor = colorResource(R.color.login_bg_button_disable),
                                disabledContentColor = colorResource(R.color.text_sub),
                            ),
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        },
    )
}

/**
 * Renders one description page of the paid-plan flow. The text, button label and click action come
 * from PayPlanGuideScreen, so this composable holds no page state of its own.
 */
@Composable
fun PayPlanGuideDescScreen(
    onClick: () -> Unit,
    level: Int,
    title: String,
    desc: String,
    buttonText: String,
    onEvent: (E3V2GuideEvent) -> Unit,
) {
    // This empty handler takes the system back press and does nothing. The user cannot leave pages
    // 1 and 2 with the back key and must use the button or the link.
    BackHandler {}
    // The Spacer placed before the upper block pushes it down by 10dp compared with
    // FreePlanGuideScreen, which has no navigation bar here.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // 첫번째 세로영역
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height((LocalConfiguration.current.screenHeightDp - 180).dp)
                .padding(start = 24.dp, top = 36.dp, end = 24.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Level 1 selects the first illustration. Any other value, including 2, selects the
            // second one.
            Image(
                modifier = Modifier
                    .size(130.dp)
                    .background(
                        colorResource(R.color.primary),
                        RectangleShape,
                    ),
                painter = painterResource(if (level == 1) R.drawable.ic_onboard_level2_first else R.drawable.ic_onboard_level2_second),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                text = title,
                color = colorResource(R.color.text_on_primary),
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = desc,
                color = colorResource(R.color.black_sub),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
            )
        }

        // 두번째 세로영역
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This link sends the same LearnMoreAboutEncryption event as the free-plan screen but
            // uses the e3v2_blue colour instead of secondary.
            Text(
                modifier = Modifier
                    .padding(horizontal = 36.dp, vertical = 4.dp)
                    .clickable { onEvent(E3V2GuideEvent.LearnMoreAboutEncryption) },
                text = stringResource(R.string.e3_more),
                color = colorResource(R.color.e3v2_blue),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Button without a visible ripple
            CompositionLocalProvider(
                LocalRippleTheme provides object : RippleTheme {
                    @Composable
                    override fun defaultColor(): Color = Color.Transparent.copy(alpha = 0.1f)

                    @Composable
                    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
                        Color.Transparent.copy(alpha = 0.1f),
                        lightTheme = !isSystemInDarkTheme(),
                    )
                }
            ) {
                // The button takes its onClick from the caller. On page 1 or 2 this moves the flow
                // to the next page.
                DefaultButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 24.dp),
                    onClick = onClick,
                    text = buttonText,
                    fontWeight = FontWeight.Normal,
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = colorResource(R.color.secondary),
                        contentColor = colorResource(R.color.white),
                        disabledContainerColor = colorResource(R.color.login_bg_button_disable),
                        disabledContentColor = colorResource(R.color.text_sub),
                    ),
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Drives a three-step flow held in currentPage. Page 1 leads to page 2, page 2 leads to page 3,
 * and page 3 replaces the description layout with the recovery-key screen.
 */
@Composable
fun PayPlanGuideScreen(
    model: E3V2GuideDialogViewModel,
    onEvent: (E3V2GuideEvent) -> Unit,
) {
    // The page is held with remember and not rememberSaveable, so recreating the activity or
    // changing the configuration sets it back to 1.
    var currentPage by remember { mutableStateOf(1) }

    // The strings are resolved on every recomposition. Only the two values of currentPage shown
    // here pick different resources; any page other than 1 gets the second title and description.
    val title = if (currentPage == 1) {
        stringResource(R.string.e3_onboard_level2_title_first)
    } else {
        stringResource(R.string.e3_onboard_level2_title_second)
    }

    val desc = if (currentPage == 1) {
        stringResource(R.string.e3_onboard_level2_desc_first)
    } else {
        stringResource(R.string.e3_onboard_level2_desc_second)
    }

    // Page 2 gets the create-key label and every other page gets the next label. The label is
    // shown only on pages 1 and 2.
    val buttonText = if (currentPage == 2) {
        stringResource(R.string.e3_create_smsb_btn)
    } else {
        stringResource(R.string.btn_next)
    }

    // Each page gets its own lambda: 1 sets the page to 2 and 2 sets it to 3. Every other value
    // gets a no-op, since page 3 has no description button.
    val onClick = when (currentPage) {
        1 -> { { currentPage = 2 } }
        2 -> { { currentPage = 3 } }
        else -> { {} }
    }

    // Both flows are collected while the lifecycle is at least STARTED. Their latest values are
    // passed to PayPlanSmsbScreen on page 3.
    val recoveryKey by model.recoveryKey.collectAsStateWithLifecycle()
    val smsbCreatedAt by model.smsbCreatedAt.collectAsStateWithLifecycle()

    // spaceName is read once per recomposition as a plain property, not as a flow, so later
    // changes show only when something else recomposes this screen.
    val spaceName = model.spaceName
    // The effect is keyed on currentPage, so it restarts on every page change. The clearSmsbKey
    // call runs only when page 3 is entered, once per entry, for the view model's foreground
    // account.
    LaunchedEffect(currentPage) {
        if (currentPage == 3) {
            model.e3V2Repository.clearSmsbKey(model.foregroundAccountId)
        }
    }

    // Pages 1 and 2 share the description layout and differ only by the level argument and the
    // strings chosen above.
    when (currentPage) {
        1 -> PayPlanGuideDescScreen(onClick, 1, title, desc, buttonText, onEvent)
        2 -> PayPlanGuideDescScreen(onClick, 2, title, desc, buttonText, onEvent)
        3 -> PayPlanSmsbScreen(recoveryKey, smsbCreatedAt, spaceName, onEvent)
        else -> {}
    }
}

/**
 * Shows the recovery key card with a save button. The button opens a modal sheet offering copy and
 * export. Back presses either close the sheet or leave the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PayPlanSmsbScreen(
    recoveryKey: String,
    createdAt: Long,
    spaceName: String,
    onEvent: (E3V2GuideEvent) -> Unit,
) {
    // The open flag is saveable, so an open sheet is composed again after activity recreation.
    val openBottomSheet = rememberSaveable { mutableStateOf(false) }
    // Returning true from confirmValueChange lets the sheet move to any state, including being
    // dismissed by a swipe.
    val bottomSheetState = rememberModalBottomSheetState(confirmValueChange = { true })
    val scope = rememberCoroutineScope()
    // This handler is active only while the sheet is visible. It animates the sheet closed and
    // clears the open flag only if the sheet really ended up hidden, so a cancelled hide leaves
    // the sheet in place.
    BackHandler(enabled = bottomSheetState.isVisible) {
        scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
            if (!bottomSheetState.isVisible) {
                openBottomSheet.value = false
            }
        }
    }
    // This handler is enabled exactly when the one above is disabled. A back press therefore
    // closes the sheet first and only exits the screen when no sheet is visible.
    BackHandler(enabled = !bottomSheetState.isVisible) {
        onEvent(E3V2GuideEvent.Back)
    }

    KwScaffold(
        navigationIcon = Icons.Filled.Close,
        titleRes = R.string.e3_replace_smsb,
        onClickBack = { onEvent(E3V2GuideEvent.Back) },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                // Inside the Box the card sits at the top-left and the button is aligned to the
                // bottom, so they overlap only on very short screens.
                SmsbBox(recoveryKey, createdAt, spaceName)
                DefaultButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 24.dp),
                    onClick = { openBottomSheet.value = true },
                    text = stringResource(R.string.e3_save_smsb),
                    fontWeight = FontWeight.Normal,
                )
            }
        },
    )
    // The sheet is composed only while the flag is true. onDismissRequest, for example after a
    // scrim tap or a swipe, clears the flag so the sheet leaves the composition.
    if (openBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { openBottomSheet.value = false },
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp),
            containerColor = colorResource(R.color.bg_elevated),
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Copy sends the key in a CopySmsb event and then closes the sheet the same way the
            // back handler does. Export sends ShareSmsb and leaves the sheet open.
            E3BottomSheet(
                onCopy = {
                    onEvent(E3V2GuideEvent.CopySmsb(recoveryKey))
                    scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        if (!bottomSheetState.isVisible) {
                            openBottomSheet.value = false
                        }
                    }
                },
                onExport = { onEvent(E3V2GuideEvent.ShareSmsb(recoveryKey)) },
            )
        }
    }
}

/**
 * Shows the space name, the recovery key split into groups of four, and its creation date in a
 * fixed 200dp rounded card.
 */
@Composable
fun SmsbBox(
    recoveryKey: String,
    createdAt: Long,
    spaceName: String,
) {
    // The height is set before either padding, so 200dp includes the outer 24dp margin and the
    // inner 32dp by 16dp padding. The background is drawn after clip, so it gets the rounded
    // corners and stays inside the outer margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(horizontal = 24.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.bg_box), RectangleShape)
            .padding(32.dp, 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            text = spaceName,
            color = colorResource(R.color.black_sub),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        // The key is split into chunks of 4 characters and joined with a dash after each chunk,
        // and then the trailing dash is removed. For example, "ABCD1234EF" becomes "ABCD-1234-EF-"
        // and then "ABCD-1234-EF". An empty key gives an empty string.
        val ss = recoveryKey
            .chunked(4).foldIndexed("") { idx, acc, c ->
                acc + c + "-"
            }
            .removeSuffix("-")

        // Each character gets its own span: digits use the e3v2_button colour, and letters and
        // dashes use text_on_primary. All spans use 22sp.
        val text = buildAnnotatedString {
            ss.forEach {
                val color = if (it.isDigit()) colorResource(R.color.e3v2_button) else colorResource(R.color.text_on_primary)
                withStyle(style = SpanStyle(color = color, fontSize = 22.sp)) {
                    append(it)
                }
            }
        }
        Text(text, textAlign = TextAlign.Center)

        // formatDateTime reads createdAt as milliseconds since the epoch and formats it in the
        // device locale and time zone with the flags below. The result is passed as the format
        // argument of space_key_created_time.
        val localContext = LocalContext.current
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            text = stringResource(
                R.string.space_key_created_time,
                DateUtils.formatDateTime(
                    localContext,
                    createdAt,
                    DateUtils.FORMAT_ABBREV_MONTH or
                        DateUtils.FORMAT_SHOW_DATE or
                        DateUtils.FORMAT_NO_YEAR or
                        DateUtils.FORMAT_SHOW_YEAR,
                ),
            ),
            color = colorResource(R.color.black_sub),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
