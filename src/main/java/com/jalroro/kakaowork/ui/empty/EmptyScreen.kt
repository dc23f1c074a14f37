package com.jalroro.kakaowork.ui.empty

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.OutlineButton

/**
 * EmptyScreen 은 리스트형 컨텐츠가 없을 때 출력하는 Composable 입니다.
 * 실제 구현은 이 컴포넌트를 자세히 보세요.
 *
 * @param modifier - Modifier 오버라이드용 인자
 * @param iconRes - 빈 화면 일러스트레이션 기본적으로 Drawable 리소스를 사용합니다.
 * @param titleRes - 타이틀에 출력할 문자열 리소스 id
 * @param descriptionRes - 설명 텍스트에 출력할 문자열 리소스 id
 * @param buttonStringRes - 버튼 텍스트에 출력할 문자열 리소스 id
 * @param onClickButton - 버튼 클릭 시 콜백 핸들러
 */
@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int? = null,
    @StringRes descriptionRes: Int? = null,
    @StringRes buttonStringRes: Int? = null,
    onClickButton: (() -> Unit)? = null
) {
    EmptyScreen(modifier, iconRes, titleRes, descriptionRes, content = {
        // The button and both 16dp spacers appear only when the label and the callback are both
        // given. If either is null, nothing is added below the description.
        if (buttonStringRes != null && onClickButton != null) {
            Spacer(modifier = Modifier.height(16.dp))
            OutlineButton(text = stringResource(buttonStringRes), onClick = onClickButton)
            Spacer(modifier = Modifier.height(16.dp))
        }
    })
}

/**
 * EmptyScreen 은 리스트형 콘텐츠가 없을 때 출력하는 Composable 입니다.
 * ColumnScope 내부에서 추가적인 Composable 추가를 지원합니다.
 *
 * @param modifier - Modifier 오버라이드용 인자
 * @param iconRes - 빈 화면 일러스트레이션 기본적으로 Drawable 리소스를 사용합니다.
 * @param titleRes - 타이틀에 출력할 문자열 리소스 id
 * @param descriptionRes - 설명 텍스트에 출력할 문자열 리소스 id
 * @param content - 추가적인 Composable 을 ColumnScope 내부에서 지정합니다.
 */
@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int? = null,
    @StringRes descriptionRes: Int? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // verticalScroll keeps the illustration and text reachable when they are taller than the
    // available height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        // This 8dp gap is always added, even when there is no title.
        Spacer(modifier = Modifier.height(8.dp))
        titleRes?.let {
            Text(
                text = stringResource(it),
                color = colorResource(R.color.text_on_primary_alpha_80),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // The 10dp spacer sits inside let, so the gap exists only when a description is shown.
        descriptionRes?.let {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(it),
                color = colorResource(R.color.text_sub),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
        // Extra content is placed after the description in the same Column, so it is centered
        // horizontally like the text above it.
        content?.invoke(this)
    }
}

/**
 * This variant takes a ready Painter and a plain String instead of resource ids, and does not
 * scroll.
 */
@Composable
fun EmptyScreen(icon: Painter, text: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Icon and text are laid out inside a fixed 200dp square, centered on the screen whatever
        // the text length.
        Column(
            modifier = Modifier.size(200.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = icon, contentDescription = null)
            Spacer(Modifier.height(16.dp))
            Text(
                text = text,
                color = colorResource(id = R.color.text_on_quaternary),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }
}
