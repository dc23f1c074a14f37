/*
 * Draws the workspace-selection screen in Jetpack Compose from a flat list of MyWorkspaceItems.
 * The overload that takes the view model collects its list and hands it to a stateless overload.
 * That overload wraps a LazyColumn in a Scaffold with a fixed title bar. Each list entry is
 * dispatched by subtype to one row composable: a workspace card, a clickable label for a
 * verification token, a single-line id text, or a row that starts a new space. No row acts on its
 * own; clicks pass their data to callbacks from the caller, whose defaults do nothing.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
import com.jalroro.kakaowork.ui.organization.bgColor
import com.jalroro.kakaowork.ui.organization.iconColor

@Composable
fun MyWorkspaceScreen(
    model: MyWorkspaceViewModel,
    onClickWorkspace: (IdentificationDto) -> Unit = {},
    onClickDeleteToken: (VerificationToken) -> Unit = {},
    onClickFindAnother: () -> Unit = {},
) {
    // Collection runs only while the lifecycle is at least STARTED. The collected value can be
    // null, which orEmpty below turns into an empty list, so nothing but the top bar is drawn.
    val lazyItem by model.listItem.collectAsStateWithLifecycle()

    // Arguments are passed by name because the two overloads declare their parameters in different
    // orders.
    MyWorkspaceScreen(
        listItem = lazyItem.orEmpty(),
        onClickWorkspace = onClickWorkspace,
        onClickDeleteToken = onClickDeleteToken,
        onClickFindAnother = onClickFindAnother,
    )
}

/**
 * Takes the list directly, so the screen can be drawn without a view model. listItem has no
 * default, so every caller must supply it.
 */
@Composable
fun MyWorkspaceScreen(
    onClickFindAnother: () -> Unit = {},
    onClickDeleteToken: (VerificationToken) -> Unit = {},
    onClickWorkspace: (IdentificationDto) -> Unit = {},
    listItem: List<MyWorkspaceItems>,
) {
    // Scaffold hands its content a PaddingValues that includes the top bar's height. Passing it on
    // as contentPadding keeps the first row from sitting under the bar.
    Scaffold(
        topBar = { MyWorkspaceTopBar() },
        content = {
            MyWorkspaceContent(
                listItem = listItem,
                innerPadding = it,
                onClickWorkspace = onClickWorkspace,
                onClickDeleteToken = onClickDeleteToken,
                onClickFindAnother = onClickFindAnother,
            )
        },
    )
}

