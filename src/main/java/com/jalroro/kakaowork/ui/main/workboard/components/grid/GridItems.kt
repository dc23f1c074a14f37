/*
 * Compose pieces for the workboard's list of grids and spaces. They draw a pill-shaped name chip
 * with an optional remove button, a tinted squircle icon, a tappable row that reports its id and
 * name, and a pickable row that shows a checkbox or a "not allowed" label. GridItem is drawn
 * inside DeletableGridItem, and GridImage inside both row composables, so a style change there
 * shows up in each of them. These functions hold no selection state. The checked flag and every
 * callback come from the caller.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.grid

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KWCheckBox
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.composable.rememberDefaultRipple

/**
 * Inset in dp, used both as the deletable chip's outer padding and as the remove button's offset.
 * Changing one without the other moves the button outside the reserved space.
 */
const val InnerGridItemPadding = 4f

@Composable
fun DeletableGridItem(modifier: Modifier= Modifier, gridName: String, onClick: (() -> Unit)?=null){
    // The top and end padding make room for the cancel icon, which is shifted 4dp right and 4dp up
    // past the chip's top-end corner. Without a callback the end padding is 0, so a plain chip
    // gets no extra width.
    Box(
        modifier
            .padding(
                top = InnerGridItemPadding.dp,
                end = if (onClick != null) InnerGridItemPadding.dp else 0.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        GridItem(gridName = gridName)
        // The remove icon appears only when a callback is given. The chip itself is never
        // clickable.
        if (onClick != null) {
            // Clip comes before clickable, so the touch ripple is round. The offset places the
            // 18dp icon half outside the chip's corner.
            Image(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(18.dp)
                    .offset(
                        x = InnerGridItemPadding.dp,
                        y = -InnerGridItemPadding.dp
                    )
                    .clip(CircleShape)
                    .clickable(onClick = onClick),
                painter = painterResource(id = R.drawable.ic_cancel_circle),
                contentDescription = null
            )
        }
    }
}

@Composable
fun GridImage(color: Color? = null) {
    // A null color keeps the drawable's own colors. Otherwise a tint filter replaces them with the
    // given color.
    val colorFilter = if (color == null) null else ColorFilter.tint(color = color)
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(SquircleShape)
            .background(colorResource(id = R.color.grid_cover)),
    ) {
        Image(
            modifier = Modifier.align(Alignment.Center),
            painter = painterResource(id = R.drawable.ic_etc_company),
            contentDescription = null,
            colorFilter = colorFilter
        )
    }
}

@Composable
fun GridItem(modifier: Modifier = Modifier, gridName: String) {
    // Clip and border share the 40dp radius, so the outline follows the clipped pill. Fill and
    // border are onPrimary at 3% and 8% alpha.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(40.dp))
            .background(
                colorResource(id = R.color.onPrimary).copy(alpha = 0.03f)
            )
            .border(
                1.dp,
                colorResource(R.color.onPrimary).copy(alpha = 0.08f),
                RoundedCornerShape(40.dp)
            )
            .padding(horizontal = 12.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            gridName,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 14.sp
        )
    }
}

@Composable
fun GridSpaceItem(name: String, gridId: Long, count: Int, color: Color? = null, onClickGrid: (gridId: Long, gridName: String) -> Unit) {
    // Remembering the interaction source keeps the same instance across recompositions, so the
    // ripple state is not reset mid-press.
    val interactionSource = remember { MutableInteractionSource() }
    val ripple = rememberDefaultRipple()
    // Padding comes after clickable, so both the touch area and the ripple cover the full padded
    // row. A click passes this row's gridId and name back to the caller.
    Row(modifier = Modifier
        .fillMaxWidth(1f)
        .background(colorResource(R.color.primary))
        .clickable(
            interactionSource = interactionSource,
            indication = ripple,
            onClick = {
                onClickGrid(gridId, name)
            }
        )
        .padding(horizontal = 16.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            GridImage(color)
            Spacer(Modifier.width(12.dp))
            // The name is capped at the screen width minus 120dp, which leaves room for the icon,
            // spacers, count and arrow. For example, on a 360dp screen the cap is 240dp, and a
            // longer name ends in an ellipsis on one line.
            Text(
                modifier = Modifier.sizeIn(maxWidth = (LocalConfiguration.current.screenWidthDp - 120).dp),
                text = name,
                color = colorResource(R.color.text_on_primary),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(Modifier.width(3.dp))
            Text(
                text = count.toString(),
                color = colorResource(R.color.alphaL2),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
        Image(
            painterResource(R.drawable.ic_etc_next_big),
            contentDescription = stringResource(R.string.btn_move),
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp)
        )
    }
}

@Composable
fun PickableGridSpaceItem(
    modifier: Modifier = Modifier,
    color: Color? = null,
    spaceName: String,
    isChecked: Boolean,
    isAllowed: Boolean,
    isEnabled: Boolean,
    onCheckedChanged: (Boolean) -> Unit
) {
    // The item responds to taps only when it is both enabled and allowed. A tap sends the opposite
    // of isChecked. graphicsLayer comes last, so 30% alpha dims the whole item, including the
    // label.
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .clickable(
                enabled = isEnabled && isAllowed,
                onClick = {
                    onCheckedChanged(!isChecked)
                }
            ).graphicsLayer(alpha = if(isAllowed)1f else 0.3f), // dim spaces that may not be picked
        contentAlignment = Alignment.TopStart,
    ) {
        // The 40dp end padding keeps a long name from running under the trailing checkbox or
        // label, which sits at CenterEnd of the same Box.
        Row(
            modifier = Modifier.padding(end = 40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            GridImage(color)
            Spacer(Modifier.width(12.dp))
            Text(
                text = spaceName,
                color = colorResource(R.color.text_on_primary),
                fontSize = 15.sp,
            )
        }
        // Only allowed spaces get a checkbox. It receives onCheckedChanged directly, so the
        // checkbox and the row report through the same callback. A disallowed space shows a text
        // label and cannot be toggled.
        if(isAllowed) {
            KWCheckBox(
                Modifier.align(Alignment.CenterEnd),
                isChecked = isChecked,
                isEnable = isEnabled,
                onCheckedChanged = onCheckedChanged
            )
        }else{
            Text(
                modifier = Modifier.align(Alignment.CenterEnd),
                text = stringResource(id = R.string.not_allow),
                color = colorResource(R.color.text_sub),
                fontSize = 13.sp,
            )
        }
    }
}
