/*
 * Renders the bottom help row of the workspace login list, and reports a tap on the university
 * help text to the caller's event handler as HelpForUniversity.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope
import com.jalroro.kakaowork.R
import java.util.Locale

/**
 * Holds only the event callback and keeps no state of its own, so the screen decides what
 * HelpForUniversity does.
 */
internal class LoginScreenHelpItem(
    private val event: (LoginUiEvent) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // The row keeps its fixed 120dp height even when the text is left out, so the list's
        // spacing is the same in every locale. Bottom alignment puts the text at the lower edge of
        // that band.
        Row(
            modifier = Modifier.height(120.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The university help link is only offered for the Korean locale
            if (Locale.getDefault().language == "ko") {
                Text(
                    text = stringResource(R.string.help_for_university),
                    modifier = Modifier
                        .clickable {
                            event(LoginUiEvent.HelpForUniversity)
                        },
                    color = colorResource(R.color.text_on_tertiary),
                    fontSize = 14.sp
                )
            }
        }
    }
}
