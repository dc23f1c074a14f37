/*
 * Lays out the notification empty state inside a scrollable box, exactly as tall as the parent
 * allows. The height comes from the BoxWithConstraints receiver.
 */
package com.jalroro.kakaowork.ui.main.workboard.notification_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.empty.EmptyScreen

/**
 * Empty state shown when the notification list has no items, in a vertical scroll container so it
 * can still be pulled to refresh.
 */
@Composable
fun BoxWithConstraintsScope.NoContentPlaceHolder() {
    // The box fills its parent and scrolls, so a vertical drag reaches a scroll container even
    // when nothing overflows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(this@NoContentPlaceHolder.maxHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            EmptyScreen(
                painterResource(id = R.drawable.no_notice_img),
                stringResource(id = R.string.workboard_no_alarm)
            )
        }
    }
}
