/*
 * Holds one composable lambda in an object, so the icon content is built once and the same
 * instance is reused wherever the screen references it.
 */
package com.jalroro.kakaowork.ui.conversation.notice

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.jalroro.kakaowork.R

object ComposableSingletonsNoticeListActivity {
    // "More" icon tinted with the on-primary text colour
    val moreIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_ico_sub_bar_more),
            contentDescription = "",
            tint = colorResource(R.color.text_on_primary),
        )
    }
}
