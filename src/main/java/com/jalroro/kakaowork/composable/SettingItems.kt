/*
 * Compose building blocks for settings screens: rows that pair a title and optional subtitle with
 * a trailing element (arrow, value text, colour square, check mark, switch or rounded button),
 * plus dividers and a section header. SettingArrowButton is the shared arrow row, and most arrow
 * variants only fill its buttonContent slot between the text column and the fixed next arrow.
 * Disabled rows are dimmed with an alpha modifier. Where a row itself is clickable, the click is
 * attached before the padding, so the whole padded area responds. No function holds its own
 * selected or checked state: those values come from the caller, and changes go back only through
 * the onClick or onToggleSwitch callbacks.
 */
package com.jalroro.kakaowork.composable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

/**
 * Shared arrow row that lays out, from start to end, a weighted text column, whatever
 * buttonContent draws, and the 24dp next arrow. Unlike its wrappers, enabled has no default, so
 * every direct caller must decide it. When enabled is false the click is switched off and the row
 * content is drawn at half opacity.
 */
@Composable
fun SettingArrowButton(
    title: String,
    showDot: Boolean = false,
    subtitle: String? = null,
    enabled: Boolean,
    singleLine: Boolean = false,
    buttonContent: @Composable () -> Unit,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition; it is handed to clickable together
    // with the indication.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable and alpha come before padding, so the touch target and the dimming cover the 16dp
    // padding as well as the content inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = rememberDefaultRipple(),
                onClick = onClick,
                enabled = enabled
            )
            .alpha(if (enabled) 1f else 0.5f)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes Row measure buttonContent and the arrow first and give this column the
        // width that is left; the 20dp end padding keeps the text off the trailing content.
        // Example: a 360dp row has 328dp inside its padding, and with a 24dp arrow and a 60dp
        // description the column gets 244dp, 224dp of it for text.
        Column (
            modifier = Modifier
                .weight(1f)
                .padding(end = 20.dp), // 오른쪽 여백
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                // With softWrap off, the title never wraps at the width limit and only breaks at
                // explicit newlines. singleLine caps it to one line ending in an ellipsis;
                // otherwise overflowing text is clipped at the column edge.
                Text(
                    text = title,
                    color = colorResource(id = R.color.text_on_primary),
                    style = Styles.S16Primary,
                    overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                    softWrap = false,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                )
                if (showDot) {
                    val colorAccent = colorResource(R.color.accent)
                    // Keyed on the colour, so the draw lambda is rebuilt only when the resolved
                    // accent colour changes.
                    val dotPainter = remember(colorAccent) {
                        // return@remember makes the lambda itself the remembered value; it draws
                        // an oval filling the whole canvas, which is a circle because the canvas
                        // is square.
                        return@remember { drawScope: DrawScope ->
                            drawScope.drawOval(
                                color = colorAccent,
                                size = drawScope.size
                            )
                        }
                    }
                    // padding is applied before size, so the dot is drawn in a 4dp square inside a
                    // 12dp footprint: 4dp of padding on each side around 4dp of canvas.
                    Canvas(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(4.dp),
                        onDraw = dotPainter
                    )
                }
            }

            // The 4dp spacer is added only together with the subtitle, so a row without one has no
            // gap under the title.
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = colorResource(id = R.color.text_sub),
                    style = Styles.S12Primary,
                )
            }
        }
        // Invoked directly inside the Row, so whatever buttonContent emits becomes Row children
        // placed between the text column and the arrow; an empty lambda puts the arrow right after
        // the column.
        buttonContent.invoke()
        Image(
            painter = painterResource(id = R.drawable.ic_etc_next),
            contentDescription = "",
            modifier = Modifier
                .width(24.dp)
                .height(24.dp)
        )
    }
}

/**
 * Arrow row with description text between the title and the arrow, and an optional full-width
 * subDesc paragraph below; it builds its own Column instead of reusing SettingArrowButton. The
 * click covers the whole column, subDesc included, and uses clickable's default indication instead
 * of an explicit interaction source. Only the top row is dimmed when disabled; subDesc keeps full
 * opacity.
 */
@Composable
fun SettingArrowButtonWithDesc(
    title: String,
    enabled: Boolean = true,
    buttonDesc: String,
    subDesc: String?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick,
                enabled = enabled
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bottom padding is 4dp instead of 16dp so subDesc sits close under this row and
        // supplies the 16dp bottom gap itself; without subDesc the row ends with only 4dp below
        // it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (enabled) 1f else 0.5f)
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 4.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column (
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 20.dp), // 오른쪽 여백
            ) {
                Row {
                    Text(
                        text = title,
                        color = colorResource(id = R.color.text_on_primary),
                        style = Styles.S16Primary,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                }
            }

            // The description has no weight, so it is measured before the weighted title column; a
            // long buttonDesc narrows that column, and the title is then cut with an ellipsis on
            // one line.
            Text(
                text = buttonDesc,
                color = colorResource(id = R.color.black_sub),
                style = Styles.S15Primary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )

            Image(
                painter = painterResource(id = R.drawable.ic_etc_next),
                contentDescription = "",
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
            )
        }
        // Indented 16dp on both sides to line up with the row above, and padded 16dp at the bottom
        // to make up for the row's smaller bottom padding.
        subDesc?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                color = colorResource(id = R.color.text_sub),
                style = Styles.S12Primary,
            )
        }
    }
}

