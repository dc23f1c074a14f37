/*
 * Builds one composable lambda, once when the file's top-level values initialize, that draws a
 * zero-height spacer as a lazy grid item and ignores the index it is given.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Zero-height grid item
private val emptyGridItem: @Composable LazyGridItemScope.(Int) -> Unit = { _: Int ->
    Spacer(modifier = Modifier.height(0.dp))
}

internal val `lambda-1`: ComposableLambda = composableLambdaInstance(456612119, false, emptyGridItem)
