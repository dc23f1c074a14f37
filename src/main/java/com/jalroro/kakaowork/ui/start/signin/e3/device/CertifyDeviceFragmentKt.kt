/*
 * Draws the device-certification screen in Compose, with no state of its own. The public
 * CertifyDeviceScreen stacks three parts: a status panel from the inner overload, a link to
 * authenticate another way, and, if enabled, a super-admin recovery row. Each user action goes out
 * only as a CertifyDeviceEvent through the single onEvent callback, so the caller owns status and
 * decides what each event does. The status value picks the panel's title and whether a description
 * line is shown.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.OutlineButton
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus

/**
 * Entry point for the screen. It chooses the column's scroll behaviour from the orientation, then
 * lays out the panel, the alternate-auth link and the optional admin row. Configuration defaults
 * to LocalConfiguration.current, so previews or tests can pass a fixed orientation.
 */
@Composable
fun CertifyDeviceScreen(
    modifier: Modifier = Modifier,
    status: CertifyStatus?,
    showSuperAdminOption: Boolean,
    configuration: Configuration = LocalConfiguration.current,
    onEvent: (CertifyDeviceEvent) -> Unit = {},
) {
    Column(
        modifier = modifier.let {
            // Only landscape gets a vertical scroll, because the short height there may not fit
            // the 130dp image, the texts, the button and the links. Portrait keeps the plain
            // modifier unchanged.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.verticalScroll(rememberScrollState())
            } else it
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Calls the Float overload below. In portrait the panel takes 85% of the available height,
        // leaving the rest for the link and the optional admin row. Inside the landscape scroll
        // the height is unbounded, so Compose ignores the fraction there.
        CertifyDeviceScreen(0.85f, status, onEvent)

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 40.dp)
                .clickable { onEvent(CertifyDeviceEvent.RequestOtherAuth) },
            textAlign = TextAlign.Center,
            text = stringResource(id = R.string.request_auth_in_other_way),
            color = colorResource(id = R.color.secondary),
            fontSize = 14.sp,
        )

        // The admin recovery row is composed only when the caller passes true. Otherwise the
        // column ends with the alternate-auth link.
        if (showSuperAdminOption) {
            SuperAdminOptionScreen(onEvent)
        }
    }
}

/**
 * Draws a 10dp full-width divider band, then a centred icon-and-text row. Tapping it sends
 * RequestAuthByAdmin.
 */
@Composable
fun SuperAdminOptionScreen(onEvent: (CertifyDeviceEvent) -> Unit) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(colorResource(id = R.color.line02), RectangleShape)
        )

        // The clickable is on the full-width row, so a tap anywhere across the width fires the
        // event, not just on the icon or text.
        Row(Modifier.fillMaxWidth().padding(top = 14.dp).clickable { onEvent(CertifyDeviceEvent.RequestAuthByAdmin) }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                modifier = Modifier.size(15.dp),
                painter = rememberAsyncImagePainter(model = R.drawable.ic_blue_warning),
                contentDescription = "",
                tint = colorResource(id = R.color.secondary)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                textAlign = TextAlign.Center,
                text = stringResource(id = R.string.lost_recovery_key),
                color = colorResource(id = R.color.secondary),
                fontSize = 14.sp,
            )
        }
        Spacer(Modifier.height(15.dp))
    }
}

/**
 * Separate from the public overload by its parameter list: a height fraction comes first, and
 * there is no modifier or configuration. It draws the image, the status title, an optional
 * description and the retry button, centred vertically.
 */
@Composable
fun CertifyDeviceScreen(fraction: Float, status: CertifyStatus?, onEvent: (CertifyDeviceEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            modifier = Modifier.size(130.dp, 130.dp),
            painter = rememberAsyncImagePainter(model = R.drawable.ic_guide_confirm),
            contentDescription = null
        )
        Spacer(Modifier.height(10.dp))
        Text(
            modifier = Modifier
                .padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            text = when (status) {
                CertifyStatus.REJECTED -> stringResource(id = R.string.rejected_device_authentication)
                CertifyStatus.CANCELED -> stringResource(id = R.string.time_over_device_authentication)
                else -> stringResource(id = R.string.needed_device_authentication)
            },
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold,
        )
        // The description line appears only for CREATED. For null, the generic title shows with no
        // description, and REJECTED and CANCELED show none either.
        if (status == CertifyStatus.CREATED) {
            Spacer(Modifier.height(12.dp))
            Text(
                modifier = Modifier
                    .padding(horizontal = 60.dp),
                textAlign = TextAlign.Center,
                text = stringResource(id = R.string.needed_device_authentication_desc),
                color = colorResource(id = R.color.black_sub),
                fontSize = 14.sp,
            )
        }
        Spacer(Modifier.height(40.dp))
        // The retry button appears for every status, including null. Each tap sends RetryRequest.
        OutlineButton(
            text = stringResource(id = R.string.retry_request_device_auth),
            painter = rememberAsyncImagePainter(model = R.drawable.ic_etc_retry),
            containerColor = colorResource(id = R.color.e3v2_bg),
            onClick = {
                onEvent(CertifyDeviceEvent.RetryRequest)
            }
        )
        Spacer(Modifier.height(50.dp))
    }
}