/**
 * Arrow row with a single-line, ellipsized value text before the arrow; showDot and singleLine
 * stay at their defaults.
 */
@Composable
fun SettingArrowButtonWithText(
    title: String,
    enabled: Boolean = true,
    subtitle: String? = null,
    buttonDesc: String,
    onClick: () -> Unit
) {
    SettingArrowButton(
        title = title,
        subtitle = subtitle,
        enabled = enabled,
        buttonContent = {
            Text(
                text = buttonDesc,
                color = colorResource(id = R.color.black_sub),
                style = Styles.S15Primary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        },
        onClick = onClick
    )
}
/**
 * Renders the same row as SettingArrowButtonWithText; only the order of subtitle and enabled in
 * the parameter list differs, which matters for positional calls.
 */
@Composable
fun SubSettingArrowButtonWithText(
    title: String,
    subtitle: String? = null,
    enabled: Boolean = true,
    buttonDesc: String,
    onClick: () -> Unit
) {
    SettingArrowButton(
        title = title,
        subtitle = subtitle,
        enabled = enabled,
        buttonContent = {
            Text(
                text = buttonDesc,
                color = colorResource(id = R.color.black_sub),
                style = Styles.S15Primary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        },
        onClick = onClick
    )
}

/**
 * Shows imageRes, a colour (every caller passes a conversation background colour), in the slot ahead of the
 * arrow. This variant takes no subtitle.
 */
@Composable
fun SettingArrowButtonWithImage(
    title: String,
    enabled: Boolean = true,
    imageRes: Int,
    onClick: () -> Unit
) {
    // imageRes must be a colour resource id, since it is resolved with colorResource and painted
    // by ColorPainter as a flat 24dp square just before the 24dp arrow.
    SettingArrowButton(
        title = title,
        enabled = enabled,
        buttonContent = {
            Image(
                painter = ColorPainter(colorResource(id = imageRes)),
                contentDescription = "",
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
            )
        },
        onClick = onClick
    )
}

/**
 * Arrow row with nothing between the text column and the arrow; unlike the text and image
 * variants, it passes showDot and singleLine through to SettingArrowButton.
 */
@Composable
fun SettingArrowButtonWithNoText(
    title: String,
    showDot: Boolean = false,
    subtitle: String? = null,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    onClick: () -> Unit
) {
    SettingArrowButton(
        title = title,
        showDot = showDot,
        subtitle = subtitle,
        enabled = enabled,
        singleLine = singleLine,
        buttonContent = { },
        onClick = onClick
    )
}

/**
 * Full-width solid block used as a section break; with no padding, the background fills the whole
 * height, 8dp by default.
 */
@Composable
fun SettingDividerThick(height: Dp = 8.dp) {
    Spacer(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.divider_big),
                shape = RectangleShape
            )
    )
}
/**
 * topPadding replaces only the top gap; when it is null the top falls back to padding, so padding
 * alone gives a symmetric gap. Example: padding 8dp and height 1dp take 8 + 1 + 8 = 17dp; adding
 * topPadding 0dp gives 0 + 1 + 8 = 9dp.
 */
@Composable
fun SettingDividerThin(
    height: Dp = 1.dp,
    padding: Dp = 0.dp,
    topPadding: Dp? = null
) {
    // Padding comes before background, so the gaps stay transparent and only the line height is
    // painted.
    Spacer(
        modifier = Modifier
            .padding(
                top = topPadding ?: padding,
                bottom = padding
            )
            .height(height)
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.line02),
                shape = RectangleShape
            )
    )
}

/**
 * Section label with fixed spacing of 21dp above and 10dp below; it is not clickable and uses a
 * raw 13sp size instead of a shared style.
 */
@Composable
fun SettingHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 21.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
        color = colorResource(id = R.color.text_sub),
        fontSize = 13.sp,
    )
}

/**
 * Icon-and-label row in which iconColor tints both the icon and the title, so the two always
 * match. It has no enabled flag, so it is always clickable. The optional dot follows the title and
 * is drawn the same way as in SettingArrowButton.
 */
@Composable
fun SettingIconText(
    title: String,
    @DrawableRes icon: Int,
    showDot: Boolean = false,
    @ColorRes iconColor: Int = R.color.text_on_primary,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = rememberDefaultRipple(),
                onClick = onClick
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            tint = colorResource(id = iconColor)
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text = title,
            color = colorResource(id = iconColor),
            fontSize = 16.sp,
        )
        if (showDot) {
            val colorAccent = colorResource(R.color.accent)
            val dotPainter = remember(colorAccent) {
                return@remember { drawScope: DrawScope ->
                    drawScope.drawOval(
                        color = colorAccent,
                        size = drawScope.size
                    )
                }
            }
            Canvas(
                modifier = Modifier
                    .padding(4.dp)
                    .size(4.dp),
                onDraw = dotPainter
            )
        }
    }
}

