/*
 * Draws a tappable row with the invite icon and a bold, accent-coloured count, capped so large
 * counts show as "999+". The owner passes the click callback and count when constructing it, then
 * calls Content() from a composable scope.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

/**
 * Invitation button showing the invite icon and the invitation count in bold accent text.
 */
class InvitationButtonRowContent(
    val onClickInvitation: () -> Unit,
    val count: Long
) {
    @Composable
    fun Content() {
        // clickable comes before padding, so the 12 dp and 7 dp padding is part of the touch area.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = onClickInvitation
                )
                .padding(
                    horizontal = 12.dp,
                    vertical = 7.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null description, the icon adds nothing for screen readers, so the count text
            // labels the button.
            Image(
                painter = painterResource(R.drawable.ic_workboard_invite),
                contentDescription = null
            )

            // For example, 999 shows "999" and 1000 shows "999+". Negative counts are below 1000,
            // so they print as they are, such as "-1".
            Text(
                text = if (count < 1000) count.toString() else "999+",
                modifier = Modifier.padding(start = 4.dp),
                color = colorResource(R.color.accent),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
