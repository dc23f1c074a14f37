/*
 * Holds an icon painter, a label and a click callback, and draws them as one horizontal row when
 * Content is composed. The three values are fixed at construction, so changing what the row shows
 * needs a new instance.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

/**
 * Tappable row of an icon and a label. The padded area around them triggers onClick too.
 */
class FixedBoardSettingRowContent(
    val onClick: () -> Unit,
    val painter: Painter,
    val text: String
) {
    @Composable
    fun Content() {

        // Arrangement.Start packs the icon and label to the left, and vertical centring keeps them
        // aligned when their heights differ.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = onClick
                )
                .padding(
                    horizontal = 12.dp,
                    vertical = 7.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Null description marks the icon as decorative. The Text beside it provides the
            // readable label.
            Image(
                painter = painter,
                contentDescription = null
            )
            // The 4dp start padding is the only gap between icon and label. The colour is looked
            // up from resources at composition, so it follows the current configuration.
            Text(
                text = text,
                modifier = Modifier.padding(start = 4.dp),
                color = colorResource(R.color.black_sub),
                fontSize = 14.sp
            )
        }
    }
}
