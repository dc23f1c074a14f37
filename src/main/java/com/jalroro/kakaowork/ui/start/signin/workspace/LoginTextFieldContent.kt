/*
 * Lays out the inner area of a text field: the field supplied by the caller, a placeholder over it
 * while the text is empty, and a clear icon beside it once there is text. The two conditions are
 * opposites, so exactly one of the placeholder and the clear icon shows at a time. The class edits
 * no text itself and leaves clearing to the onClear callback.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

internal class LoginTextFieldContent(
    private val textFieldValue: TextFieldValue,
    private val onClear: () -> Unit,
    private val innerTextField: @Composable () -> Unit
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the field area take whatever width is left after the clear icon, so
            // long input never pushes the icon out of the row.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                innerTextField()
                // The placeholder is drawn after innerTextField in the same TopStart box, so it
                // lies over the field's first line instead of taking space next to it.
                if (textFieldValue.text.isEmpty()) {
                    Text(
                        text = stringResource(R.string.login_email_id_input_placeholder),
                        color = colorResource(R.color.text_on_primary).copy(alpha = 0.3f),
                        fontSize = 15.sp
                    )
                }
            }

            if (textFieldValue.text.isNotEmpty()) {
                Image(
                    painter = painterResource(R.drawable.ic_login_cancel_circle),
                    contentDescription = stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable(onClick = onClear)
                        .padding(start = 16.dp)
                )
            }
        }
    }
}
