/*
 * Draws the screen shown while this device waits to be certified, using the view model's state
 * flow. Each of its three controls (back, the backup-key button and the other-ways link) only
 * sends an E3V2Event to the caller. The only thing read from the state is whether the request has
 * Failed, which swaps the main message.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.OutlineButton

/**
 * The wait for another device to certify this one: the request's state, then the backup key and
 * the other ways. Back signs out.
 */
@Composable
fun E3V2Screen(onEvent: (E3V2Event) -> Unit, viewModel: E3V2ViewModel) {
    // Requested is the starting value until the flow emits. Collection pauses while the lifecycle
    // is below STARTED, so on first draw the screen shows a pending request.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(E3V2ViewModel.UiState.Requested)
    // The title stays the same in both states; only the description underneath changes.
    KwScaffold(
        titleRes = R.string.needed_device_authentication,
        onClickBack = { onEvent(E3V2Event.SignOut) },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Any state other than Failed, including Requested, shows the waiting description;
            // Failed shows the time-over text instead.
            Text(
                text = stringResource(
                    if (uiState == E3V2ViewModel.UiState.Failed) R.string.time_over_device_authentication
                    else R.string.needed_device_authentication_desc
                ),
                textAlign = TextAlign.Center,
                color = colorResource(R.color.e3v2_text),
                fontSize = 16.sp,
            )
            Spacer(Modifier.height(12.dp))
            // This hint shows in every state and leads into the backup-key button and the
            // other-ways link below it.
            Text(
                text = stringResource(R.string.e3_find_other_way_desc_01),
                textAlign = TextAlign.Center,
                color = colorResource(R.color.black_text_sub),
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(40.dp))
            // Certifying with the backup key is handed to the caller through the CertifyWithSmsb
            // event.
            OutlineButton(
                text = stringResource(R.string.certify_with_backup_key),
                onClick = { onEvent(E3V2Event.CertifyWithSmsb) },
            )
            Spacer(Modifier.height(24.dp))
            // This is a plain text link rather than a button, so its tap area is only the bounds
            // of the text.
            Text(
                text = stringResource(R.string.e3_find_other_way),
                modifier = Modifier.clickable { onEvent(E3V2Event.FindOtherWay) },
                color = colorResource(R.color.secondary),
                fontSize = 14.sp,
            )
        }
    }
}
