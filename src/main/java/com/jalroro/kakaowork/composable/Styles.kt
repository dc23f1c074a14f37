/*
 * Defines shared text styles: a Noto Sans KR family that maps weight 400 to the regular font
 * resource and 700 to the bold one, plus size-only styles that leave font family and weight unset.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R

object Styles {
    /**
     * Compose picks a file by requested weight, so FontWeight.Bold (700) resolves to
     * notosanskr_bold.
     */
    val NotoSansKR = FontFamily(
        Font(
            R.font.notosanskr_regular, FontWeight.W400
        ),
        Font(
            R.font.notosanskr_bold, FontWeight.W700
        )
    )

    val S16Bold = TextStyle(fontFamily = NotoSansKR, fontSize = 17.sp, fontWeight = FontWeight.Bold)
    val S16Primary = TextStyle(fontSize = 16.sp)
    val S15Primary = TextStyle(fontSize = 15.sp)
    val S14Primary = TextStyle(fontSize = 14.sp)
    val S12Primary = TextStyle(fontSize = 12.sp)

    val S16Bold2 = TextStyle(fontSize = 16.sp)
}
