/*
 * Draws a horizontal divider inside a lazy list item, with 24dp of padding above, 8dp below, and
 * the line01 colour resource. Because it is private, it can be called only from this file.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R

@Composable
private fun LazyItemScope.BotListDivider() {
    Divider(
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        color = colorResource(id = R.color.line01)
    )
}