/**
 * Tappable single-line text row; clickable precedes padding, so the full-width padded area takes
 * the tap and the ripple.
 */
@Composable
fun SettingText(title: String, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = rememberDefaultRipple(),
                onClick = onClick
            )
            .padding(16.dp),
        color = colorResource(id = R.color.text_on_primary),
        fontSize = 16.sp,
    )
}

/**
 * Choice row for a picker list. The caller owns the selection and must pass a new selected value
 * to move the check mark. A disabled item fades to 40% instead of the 50% used by the other rows.
 */
@Composable
fun SettingPickerItem(
    title: String,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // sizeIn comes before padding, so 56dp is the minimum for the whole row including padding;
    // with 16dp above and below, the content gets at least 24dp. Absolute.SpaceBetween keeps the
    // title on the left and the check on the right even in right-to-left layouts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .sizeIn(minHeight = 56.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberDefaultRipple(),
                onClick = onClick,
                enabled = enabled
            )
            .alpha(if (enabled) 1f else 0.4f)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = colorResource(id= R.color.text_on_primary)
        )
        // When the item is not selected, the title is the only child, and SpaceBetween places it
        // at the start. The check image uses the title as its content description, so
        // accessibility services read out the item name for it.
        if (selected) {
            Image(
                painter = painterResource(id = R.drawable.ic_etc_confirm),
                contentDescription = title,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
            )
        }
    }
}

/**
 * Read-only row with a title, an optional subtitle and an optional value; it is focusable but has
 * no click handler. The caller's modifier is applied first, outside fillMaxWidth, focusable and
 * padding.
 */
@Composable
fun SettingValueItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    value: String? = null,
    singleLine: Boolean = false,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .focusable()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column has no weight, so it is measured before the value and takes the width it
        // needs; the value gets only what is left and is ellipsized on one line.
        Column (
            modifier = Modifier
                .padding(end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.text_on_primary),
                style = Styles.S16Primary,
                overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                softWrap = false,
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            )
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = colorResource(id = R.color.text_sub),
                    fontSize = 12.sp,
                )
            }
        }
        // A null value leaves out the trailing text entirely, so the title column stands alone at
        // the start.
        value?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(4.dp),
                color = colorResource(id = R.color.black_sub),
                style = Styles.S15Primary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * Toggle row whose checked state is owned by the caller and changed through onToggleSwitch. The
 * row is focusable but not clickable, so toggling happens only through KwSwitch. KwSwitch also
 * receives enabled as isEnabled, while the whole row is dimmed to half opacity.
 */
@Composable
fun SettingSwitch(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    checkedSubtitle: String? = null,
    enabled: Boolean = true,
    checked: Boolean,
    onToggleSwitch: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
            .focusable()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxWidth(0.75f) is measured against the row's inner width. Example: a 360dp row
        // leaves 328dp inside its padding, so the column takes 246dp, of which 20dp is end
        // padding, leaving 226dp for text.
        Column (
            modifier = Modifier
                .fillMaxWidth(0.75f)     // 전체 width 중에서 75%는 text 영역
                .padding(end = 20.dp),        // 오른쪽 여백
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.text_on_primary),
                style = Styles.S16Primary
            )
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = colorResource(id = R.color.text_sub),
                    style = Styles.S12Primary
                )
            }
            // checkedSubtitle appears only while checked is true, below any plain subtitle; when
            // checked turns false it is removed and the row shrinks.
            if (checkedSubtitle != null && checked) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = checkedSubtitle,
                    color = colorResource(id = R.color.text_sub),
                    style = Styles.S12Primary
                )
            }
        }

        KwSwitch(
            checked = checked,
            isEnabled = enabled,
            onToggleSwitch = onToggleSwitch
        )
    }
}

/**
 * Row with a title and a rounded action button, where only the button is clickable; enabled both
 * disables the button and dims the whole row.
 */
@Composable
fun SettingRoundButton(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    buttonDesc: String,
    @ColorRes textColor: Int = R.color.black_sub,
    @ColorRes borderColor: Int = R.color.btn_round_border,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
            .focusable()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column (
            modifier = Modifier
                .weight(1f)
                .padding(end = 20.dp), // 오른쪽 여백
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.text_on_primary),
                style = Styles.S16Primary
            )
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = colorResource(id = R.color.text_sub),
                    style = Styles.S12Primary
                )
            }
        }
        // align keeps the 32dp button centred against a taller text column. The copy of
        // buttonColors replaces only the container colour, so the disabled colours still come from
        // the defaults, and the label's explicit textColor overrides the button's content colour.
        TextButton(
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(32.dp),
            enabled = enabled,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = colorResource(id = R.color.primary)
            ),
            border = BorderStroke(
                width = 0.5.dp,
                color = colorResource(id = borderColor)
            ),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp)
        ) {
           // With 4dp vertical content padding, the label gets 24dp of the button's 32dp height.
           Text(
               text = buttonDesc,
               color = colorResource(id = textColor),
               style = Styles.S14Primary
           )
        }

    }
}
