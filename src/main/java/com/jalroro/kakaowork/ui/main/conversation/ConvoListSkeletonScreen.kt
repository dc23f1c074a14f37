/*
 * Draws a grey placeholder version of the conversation list. SkeletonItem lays out one row with a
 * profile icon, two text bars and a divider, and SkeletonScreen stacks enough of these rows to
 * cover the screen. SkeletonScreen first leaves a blank gap as tall as the task item and then
 * repeats SkeletonItem a computed number of times. Every shape is tinted with the skeleton color
 * resource.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalroro.kakaowork.R
import kotlin.math.ceil

@Composable
fun SkeletonItem() {
    // The row height uses the same dimension that SkeletonScreen divides by, so the computed row
    // count matches how tall each row actually is.
    ConstraintLayout(
        Modifier
            .fillMaxWidth(1f)
            .height(dimensionResource(R.dimen.convo_list_item_height))
    ) {
        val (profile, textTop, textBottom, divider) = createRefs()
        Icon(
            painterResource(R.drawable.ic_profile_asset_solid),
            "",
            Modifier
                .size(dimensionResource(R.dimen.profile_image_size))
                .constrainAs(profile) {
                    // Linking both top and bottom to the parent centers the icon vertically in the
                    // row.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, margin = 16.dp)
                },
            colorResource(R.color.skeleton)
        )
        Spacer(
            Modifier
                .height(18.dp)
                .width(100.dp)
                .background(
                    colorResource(R.color.skeleton),
                    shape = RoundedCornerShape(2.dp)
                )
                .constrainAs(textTop) {
                    top.linkTo(parent.top, margin = 22.dp)
                    start.linkTo(profile.end, margin = 12.dp)
                    // textTop and textBottom link to each other, forming a vertical chain held
                    // between the 22dp top and bottom margins.
                    bottom.linkTo(textBottom.top)
                }
        )
        Spacer(
            Modifier
                .height(15.dp)
                .width(250.dp)
                .background(
                    colorResource(R.color.skeleton),
                    shape = RoundedCornerShape(2.dp)
                )
                .constrainAs(textBottom) {
                    top.linkTo(textTop.bottom, margin = 10.dp)
                    start.linkTo(profile.end, margin = 12.dp)
                    bottom.linkTo(parent.bottom, margin = 22.dp)
                }
        )
        Spacer(
            Modifier
                .height(0.5.dp)
                .fillMaxWidth(1f)
                .background(
                    colorResource(R.color.skeleton),
                    shape = RectangleShape
                )
                .constrainAs(divider) {
                    // The divider has only start and bottom links, so it rests on the row's bottom
                    // edge, indented 16dp.
                    start.linkTo(parent.start, margin = 16.dp)
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}

@Composable
fun SkeletonScreen() {
    Column {
        // This is the full display height in pixels. It is converted to dp with the current
        // density, so 2400px at density 3 becomes 800dp.
        val screenHeightPx = LocalContext.current.resources.displayMetrics.heightPixels
        val screenHeightDp = with(LocalDensity.current) { screenHeightPx.toDp() }

        // Number of placeholder rows that fill the screen below the toolbars and the task item
        val count = screenHeightDp.minus(dimensionResource(R.dimen.toolbar_height))
            .minus(dimensionResource(R.dimen.toolbar_height))
            .minus(dimensionResource(R.dimen.convo_list_task_item))
            .div(dimensionResource(R.dimen.convo_list_item_height))
            .let { ceil(it).toInt() }
        // This blank gap is as tall as the task item, matching the height subtracted when
        // computing count.
        Spacer(
            Modifier
                .fillMaxWidth(1f)
                .height(dimensionResource(R.dimen.convo_list_task_item))
        )
        // For example, an 800dp screen, two 56dp toolbars, a 60dp task item and 72dp rows give
        // (800-112-60)/72 = 8.72, which rounds up to 9 rows. Rounding up means a partly visible
        // row is still drawn, and a count of zero or less draws nothing.
        for (i in 0..(count - 1)) {
            SkeletonItem()
        }
    }
}
