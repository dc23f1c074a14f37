/*
 * Reusable Compose building blocks: small text badges, a single-line text field with a clear
 * button, two button styles, dropdown menus built from label/action lists, a pull-to-refresh state
 * with a set threshold, and two switches. Most of them are controlled: the caller owns the value
 * and gets changes through callbacks. For example, TextFieldWithDelete shows the caller's `text`
 * and only reports edits through onQueryText. KwSwitch2 is the exception. It keeps a local checked
 * copy that a tap flips at once and that is resynced from `checked` after each composition, and it
 * draws its track, border, thumb and icon on a Canvas. Colors mostly come from app color
 * resources, so the look follows the resource theme.
 */
package com.jalroro.kakaowork.composable

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import com.jalroro.kakaowork.R

/**
 * Small bold badge. The end padding comes before the background, so it leaves a 5dp gap outside
 * the badge. The padding after the background sits inside the fill and has no bottom side. The
 * 16dp minimum keeps a one-character label at least square.
 */
@Composable
fun TitleLabel(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier
            .padding(end = 5.dp)
            .sizeIn(minWidth = 16.dp, minHeight = 16.dp)
            .background(
                colorResource(R.color.bg_convo_type_me),
                RoundedCornerShape(2.dp)
            )
            .padding(start = 2.dp, top = 2.dp, end = 2.dp),
        style = TextStyle(
            color = colorResource(R.color.white),
            fontSize = 10.dp.dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        ),
    )
}

/**
 * The clip comes before the background, so the half-transparent black fill takes the 40dp rounded
 * shape and reads as a pill for a one-line label. wrapContentSize keeps the label as small as its
 * text.
 */
@Composable
fun ImageExtraTextLabel(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(40.dp))
            .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
            .padding(start = 6.dp, top = 1.dp, end = 6.dp, bottom = 2.dp),
        color = Color.White,
        fontSize = 10.sp,
        textAlign = TextAlign.Center,
        lineHeight = 15.sp,
    )
}

/**
 * Controlled single-line field: it always shows the caller's `text`. An edit longer than
 * maxStringLength is dropped without calling onQueryText. For example, with a max of 10, a paste
 * that makes 12 characters leaves the shown text unchanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextFieldWithDelete(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    maxStringLength: Int,
    showKeyboard: Boolean = false,
    showDelete: Boolean = true,
    onQueryText: (String) -> Unit,
    onDeleteAction: (() -> Unit)? = null,
    onFocusedChange: ((Boolean) -> Unit)? = null,
    forceClear: Boolean = false,
) {
    // Only used to pull focus on first entry when showKeyboard is true.
    val focusRequester = remember { FocusRequester() }

    val interactionSource = remember { MutableInteractionSource() }
    // Mirrors the focus state so the decoration can pick the indicator color while focused.
    val focusState = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the field enters composition. Changing showKeyboard
    // later has no effect.
    LaunchedEffect(Unit) {
        if (showKeyboard) {
            focusRequester.requestFocus()
        }
    }
    BasicTextField(
        value = text,
        onValueChange = { newText ->
            if (newText.length <= maxStringLength) {
                onQueryText(newText)
            }
        },
        modifier = modifier
            .fillMaxWidth(fraction = 1.0f)
            .background(
                Color.Transparent,
                RectangleShape
            )
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = TextFieldDefaults.MinHeight
            )
            .horizontalScroll(rememberScrollState())
            .focusRequester(focusRequester)
            .onFocusChanged {
                // The local focus state is updated before the caller is told, so colors and the
                // callback agree.
                focusState.value = it.isFocused
                onFocusedChange?.invoke(it.isFocused)
            },
        textStyle = TextStyle(
            color = colorResource(R.color.text_on_primary),
            fontSize = 16.sp,
            lineHeight = 22.sp
        ),
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            val colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                focusedIndicatorColor = colorResource(R.color.default_text_field_focused),
                unfocusedIndicatorColor = if (focusState.value) colorResource(R.color.default_text_field_focused)
                else colorResource(R.color.default_text_field_unfocused),
            )
            // The decoration keeps its own interaction source; focus colours come from focusState
            val decorationInteractionSource = remember { MutableInteractionSource() }
            TextFieldDefaults.DecorationBox(
                value = text,
                innerTextField = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the text all remaining width, which keeps the clear
                        // icon pinned at the end.
                        Box(modifier = Modifier.weight(1f)) {
                            innerTextField()
                        }
                        // The clear button shows only when showDelete is true and there is text.
                        // forceClear also shows it while the text is empty.
                        if (showDelete && (forceClear || text.isNotEmpty())) {
                            // Clearing first sends an empty string through onQueryText, then runs
                            // onDeleteAction, so the caller's text is already empty when that
                            // action runs.
                            IconButton(
                                onClick = {
                                    onQueryText("")
                                    onDeleteAction?.invoke()
                                }
                            ) {
                                // A null contentDescription leaves the clear icon without a spoken
                                // label.
                                Icon(
                                    imageVector = Icons.Default.Clear,
                                    contentDescription = null,
                                )
                            }
                        }
                    }
                },
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = decorationInteractionSource,
                placeholder = {
                    Text(text = hint)
                },
                colors = colors,
                contentPadding = PaddingValues(0.dp),
            )
        },
    )
}

/**
 * Fixed 32dp height. The horizontal padding depends on the painter: 16dp on both sides with text
 * only, and 6dp start with 12dp end when an image leads.
 */
