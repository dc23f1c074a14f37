/*
 * Renders the invitation-link screen and turns every user action into an InvitationEvent passed to
 * the caller, keeping only the overflow-menu open flag as local state. The top-level
 * InvitationScreen reads the view model's uiState and uses its hasLink flag twice: to show the
 * overflow action and to choose the body. With a link, the two-argument InvitationScreen overload
 * shows InvitationContent in a scrollable area above a fixed share button, and InvitationContent
 * places CopyCard in the middle. Without a link, an empty screen offers CreateLink instead.
 */
package com.jalroro.kakaowork.ui.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.KwDropDown
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.empty.EmptyScreen

@Composable
fun InvitationScreen(invitationViewModel: InvitationViewModel,
                     event: (InvitationEvent) -> Unit = {},
                     onNavigateUp: () -> Unit = {},) {
    // Collects the state flow only while the lifecycle is at least STARTED, so every emission
    // recomposes both the top bar and the body from the same snapshot.
    val state by invitationViewModel.uiState.collectAsStateWithLifecycle()
    // The open flag survives recomposition but not recreation, because it uses remember rather
    // than rememberSaveable. The icon button sets it to true and the dropdown's dismiss callback
    // sets it back to false.
    val menuExpand = remember {
        mutableStateOf(false)
    }

    KwScaffold(
        titleRes = R.string.title_invite_activity,
        navigationIcon = Icons.Filled.Close,
        onClickBack = onNavigateUp,
        actionMenu = {
            if(state.hasLink) {
                Surface {
                    // The icon is drawn on a primary-coloured rectangle so the action stands out
                    // against the top bar.
                    IconButton(
                        onClick = { menuExpand.value = true },
                        modifier = Modifier
                            .background(colorResource(id = R.color.primary), RectangleShape)
                            .focusable(true)
                    ) {
                        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
                    }
                }
                // The menu is only composed while it is open
                if (menuExpand.value) {
                    // Each entry pairs a label with its action. Choosing delete only sends
                    // DeleteLink; once the link is gone, hasLink turns false and the whole action
                    // block drops out.
                    KwDropDown(
                        offset = DpOffset(0.dp, 16.dp),
                        isExpanded = menuExpand.value,
                        dismiss = { menuExpand.value = false },
                        dropDowns = listOf(
                            stringResource(R.string.menu_delete) to {
                                // Only the event is sent here. Removing the link and switching to
                                // the empty screen are left to whoever handles the event and
                                // updates uiState.
                                event.invoke(InvitationEvent.DeleteLink)
                            }
                        )
                    )
                }
            }
        }
    ) {
        if(state.hasLink)
            // Overload resolution picks the InvitationScreen that takes a UiState, not the
            // view-model version, so this does not recurse.
            InvitationScreen(state, event)
        else
            EmptyScreen(onClickButton = {
                event(InvitationEvent.CreateLink)
            }, iconRes = R.drawable.ic_empty, descriptionRes = R.string.desc_invitation_create, buttonStringRes = R.string.btn_invitation_create)
    }
}

@Composable
fun InvitationContent(modifier: Modifier = Modifier, dueDate:String, uiState: InvitationViewModel.UiState, onEvent : (InvitationEvent) -> Unit = {},) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A Spacer has no size of its own, so padding(8.dp) on every side gives it 16dp of height;
        // the same doubling applies to every spacer in this file.
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            text = stringResource(id = R.string.title_invitation),
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.padding(15.dp))

        // Shows dueDate exactly as the caller formats it; InvitationScreen passes
        // uiState.invitationDue.
        Text(
            text = dueDate,
            color = colorResource(id = R.color.text_secondary),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.padding(8.dp))

        Text(
            text = stringResource(id = R.string.desc_invitation),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = colorResource(id = R.color.text_secondary),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.padding(7.dp))

        // The modifier is named in its own first position, so the three positional arguments after
        // it still map to invitationMessage, user and space in that order.
        CopyCard(modifier = Modifier.padding(horizontal = 24.dp),
            uiState.invitationMessage,
            uiState.user,
            uiState.space,
            onCopy = {
                onEvent.invoke(InvitationEvent.Copy)
            })

        Spacer(modifier = Modifier.padding(20.dp))

        Text(
            text = stringResource(id = R.string.desc_add_member),
            color = colorResource(id = R.color.black_sub),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun CopyCard(modifier: Modifier, invitationMessage:String, user: User, space:SpaceDto, onCopy:() -> Unit = {}) {
    // copy keeps the default card colours and overrides only the container colour.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors().copy(containerColor = colorResource(id = R.color.bg_search_view)),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Highlights the user and space names inside the invitation message
            val text = buildAnnotatedString {
                append(invitationMessage)
                // indexOf finds only the first occurrence of the user name, so a later repeat of
                // that name keeps the plain colour. The span runs from that index to index plus
                // the name's length, which is an exclusive end.
                addStyle(SpanStyle(color = colorResource(id = R.color.accent)),
                    invitationMessage.indexOf(user.name),
                    invitationMessage.indexOf(user.name) + user.name.length)

                // The space name is located on its own, so its span may come before or after the
                // user-name span in the message.
                addStyle(SpanStyle(color = colorResource(id = R.color.accent)),
                    invitationMessage.indexOf(space.name),
                    invitationMessage.indexOf(space.name) + space.name.length
                )
            }

            Text(
                text = text,
                color = colorResource(id = R.color.black_sub),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.padding(5.dp))

            // The underline makes the copy label look like a link, and the clickable modifier
            // below makes the whole label the tap target.
            val onCopyText = buildAnnotatedString {
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append("${stringResource(id = R.string.copy)}")
                }
            }
            // Tapping sends Copy through onCopy; this composable never touches the clipboard
            // itself.
            Text(
                text = onCopyText,
                color = colorResource(id = R.color.black_sub),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.clickable(onClick = onCopy)
            )
        }
    }
}

@Composable
fun InvitationScreen(uiState: InvitationViewModel.UiState,
                     onEvent: (InvitationEvent) -> Unit = {},) {
    // SpaceBetween, together with the weighted content below, keeps the share button pinned to the
    // bottom of the screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) hands the content all the height the button column leaves over, and
        // verticalScroll lets longer content scroll inside that space instead of pushing the
        // button off screen.
        InvitationContent(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .weight(1f), uiState.invitationDue, uiState, onEvent)

        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
        ) {
            Spacer(modifier = Modifier.padding(12.dp))
            // The button only sends Share; building and launching the share action happens
            // wherever the event is handled.
            DefaultButton(text = stringResource(id = R.string.share_invitation),
                onClick = {
                    onEvent.invoke(InvitationEvent.Share)
                })
            Spacer(modifier = Modifier.padding(12.dp))
        }
    }
}
