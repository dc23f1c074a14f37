package com.jalroro.kakaowork.composable

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Reserves exactly maxLines lines of height even for shorter text; longer text is cut with an
 * ellipsis.
 */
@Composable
fun FixedLineText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int,
    textStyle: TextStyle,
    lineHeight :TextUnit,
) {
    val density = LocalDensity.current
    // With lineHeight 20.sp and maxLines 2 at font scale 1.5, height is 30.dp times 2, 60.dp.
    Text(
        modifier = modifier
            .height(
                /*
                    줄의 높이 * 줄의 수
                    .sp  -> .sp.toPx() -> .toDp() : sp는 글자 크기 단위(text size)
                    이므로 적용하고자 하는 height와는 전혀 다른 길이가 된다.
                    height를 정확히 .sp로 계산하기위해서는 결국 px로 변경 ->
                    다시 dp로 변경해 정확한 길이를 계산해야 제 길이가 나옴.
                 */
                density.run { lineHeight.toPx().toDp() } * maxLines
            ),
        text = text,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis, // 텍스트가 길면 ...으로 표현됨
        style = textStyle,
    )

}
