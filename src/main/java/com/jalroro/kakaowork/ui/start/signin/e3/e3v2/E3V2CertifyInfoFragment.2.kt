package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold

/**
 * Close icon in the title bar calls onClose; the body shows the other-way options at full width.
 */
@Composable
fun E3V2DescScreen(
    onClose: () -> Unit
) {
    KwScaffold(
        titleRes = R.string.e3_find_other_way,
        navigationIcon = Icons.Filled.Close,
        onClickBack = onClose,
        content = ComposableSingletons.findOtherWayContent,
    )
}
