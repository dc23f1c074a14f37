/*
 * Holds reusable composable content lambdas for the conversation app bar: a text label sized at
 * 16sp and an icon image, each resolving its string or drawable resource at composition time.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

// Button content: the "deselect all" label
@Suppress("ktlint")
internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.deselect_all),
        fontSize = 16.sp,
    )
}

/**
 * Icon-only content for a slot without RowScope; its string resource becomes the image's content
 * description for accessibility services.
 */
@Suppress("ktlint")
internal val `lambda-2`: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_agit), contentDescription = stringResource(id = R.string.workboard_button_agit_tab))
}
