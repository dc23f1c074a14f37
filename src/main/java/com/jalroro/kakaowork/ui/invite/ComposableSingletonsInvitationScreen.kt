/*
 * Defines one reusable composable that draws the sub-bar "more" icon, with the invitation
 * dropdown-menu description and the on-primary text tint.
 */
package com.jalroro.kakaowork.ui.invite

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R

@JvmField
val lambda_1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_ico_sub_bar_more),
        contentDescription = stringResource(R.string.invitation_dropdownmenu),
        tint = colorResource(R.color.text_on_primary)
    )
}
