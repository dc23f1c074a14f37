/*
 * Lays out the SMSB guide page as a full-height column split into two blocks. The upper block
 * centres a locale-dependent illustration, a bold title and the guide text. The lower block holds
 * an apply button. The button does not act on its own: it only sets the caller's MutableState flag
 * to true, and the caller decides what dialog that opens and when it closes.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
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
import com.jalroro.kakaowork.composable.DefaultButton

import java.util.Locale

@Composable
fun SmsbGuideContent(
    scope: ColumnScope,
    scroll: ScrollState,
    setOpenDialog: MutableState<Boolean>
) {
    // SpaceBetween keeps the content block at the top and the button block at the bottom of the
    // full height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content block's height is screen height minus 180 dp, so an 800 dp screen gives 620
        // dp. The remainder is left for the button column, which takes 80 dp: a 56 dp button plus
        // a 24 dp spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height((LocalConfiguration.current.screenHeightDp - 180).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Korean locale gets the Korean guide image, all others the English one
            val painter = when (Locale.getDefault().language) {
                "ko" -> rememberAsyncImagePainter(R.drawable.ic_e3_level2_guide_smsb_first)
                else -> rememberAsyncImagePainter(R.drawable.ic_e3_level2_guide_smsb_first_en)
            }
            // The image is a fixed 230 dp square with the primary colour painted behind it. A null
            // contentDescription marks it as decorative, so accessibility services skip it.
            Image(
                painter = painter,
                modifier = Modifier
                    .size(230.dp)
                    .background(colorResource(R.color.primary), RectangleShape),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = stringResource(R.string.e3_create_smsb),
                color = colorResource(R.color.text_on_primary),
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The column aligns its children to the start, but its text centres its own lines
            // through TextAlign.Center.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.e3_smsb_guide),
                    color = colorResource(R.color.black_sub),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // The bottom block holds the apply button and a 24 dp margin under it.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The ripple override applies only inside this provider, so SmsbRippleTheme affects
            // just this button's press feedback.
            CompositionLocalProvider(LocalRippleTheme provides SmsbRippleTheme()) {
                // Tapping the button only flips setOpenDialog to true. The horizontal padding
                // insets the button within the full width and leaves its 56 dp height unchanged.
                // The colours copy the default button colours, then replace the enabled and
                // disabled container and content colours.
                DefaultButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 24.dp),
                    onClick = { setOpenDialog.value = true },
                    text = stringResource(R.string.e3_apply_level2),
                    fontWeight = FontWeight.Normal,
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = colorResource(R.color.secondary),
                        contentColor = colorResource(R.color.white),
                        disabledContainerColor = colorResource(R.color.login_bg_button_disable),
                        disabledContentColor = colorResource(R.color.text_sub),
                    )
                )
            }
            // The spacer keeps the button 24 dp above the bottom edge of the layout.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