@Composable
fun OutlineButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.retry_request_device_auth),
    painter: AsyncImagePainter? = null,
    containerColor: Color = colorResource(R.color.transparent),
    enabled: Boolean = true,
    textColor: Color = colorResource(R.color.e3v2_text),
    border: BorderStroke? = BorderStroke(0.5.dp, colorResource(R.color.btn_round_border)),
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(32.dp),
        enabled = enabled,
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors().copy(containerColor = containerColor),
        border = border,
        contentPadding = PaddingValues(
            start = if (painter == null) 16.dp else 6.dp,
            top = 4.dp,
            end = if (painter == null) 16.dp else 12.dp,
            bottom = 4.dp
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A 24dp image and a 2dp gap come before the text only when a painter is given. The
            // button's text doubles as the image description.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = text,
                    modifier = Modifier.size(24.dp),
                )
                Spacer(modifier = Modifier.width(2.dp))
            }
            Text(
                text = text,
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Circular white button with 7dp padding on every side around a 14dp icon.
 */
@Composable
fun ProfileEditButton(
    modifier: Modifier = Modifier,
    onClickButton: () -> Unit
) {
    Button(
        onClick = onClickButton,
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = colorResource(R.color.white)
        ),
        contentPadding = PaddingValues(start = 7.dp, top = 7.dp, end = 7.dp, bottom = 7.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.settings_profile_button_edit_icon),
            contentDescription = "Edit Icon",
            tint = colorResource(R.color.icon_default),
            modifier = Modifier.size(size = 14.dp)
        )
    }
}

/**
 * Wraps rememberPullToRefreshState, so the same state survives recomposition. A pull must pass
 * `threshold` (112dp by default) to count as a refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun autoDeletePullRefreshState(
    threshold: Dp = 112.dp
): PullToRefreshState = rememberPullToRefreshState(positionalThreshold = threshold)

/**
 * Each pair is a menu label and its action. Clicking an item calls dismiss first and then the
 * action, so the menu is asked to close even if the action throws or navigates.
 */
@Composable
fun KwDropDown(
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    isExpanded: Boolean,
    dismiss: () -> Unit,
    dropDowns: List<Pair<String, () -> Unit>>
) {
    // The Box is the anchor that the menu and its offset are placed against.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = dismiss,
            modifier = Modifier.background(colorResource(R.color.bg_elevated), RectangleShape),
            offset = offset,
        ) {
            dropDowns.forEach { (label, onClick) ->
                DropdownMenuItem(
                    text = {
                        Text(text = label)
                    },
                    onClick = {
                        dismiss()
                        onClick()
                    }
                )
            }
        }
    }
}

/**
 * Same as KwDropDown, but each Triple adds an enabled flag. Disabled items draw gray text and are
 * passed enabled = false, so their click does nothing.
 */
@Composable
fun KwDropDown2(
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    isExpanded: Boolean,
    dismiss: () -> Unit,
    dropDowns: List<Triple<String, Boolean, () -> Unit>>
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = dismiss,
            modifier = Modifier.background(colorResource(R.color.bg_elevated), RectangleShape),
            offset = offset,
        ) {
            dropDowns.forEach { (label, enabled, onClick) ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = label,
                            color = if (enabled) Color.Unspecified else Color.Gray,
                        )
                    },
                    onClick = {
                        dismiss()
                        onClick()
                    },
                    enabled = enabled,
                )
            }
        }
    }
}

/**
 * Material switch fixed at 52dp wide with app colors. When isEnabled is false it uses the disabled
 * colors. Only some disabled colors are set here; the others keep SwitchDefaults values.
 */
