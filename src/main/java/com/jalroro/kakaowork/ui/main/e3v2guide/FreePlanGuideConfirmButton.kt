/*
 * Assembles a full-width button from app string and color resources, then passes the modifier,
 * click handler, text and colors to the shared DefaultButton composable.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton

// Confirm button of the free plan guide; a click sends E3V2GuideEvent.Back.
@Composable
fun FreePlanGuideConfirmButton(onEvent: (E3V2GuideEvent) -> Unit) {
    // Padding is applied after height, so the button stays 56dp high and its content is inset 24dp
    // on each side; on a 360dp-wide screen the content is 312dp wide.
    val modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 24.dp)
    // Keying remember on onEvent keeps the same click lambda across recompositions and builds a
    // new one only when onEvent changes.
    val onClick = remember(onEvent) { { onEvent.invoke(E3V2GuideEvent.Back) } }
    val text = stringResource(id = R.string.btn_confirm)
    // Starts from the default button colors and replaces the container and content colors for both
    // enabled and disabled states.
    val colors = ButtonDefaults.buttonColors().copy(
        containerColor = colorResource(id = R.color.secondary),
        contentColor = colorResource(id = R.color.white),
        disabledContainerColor = colorResource(id = R.color.login_bg_button_disable),
        disabledContentColor = colorResource(id = R.color.text_sub)
    )
    DefaultButton(
        modifier,
        onClick,
        text,
        16.sp,
        FontWeight.Medium,
        colors = colors
    )
}