@Composable
fun MyWorkspaceContent(
    innerPadding: PaddingValues,
    listItem: List<MyWorkspaceItems>,
    onClickFindAnother: () -> Unit,
    onClickDeleteToken: (VerificationToken) -> Unit,
    onClickWorkspace: (IdentificationDto) -> Unit,
) {
    // The primary colour fills the whole list area. spacedBy adds a 10dp gap between every pair of
    // adjacent rows, whatever their type.
    LazyColumn(
        contentPadding = innerPadding,
        modifier = Modifier
            .background(color = colorResource(id = R.color.primary), shape = RectangleShape)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Rows are counted by index and given no key, so Compose ties each row's state to its
        // position in listItem.
        items(listItem.size) {
            // The first three branches are type checks that smart-cast item to read its payload.
            // FindAnother is matched by equality, as it carries no data.
            when (val item = listItem[it]) {
                is MyWorkspaceItems.Workspace -> {
                    // Padding is applied before fillMaxWidth, so the card is the list width minus
                    // 48dp. A click reports the whole IdentificationDto, not just an id.
                    Workspace(
                        identification = item.identification,
                        onClick = { onClickWorkspace(item.identification) },
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .fillMaxWidth(),
                    )
                }
                is MyWorkspaceItems.Token -> {
                    // No horizontal padding here, so the token row's divider spans the full width.
                    // Only the label inside it is inset.
                    Token(
                        verificationToken = item.verificationToken,
                        onClick = { onClickDeleteToken(item.verificationToken) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                is MyWorkspaceItems.IdValue -> {
                    IdValue(
                        idValue = item.value,
                        modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 20.dp),
                    )
                }
                MyWorkspaceItems.FindAnother -> {
                    // The width is filled first, and the 24dp padding is then taken from inside
                    // it. Because FindAnother adds clickable after this modifier, the tappable
                    // area excludes that padding.
                    FindAnother(
                        onClick = onClickFindAnother,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 24.dp),
                    )
                }
            }
        }
    }
}

@Composable
fun MyWorkspaceTopBar() {
    // Uses the same primary colour as the list background, so the bar and the content read as one
    // surface.
    Box(
        modifier = Modifier
            .background(color = colorResource(id = R.color.primary), shape = RectangleShape)
            .fillMaxWidth(1f)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(id = R.string.verification_my_work_space_title),
            fontSize = 17.sp,
            color = colorResource(id = R.color.text_on_primary),
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun Workspace(
    modifier: Modifier = Modifier,
    identification: IdentificationDto,
    onClick: () -> Unit = {},
) {
    // Recomputed only when the role changes. ADMIN and SUPER_ADMIN map to label string ids; any
    // other role maps to null, and no label is shown. Only the id is remembered, because
    // stringResource must be called during composition, not inside remember.
    val userTypeText = remember(identification.userRoleType) {
        when (identification.userRoleType) {
            UserRoleType.ADMIN -> R.string.verification_my_work_space_admin
            UserRoleType.SUPER_ADMIN -> R.string.verification_my_work_space_super
            else -> null
        }
    }

    // The card colour comes from the workspace's space via the organization package's bgColor,
    // wrapped in Color. The whole card, including its rounded background, is one click target.
    Box(
        modifier = modifier
            .clickable {
                onClick()
            }
            .background(
                color = Color(identification.space.bgColor),
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The text column takes weight 1f, so it fills whatever width the 44dp icon leaves.
        // SpaceBetween then keeps the icon at the right edge.
        Row(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When the role has no label this Row stays empty, and the name moves up to
                    // the top of the card.
                    userTypeText?.let {
                        Text(
                            text = stringResource(id = it),
                            fontSize = 14.sp,
                            color = colorResource(id = R.color.text_secondary),
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // With softWrap false, only an explicit line break in the name can start a second
                // line. A long name is cut with an ellipsis at the width left beside the icon.
                Text(
                    text = identification.space.name,
                    fontSize = 20.sp,
                    color = colorResource(id = R.color.text_on_primary),
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2,
                )
            }
            // A 44dp circle in the primary colour behind the company glyph. The glyph is inset
            // 10dp and tinted with the space's iconColor, so each workspace gets its own icon
            // tint.
            Surface(
                color = colorResource(id = R.color.primary),
                modifier = Modifier
                    .clip(CircleShape)
                    .size(44.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_etc_company),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(10.dp),
                    tint = Color(identification.space.iconColor),
                )
            }
        }
    }
}

@Composable
fun Token(
    modifier: Modifier = Modifier,
    verificationToken: VerificationToken,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // EMAIL and URL tokens get different label strings. Any other type gets an empty label.
        val cancelText = when (verificationToken.type) {
            VerificationType.EMAIL -> {
                stringResource(id = R.string.delete_verification_token)
            }
            VerificationType.URL -> {
                stringResource(id = R.string.delete_url_verification)
            }
            else -> ""
        }
        // align(End) puts the label at the right edge. clickable comes after the padding, so only
        // the text is tappable, and a tap reports the token through onClickDeleteToken.
        Text(
            text = cancelText,
            fontSize = 14.sp,
            color = colorResource(id = R.color.black_sub),
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = 24.dp)
                .clickable(onClick = onClick),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The 10dp spacer plus the 32dp top padding leaves 42dp under the label. Then an 8dp band
        // separates this token's group from the rows that follow.
        Divider(
            thickness = 8.dp,
            color = colorResource(id = R.color.divider_big),
            modifier = Modifier.padding(top = 32.dp),
        )
    }
}

@Composable
fun IdValue(
    modifier: Modifier,
    idValue: String,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Always one line. A long id is cut with an ellipsis instead of wrapping, so every id row
        // has the same height.
        Text(
            text = idValue,
            fontSize = 16.sp,
            color = colorResource(id = R.color.text_secondary),
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Composable
fun FindAnother(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // heightIn comes before clickable, so the tap target is the whole row. That row is at least
    // 70dp tall even though its icon and text are smaller.
    Row(
        modifier = modifier.heightIn(min = 70.dp).clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(id = R.drawable.ic_etc_add), contentDescription = null)
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(id = R.string.start_with_new_space),
            color = colorResource(id = R.color.secondary),
            fontSize = 14.sp,
        )
    }
}
