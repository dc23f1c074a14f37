/*
 * Builds a scrollable tab header tied to an Accompanist PagerState: the row selects and places its
 * indicator under the pager's current page, while each tab item colours its label from a
 * caller-supplied selected flag and reports taps through onSelect. Callers must keep tab order
 * matching page indices.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Divider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.jalroro.kakaowork.R

@Composable
@OptIn(ExperimentalPagerApi::class)
fun KWScrollableTabRow(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    tabs: @Composable () -> Unit
) {
    Column {
        // With edgePadding 0 the first tab starts flush at the left edge; the indicator is inset 8
        // dp on each side and reads tabPositions[currentPage], so there must be at least
        // currentPage + 1 tabs.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier,
            containerColor = colorResource(id = R.color.primary),
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]) }
                        .padding(horizontal = 8.dp),
                    color = colorResource(id = R.color.text_on_primary)
                )
            },
            divider = {},
            tabs = tabs
        )
        // Drawn under the row in the Column, since the row's own divider is an empty lambda.
        Divider(color = colorResource(id = R.color.line01))
    }
}

@Composable
fun KWTabItem(
    text: String,
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding follows selectable, so the 8 dp margin is inside the tap area.
    Surface(
        modifier = modifier
            .selectable(selected = selected, onClick = onSelect)
            .padding(8.dp),
        color = colorResource(id = R.color.primary)
    ) {
        Text(
            text = text,
            color = colorResource(
                id = if (selected) {
                    R.color.text_on_primary
                } else {
                    // Unselected tabs use the faded variant of the same colour.
                    R.color.text_on_primary_alpha_20
                }
            ),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
