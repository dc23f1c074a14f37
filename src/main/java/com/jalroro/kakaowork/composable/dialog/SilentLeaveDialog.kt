/*
 * Shows a leave confirmation alert with OK and Cancel buttons, plus an optional checkbox for
 * leaving silently. The checkbox value lives in local remembered state. OK passes that value to
 * onConfirm. Cancel and dismissal both go to onDismissRequest, so the checkbox choice is not
 * reported on those paths. The checkbox row appears only when both isGroup and
 * enableLeaveConversationQuietly are true; otherwise onConfirm receives false.
 */
package com.jalroro.kakaowork.composable.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.AlertDialogButton
import com.jalroro.kakaowork.composable.KWAlertDialog
import com.jalroro.kakaowork.composable.KWCheckBox

@Composable
internal fun SilentLeaveDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    isGroup: Boolean,
    @StringRes checkMsg: Int,
    enableLeaveConversationQuietly: Boolean,
    onDismissRequest: () -> Unit,
    onConfirm: (silentLeave:Boolean) -> Unit,

) {
    // Starts unchecked and survives recomposition, but it is reset each time the dialog enters
    // composition again, so a reopened dialog never remembers an earlier choice.
    var silentLeave by remember { mutableStateOf(false) }

    KWAlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { AlertDialogButton(text = stringResource(android.R.string.ok)) {
            // Reads silentLeave when the click happens, so a toggle made just before pressing OK
            // is included.
            onConfirm(silentLeave)
        }},
        dismissButton = {
            AlertDialogButton(
                text = stringResource(android.R.string.cancel),
                onClick = onDismissRequest
            )
        },
        title = stringResource(title)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(message),
                modifier = Modifier.padding(bottom = 16.dp),
                color = colorResource(id = R.color.tooltip_text), fontSize = 15.sp,
            )

            // Both flags are needed: for example, isGroup true with the feature flag false hides
            // the row, and silentLeave can then only be false.
            if (isGroup && enableLeaveConversationQuietly) {
                // The whole 40dp row is clickable, so tapping the label text also toggles the
                // choice, not only the 20dp box.
                Row(
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .clickable { silentLeave = !silentLeave },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checkbox writes the reported value directly while the row inverts it;
                    // both paths update the same state, so the box and the row stay in step.
                    KWCheckBox(
                        modifier = Modifier.size(20.dp),
                        isChecked = silentLeave,
                        onCheckedChanged = { silentLeave = it },
                        checkOnRes = R.drawable.ic_checkbox_on,
                        checkOffRes = R.drawable.ic_checkbox_off
                    )
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = stringResource(checkMsg),
                        color = colorResource(id = R.color.text_on_primary), fontSize = 14.sp,
                    )
                }
            }
        }
    }
}
