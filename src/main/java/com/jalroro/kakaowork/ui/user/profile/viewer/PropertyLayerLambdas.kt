/*
 * Two section-item lambdas with identical bodies. Each renders its title string through
 * ProfileValueUi inside a Column.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

val propertyLayerSectionItem1: @Composable ColumnScope.(String) -> Unit = { title ->
    ProfileValueUi(title)
}

val propertyLayerSectionItem2: @Composable ColumnScope.(String) -> Unit = { title ->
    ProfileValueUi(title)
}
