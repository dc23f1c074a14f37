/*
 * Compose checkbox widgets: a labelled row around an icon toggle, the icon toggle itself with
 * swappable drawables and an adjustable minimum touch target, and two round numbered markers. The
 * numbered markers draw through Selected or UnSelected depending on their flag. No widget keeps
 * its own state: the caller passes the checked value in and gets clicks back through a callback,
 * so the view changes only when the caller recomposes with a new value. The two numbered markers
 * differ only in colours.
 */
package com.jalroro.kakaowork.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

@Composable
fun DefaultRadioButton(text: String, checked: Boolean, onCheckedChanged: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // Tapping anywhere on the row reports the negation of the current value, the same value the
    // icon toggle reports when tapped directly, so both paths agree. The caller's modifier does
    // not reach the row.
    Row(
        modifier = Modifier.clickable { onCheckedChanged(!checked) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier is applied here, to the icon toggle, so sizing or padding passed
        // to DefaultRadioButton affects only the icon.
        KWCheckBox(modifier = modifier, isChecked = checked, onCheckedChanged = onCheckedChanged)
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 15.sp
        )
    }
}

@Composable
fun KWCheckBox(
    modifier: Modifier = Modifier,
    isChecked: Boolean, onCheckedChanged: (Boolean) -> Unit,
    isEnable: Boolean = true,
    @DrawableRes checkOnRes: Int = R.drawable.ic_checkbox_on,
    @DrawableRes checkOffRes: Int = R.drawable.ic_checkbox_off,
    @DrawableRes checkDisableRes: Int = R.drawable.ic_checkbox_disable,
    touchTargetSize: DpSize = LocalViewConfiguration.current.minimumTouchTargetSize,
    ) {
    // Keeps the current view configuration but replaces the minimum touch target size
    CompositionLocalProvider(
        LocalViewConfiguration provides object : ViewConfiguration by LocalViewConfiguration.current {
            // IconToggleButton enforces this size around its content. The default for
            // touchTargetSize is read from the configuration outside this override, so leaving it
            // unset keeps the platform minimum.
            override val minimumTouchTargetSize: DpSize
                get() = touchTargetSize
        }
    ) {
        IconToggleButton(
            checked = isChecked,
            onCheckedChange = onCheckedChanged,
            modifier,
            enabled = isEnable
        ) {
            // Picks the drawable by state: checked and disabled uses checkDisableRes, checked and
            // enabled uses checkOnRes, and any unchecked state uses checkOffRes even when
            // disabled.
            val res = when {
                isChecked && !isEnable -> checkDisableRes
                isChecked -> checkOnRes
                else -> checkOffRes
            }
            // No content description is set, so accessibility services get no label from the icon
            // itself.
            Image(
                painter = painterResource(id = res),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(vertical = 0.dp, horizontal = 0.dp)
            )
        }
    }
}

@Composable
fun KWNumberCheckBox(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    text: String,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    // Clipping comes before clickable, so the press ripple stays circular. Padding comes after
    // clickable, so the tap area includes it: with the default 24.dp size the tappable circle is
    // 24 + 12 + 12 = 48.dp across.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable { onCheckedChange(checked) }
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The text is shown only in the selected state; an unselected marker is an empty ring.
        if (checked) {
            Selected(
                text = text,
                size = size,
                color = colorResource(id = R.color.accent),
                textColor = colorResource(id = R.color.white)
            )
        } else {
            UnSelected(
                size = size,
                borderColor = colorResource(id = R.color.ic_bg_primary).copy(alpha = 0.15f),
                backgroundColor = colorResource(id = R.color.primary)
            )
        }
    }
}

@Composable
fun MediaNumberCheckBox(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    text: String,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable { onCheckedChange(checked) }
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (checked) {
            Selected(
                text = text,
                size = size,
                color = colorResource(R.color.accent),
                textColor = colorResource(R.color.white)
            )
        } else {
            // Same layout as KWNumberCheckBox; only the ring's border alpha (0.9) and fill colour
            // differ.
            UnSelected(
                size = size,
                borderColor = colorResource(R.color.white).copy(alpha = 0.9f),
                backgroundColor = colorResource(id = R.color.bg_camera_picker)
            )
        }
    }
}

@Composable
fun Selected(
    text: String,
    size: Dp,
    color: Color,
    textColor: Color
) {
    // Clip happens before background, so the fill is a circle of diameter size with the text
    // centred inside it.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(color)
            .size(size),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun UnSelected(
    size: Dp,
    borderColor: Color,
    backgroundColor: Color
) {
    // The 1.dp border follows the same CircleShape as the clip, outlining a circle of diameter
    // size.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .border(1.dp, borderColor, CircleShape)
            .background(backgroundColor)
            .size(size)
    )
}
