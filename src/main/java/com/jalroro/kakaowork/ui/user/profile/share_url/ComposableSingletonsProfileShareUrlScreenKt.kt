/*
 * Supplies a composable that draws the "more" drawable as an icon, tinted with the on-primary text
 * color and given an empty content description.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.jalroro.kakaowork.R

val moreIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_ico_sub_bar_more),
        contentDescription = "",
        tint = colorResource(id = R.color.text_on_primary)
    )
}
