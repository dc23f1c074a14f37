/*
 * Holds the body of the screen that lists other ways to proceed. It is stored as one composable
 * lambda in an object, so the same instance is reused on every call. E3V2DescScreen passes it to
 * KwScaffold as content. It lays out an intro paragraph followed by two heading-and-description
 * pairs, aligned to the top and start.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R

internal object ComposableSingletons {
    /**
     * An extension on ColumnScope taking a ScrollState, matching the content slot it is passed to.
     * The inner Column fills the available size with 15dp side padding and 32dp top and bottom
     * padding.
     */
    val findOtherWayContent: @Composable ColumnScope.(ScrollState) -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Intro paragraph: 14sp in the e3v2_text color, the style shared by every descriptive
            // line here.
            Text(
                text = stringResource(id = R.string.e3_find_other_way_desc_01),
                color = colorResource(id = R.color.e3v2_text),
                fontSize = 14.sp,
            )
            // 32dp separates groups, while 12dp sits between a heading and its own description.
            Spacer(modifier = Modifier.height(32.dp))
            // Headings are 16sp in text_on_primary, which sets them apart from the 14sp
            // descriptions.
            Text(
                text = stringResource(id = R.string.e3_find_other_way_desc_02),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.e3_find_other_way_desc_sub_02),
                color = colorResource(id = R.color.e3v2_text),
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The second pair repeats the first pair's sizes and spacing. A new pair follows the
            // same order: 32dp, heading, 12dp, description.
            Text(
                text = stringResource(id = R.string.e3_find_other_way_desc_03),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.e3_find_other_way_desc_sub_03),
                color = colorResource(id = R.color.e3v2_text),
                fontSize = 14.sp,
            )
        }
    }

}
