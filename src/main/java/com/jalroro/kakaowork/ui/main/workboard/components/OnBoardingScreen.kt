/*
 * Builds the work board's onboarding panel as a centered column. The panel holds an illustration
 * with a title and a description, then a two-by-two grid of bordered buttons, then an extra tinted
 * guide card that appears only when isAdmin is true. OnBoardingScreen stacks TitleLayer,
 * ButtonLayer and AdminPermissionGuide in that order, and each piece's own padding supplies the
 * vertical gaps between them. Each click handler uses the Context read from composition to start
 * an Activity. The admin card and three of the grid buttons open web pages through
 * RedirectActivity, and the remaining button opens BoardManageActivity in create mode. No state is
 * kept, so the output changes only with isAdmin.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity

/**
 * isAdmin is the only input: false gives three blocks, and true appends the admin guide card below
 * the buttons.
 */
@Composable
fun OnBoardingScreen(isAdmin: Boolean) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 26.dp, bottom = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = CenterHorizontally,
    ) {
        // TitleLayer emits its image and two texts with no wrapping container, so they become
        // direct children of this Column and take on its horizontal centering.
        TitleLayer()
        ButtonLayer()
        if (isAdmin) {
            AdminPermissionGuide()
        }
    }
}

@Composable
fun TitleLayer() {
    // The illustration has no explicit size, so it is drawn at the drawable's intrinsic size.
    Image(painter = painterResource(id = R.drawable.ic_onboarding), contentDescription = "")
    Text(
        modifier = Modifier.padding(top = 8.dp),
        text = stringResource(id = R.string.workboard_title_onboarding),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        color = colorResource(id = R.color.text_on_primary)
    )
    // The 38dp side insets narrow the description so its centered lines wrap inside the title's
    // span, and the 26dp bottom padding is the gap above the button grid.
    Text(
        modifier = Modifier.padding(start = 38.dp, top = 8.dp, end = 38.dp, bottom = 26.dp),
        text = stringResource(id = R.string.workboard_desc_onboarding),
        textAlign = TextAlign.Center,
        fontSize = 14.sp,
        color = colorResource(id = R.color.text_sub)
    )
}

@Composable
fun ButtonLayer() {
    // The context is read once during composition and captured by every click lambda below, which
    // run later on user taps.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.spacedBy(space = 10.dp),
    ) {
        // Both buttons in each row have weight 1f, so they split the row's width equally after the
        // 10dp gap is set aside.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This button records an analytics event before starting the web page, while the guide
            // button next to it launches without logging.
            OnBoardingButton(
                text = R.string.workboard_introduce,
                modifier = Modifier.weight(1f),
                onClick = {
                    Analytics.event("워크보드", "워크보드 소개 버튼 클릭", null)
                    context.startActivity(
                        RedirectActivity.getIntent(
                            context = context,
                            url = "https://blog.messenger.example/145"
                        )
                    )
                }
            )
            OnBoardingButton(
                text = R.string.workboard_look_guide,
                modifier = Modifier.weight(1f),
                onClick = {
                    context.startActivity(
                        RedirectActivity.getIntent(
                            context = context,
                            url = "https://docs.messenger.example/help/utilities/board"
                        )
                    )
                }
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The create button logs its own analytics event and then opens the board manager in
            // create mode with CreatedBoardType.Normal, unlike the other grid buttons, which open
            // web pages.
            OnBoardingButton(
                text = R.string.workboard_create_board,
                modifier = Modifier.weight(1f),
                onClick = {
                    Analytics.event("워크보드", "보드 만들기 클릭", null)
                    context.startActivity(
                        BoardManageActivity.getIntentForCreate(
                            context = context,
                            createdBoardType = CreatedBoardType.Normal
                        )
                    )
                }
            )
            OnBoardingButton(
                text = R.string.workboard_look_help,
                modifier = Modifier.weight(1f),
                onClick = {
                    context.startActivity(
                        RedirectActivity.getIntent(
                            context = context,
                            url = "https://docs.messenger.example/help/mobile/board"
                        )
                    )
                }
            )
        }
    }
}

/**
 * The modifier order matters. clip comes before clickable, so the press ripple stays inside the
 * rounded corners. padding comes last, so the 16dp/21dp inset lies inside the tappable area and
 * the whole bordered box reacts to taps.
 */
@Composable
fun OnBoardingButton(
    modifier: Modifier,
    @StringRes text: Int,
    onClick: () -> Unit,
) {
    // The same shape is passed to both clip and border, so the thin outline follows exactly the
    // clipped corners.
    val border = BorderStroke(0.5.dp, colorResource(id = R.color.line01))
    val shape = RoundedCornerShape(10.dp)
    Row(
        modifier = modifier
            .clip(shape = shape)
            .border(
                border = border,
                shape = shape
            )
            .clickable(onClick = { onClick() })
            .padding(horizontal = 16.dp, vertical = 21.dp),
        verticalAlignment = CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // SpaceBetween on the row pushes the arrow to the trailing edge, and this 6dp end padding
        // keeps a minimum gap when the label is long.
        Text(
            modifier = Modifier.padding(end = 6.dp),
            text = stringResource(id = text),
            color = colorResource(id = R.color.text_on_primary)
        )
        Image(
            painter = painterResource(id = R.drawable.next_gray),
            contentDescription = ""
        )
    }
}

@Composable
fun AdminPermissionGuide() {
    val context = LocalContext.current
    // The Surface draws the tinted rounded background. Its own 10dp top padding sits outside the
    // card and spaces it from the button grid.
    Surface(
        modifier = Modifier.padding(top = 10.dp),
        shape = RoundedCornerShape(size = 10.dp),
        color = colorResource(id = R.color.workboard_bg_onboarding_adim_button)
    ) {
        // The whole row is clickable and opens the admin guide page, and the 16dp padding is
        // applied after clickable, so it falls inside the tap target.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = {
                        context.startActivity(
                            RedirectActivity.getIntent(
                                context = context,
                                url = "https://docs.messenger.example/help/guide-to-administrator/procedure_of_joining"
                            )
                        )
                    }
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = CenterVertically
        ) {
            // weight 1f gives the text column all the width left over after the trailing arrow, so
            // long text wraps instead of pushing the arrow off the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_onboarding_admin_title),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 6.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.workboard_title_guide_admin_permission),
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.text_on_primary)
                    )
                }
                // The description sits 2dp below the icon-and-title row and uses the secondary
                // text color to set it apart from the title.
                Text(
                    text = stringResource(id = R.string.workboard_desc_guide_admin_permission),
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_sub),
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
            Image(
                painter = painterResource(id = R.drawable.next_gray),
                contentDescription = ""
            )
        }
    }
}
