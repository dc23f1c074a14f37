/*
 * Renders a guide screen shown before an admin workspace is created. A scaffold with a title and a
 * close icon wraps a full-size column, which splits into an upper block (illustration, headline
 * and subtext) and a lower block (warning text and a create button). The screen holds no state of
 * its own. The close icon calls onBackClick and the button calls onClickAdminCreate. The button's
 * ripple is restyled through a local composition override.
 */
package com.jalroro.kakaowork.ui.start.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.KwScaffold

/**
 * Both callbacks default to no-ops, so a caller may omit either one and the matching control will
 * do nothing.
 */
@Composable
fun GuideScreen(
    onClickAdminCreate: () -> Unit = {},
    onBackClick:() -> Unit = {}
) {

    KwScaffold (
        titleRes = R.string.create_admin_title,
        navigationIcon = Icons.Filled.Close,
        onClickBack = onBackClick,

    ) {
        // SpaceBetween pins the upper block to the top and the warning-and-button block to the
        // bottom, with any leftover height placed between them.
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
            // The height comes from the whole screen, not the scaffold's content area. For
            // example, an 800dp-tall screen gives a 620dp block, with its contents centered
            // vertically inside it. The other 180dp is all that remains for the top bar and the
            // lower block, whatever their real size.
            Column(
                Modifier
                    .fillMaxWidth(1f)
                    .height((LocalConfiguration.current.screenHeightDp - 180).dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The content description is null, so accessibility services treat the
                // illustration as decorative and skip it.
                Image(
                    painter = painterResource(id = R.drawable.ic_workspace),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 20.dp)
                )

                // The 24dp gap separates the image from the headline, and the 12dp gap below keeps
                // the headline and subtext visually grouped.
                Spacer(Modifier.height(24.dp))
                Text(
                    stringResource(R.string.create_admin_guide_text),
                    Modifier.padding(horizontal = 24.dp),
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.text_on_primary),
                    textAlign = TextAlign.Center,
                    lineHeight = 29.sp
                )

                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.create_admin_guide_sub_text),
                    Modifier.padding(horizontal = 24.dp),
                    fontSize = 15.sp,
                    color = colorResource(R.color.black_text_sub),
                    textAlign = TextAlign.Center,
                    lineHeight = 21.sp
                )
            }

            Column(
                Modifier.fillMaxWidth(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The warning text is the first item in the bottom block, so it always sits
                // directly above the button.
                Text(
                    stringResource(R.string.create_admin_guide_warn_text),
                    Modifier.padding(horizontal = 24.dp),
                    fontSize = 14.sp,
                    color = colorResource(R.color.black_text_sub),
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(24.dp))
                // The ripple override applies only to the button inside this provider. Both the
                // default color and the alpha are derived from transparent at 0.1 alpha. The light
                // or dark alpha set is chosen from the system dark-mode setting at each
                // composition.
                CompositionLocalProvider(LocalRippleTheme provides object : RippleTheme {
                    @Composable
                    override fun defaultColor(): Color {
                        return Color.Transparent.copy(alpha = 0.1f)
                    }

                    @Composable
                    override fun rippleAlpha(): RippleAlpha {
                        val rippleColor = Color.Transparent.copy(alpha = 0.1f)
                        return RippleTheme.defaultRippleAlpha(rippleColor, lightTheme = !isSystemInDarkTheme())
                    }
                }) {
                    // Padding comes after fillMaxWidth, so the button spans the full width minus
                    // 24dp on each side at a fixed 56dp height. The click lambda is passed by
                    // position as the second argument, so it relies on DefaultButton's parameter
                    // order.
                    DefaultButton(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(56.dp)
                            .padding(horizontal = 24.dp),
                        onClickAdminCreate,
                        text = stringResource(R.string.create_admin_title),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = colorResource(R.color.login_bg_button_enable),
                            contentColor = colorResource(R.color.white),
                            disabledContainerColor = colorResource(R.color.login_bg_button_disable),
                            disabledContentColor = colorResource(R.color.text_sub)
                        )
                    )
                }
                // The trailing spacer keeps the button 24dp above the bottom edge of the content
                // area.
                Spacer(Modifier.height(24.dp))
            }
        }

    }

}
