/*
 * Draws a full-width, bold, single-line button inside a rounded surface inset 24dp on three sides
 * and 22dp on top. The enabled flag switches both colours and whether the button can be tapped at
 * all.
 */
package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

@Composable
fun VoiceChatBottomButton(text: String, enabled: Boolean = true, onClick: (() -> Unit)? = null) {
    val colorBackground = if (enabled) colorResource(id = R.color.voice_chat_button_color) else colorResource(id = R.color.voice_chat_button_dimmed)
    // When disabled, the text keeps the same hue at 25% alpha instead of using a separate colour
    // resource.
    val colorText = if (enabled) Color(0xFF232B33) else Color(0xFF232B33).copy(alpha = 0.25f)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 24.dp),
        shape = RoundedCornerShape(4.dp),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        // The Surface's rounded shape clips this rectangular background. Clickable is only
        // attached when enabled and onClick is non-null, and it comes before the padding so the
        // whole padded area is tappable. Otherwise taps do nothing and there is no ripple.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colorBackground, shape = RectangleShape)
                .let { if (enabled) (onClick?.let { cb -> it.clickable(onClick = cb) } ?: it) else it }
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // One line only: longer text is cut off rather than wrapped, since no overflow style
            // is set.
            Text(text = text, color = colorText, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
    }
}