@Composable
fun KwSwitch(
    checked: Boolean,
    isEnabled: Boolean, // clickable
    onToggleSwitch: (Boolean) -> Unit,
) {

    val modifier = Modifier
        .width(52.dp)

    val colors = SwitchDefaults.colors(
        checkedThumbColor = colorResource(R.color.white),
        checkedTrackColor = colorResource(R.color.accent),
        // 주의****************
        checkedBorderColor = Color.Transparent, // border 값을 사용하지 않음 => Transparent
        //********************
        uncheckedThumbColor = colorResource(R.color.switch_unchecked_thumb),
        uncheckedTrackColor = colorResource(R.color.switch_unchecked_track),
        uncheckedBorderColor = colorResource(R.color.switch_unchecked_border),
        // ----------------
        disabledCheckedTrackColor = colorResource(R.color.accent)
            .copy(alpha = 0.15f),
        // ----------------
        disabledUncheckedThumbColor = colorResource(R.color.switch_unchecked_thumb)
            .copy(alpha = 0.1f),
        // ----------------
        disabledUncheckedTrackColor = colorResource(R.color.switch_unchecked_track)
            .copy(alpha = 0.1f),
        // ----------------
        disabledUncheckedBorderColor = colorResource(R.color.switch_unchecked_border)
            .copy(alpha = 0.03f),
    )

    // Controlled: onToggleSwitch only reports the request, and the thumb moves only after the
    // caller passes a new `checked`.
    Switch(
        checked = checked,
        onCheckedChange = onToggleSwitch,
        modifier = modifier,
        enabled = isEnabled,
        colors = colors,
    )
}

/**
 * Hand-drawn switch with optional scaling; the track, border, thumb and icon are all painted on a
 * Canvas.
 */
@Composable
fun KwSwitch2(
    checked: Boolean,
    onToggleSwitch: (Boolean) -> Unit,

    scale: Float = 1f,
    width: Dp = 40.dp,
    height: Dp = 22.dp,
    trackColor: Color = Color(0xFF3187E7),
    borderColor: Color = Color(0xFFCCCCCC),
    thumbColor: Color = Color.White,
    padding: Dp = 3.dp,
) {
    // A local copy so a tap can flip the drawing at once, before the caller answers.
    var isChecked by remember {
        mutableStateOf(checked)
    }
    // Thumb radius from the height minus the padding. The defaults give 22/2 - 3 = 8dp.
    val radius = (height / 2) - padding
    // Animates the thumb center x. With the defaults it is 8 + 3 = 11dp when off and 40 - 8 - 3 =
    // 29dp when on, turned into pixels with the current density.
    val offset: Float by animateFloatAsState(
        targetValue = if (isChecked) LocalDensity.current.run {
            (width - radius - padding).toPx()
        } else LocalDensity.current.run { (radius + padding).toPx() },
    )
    // Runs after every successful composition and copies `checked` back. A tap the caller does not
    // reflect in `checked` is undone at the next composition.
    SideEffect { isChecked = checked }

    val context = LocalContext.current
    // Resolves the resource entry (refs followed) to read its file path, which keys the bitmap
    // cache below.
    val value = remember { TypedValue() }
    context.resources.getValue(R.drawable.ic_thumb_check, value, true)
    // The resource path is the cache key, so the bitmap is only decoded again when it changes
    val string = value.string!!.toString()

    val icon = remember(key1 = string) {
        // Requires ic_thumb_check to resolve to a BitmapDrawable; any other drawable type fails
        // this cast.
        val originalDrawable: Drawable = context.resources.getDrawable(R.drawable.ic_thumb_check, null)
        val bitmap = (originalDrawable as BitmapDrawable).bitmap
        bitmap.asImageBitmap()
    }

    // Draw order is track fill, border stroke inset by 1px, thumb circle, then the icon. The icon
    // sits over the thumb with its top-left at (offset - radius) and is vertically centered on the
    // thumb diameter. It is tinted with trackColor only when checked. The unchecked track is
    // always filled white.
    Canvas(
        modifier = Modifier
            .run {
                // At scale 1 no graphics layer is added. Otherwise graphicsLayer scales only the
                // drawing, while layout still uses width × height.
                if (scale == 1f) {
                    this
                } else {
                    graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    }
                }
            }
            .size(width = width, height = height)
            .pointerInput(onToggleSwitch) {
                // A tap flips the local state and reports the new value. The caller then has to
                // pass it back through `checked` for it to stick.
                detectTapGestures(
                    onTap = {
                        isChecked = !isChecked
                        onToggleSwitch(isChecked)
                    },
                )
            },
        onDraw = {
            val radiusPx = radius.toPx()
            drawRoundRect(
                color = if (isChecked) trackColor else Color.White,
                size = size,
                cornerRadius = CornerRadius(size.height / 2)
            )
            drawRoundRect(
                style = Stroke(
                    width = 1.dp.value
                ),
                color = if (isChecked) trackColor else borderColor,
                topLeft = Offset(x = 1.0f, y = 1.0f),
                size = Size(
                    width = size.width - 2.0f, height = size.height - 2.0f
                ),
                cornerRadius = CornerRadius(size.height / 2)
            )
            drawCircle(
                color = thumbColor,
                radius = radiusPx,
                center = Offset(
                    x = offset,
                    y = size.height / 2
                ),
            )
            drawImage(
                image = icon,
                topLeft = Offset(
                    x = offset - radiusPx,
                    y = (size.height - radiusPx * 2) / 2,
                ),
                colorFilter = if (isChecked) ColorFilter.tint(trackColor) else null
            )
        },
    )
}
