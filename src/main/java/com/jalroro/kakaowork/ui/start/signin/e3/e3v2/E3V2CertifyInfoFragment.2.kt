package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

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
        onClickBack = onClose
    ) {
        FindOtherWayContent(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * The other ways to certify this device, numbered, each with its note where it has one.
 */
@Composable
fun FindOtherWayContent(modifier: Modifier = Modifier) {
    val ways = listOf(
        R.string.e3_find_other_way_desc_01 to null,
        R.string.e3_find_other_way_desc_02 to R.string.e3_find_other_way_desc_sub_02,
        R.string.e3_find_other_way_desc_03 to R.string.e3_find_other_way_desc_sub_03,
    )
    Column(modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
        ways.forEachIndexed { index, (desc, sub) ->
            Text(
                text = "${index + 1}. ${stringResource(desc)}",
                modifier = Modifier.padding(top = 16.dp),
                color = colorResource(R.color.text_black),
                fontSize = 16.sp,
            )
            if (sub != null) {
                Text(
                    text = stringResource(sub),
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    color = colorResource(R.color.black_text_sub),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
