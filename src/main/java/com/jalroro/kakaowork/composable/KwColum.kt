/*
 * Wraps caller content in a full-screen Surface painted with the theme background, inside which a
 * top-start Column scrolls with the caller's ScrollState; the caller's modifier reaches only the
 * Column, not the Surface.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalAbsoluteTonalElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun KwColum(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    content: @Composable () -> Unit
) {
    val backgroundColor = MaterialTheme.colorScheme.background

    // An Unspecified theme background falls back to Transparent, so the Surface always gets a
    // concrete color.
    val resolvedColor = if (backgroundColor == Color.Unspecified) {
        Color.Transparent
    } else {
        backgroundColor
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = resolvedColor,
    ) { // 전체 내용
        // Resetting absolute tonal elevation to zero makes Surfaces nested in content count their
        // elevation from zero rather than from an ancestor's level.
        CompositionLocalProvider(LocalAbsoluteTonalElevation provides 0.dp) {
            // The intrinsic height comes after verticalScroll, so the Column sizes to its
            // content's full height inside the scrolling area.
            Column(
                modifier = modifier
                    .verticalScroll(scrollState) // 스크롤 가능
                    .height(IntrinsicSize.Max), // 컨텐츠의 전체 높이
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
        }
    }
}
