/*
 * Builds the Compose screen for sharing the current user's profile, either as a time-limited
 * invitation link with a countdown or, when state.shareQR is set, as a permanent link with a QR
 * image and a download action. ProfileShareUrlScreen reads everything it draws from
 * SharedProfileUrlState and sends user actions out as ProfileShareUrlEvent values. It also writes
 * user info into the view model's state and follows its download flow. The two dialog flags are
 * MutableState objects owned by the caller, so either side can open or close the delete and
 * expired-link dialogs. When the link is marked deleted, the whole body is swapped for an empty
 * screen whose only action asks for a new link.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.DpOffset
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transition.Transition
import com.jalroro.kakaowork.composable.AlertDialogButton
import com.jalroro.kakaowork.composable.KWAlertDialog
import com.jalroro.kakaowork.composable.KwDropDown
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.LottieView
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel.LoadingState
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel.SharedProfileUrlState
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel.UserInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import com.jalroro.kakaowork.R

/**
 * Root screen. The view model is used directly, not only through events: its _state is written
 * with the account's user info, its downloadLoading flow drives the completion overlay, and the
 * delete dialog calls it. Copy, share, QR download, back, delete and create requests all go out
 * through event.
 */
@Composable
fun ProfileShareUrlScreen(event: (ProfileShareUrlEvent) -> Unit,
                          state: SharedProfileUrlState,
                          countDownTimer: (Long) -> Unit,
                          openDeleteDialog: MutableState<Boolean>,
                          openInvalidDialog: MutableState<Boolean>,
                          viewModel: ProfileShareUrlViewModel) {
    // Local mirror of viewModel.downloadLoading, kept with remember across recompositions. The
    // overlay reads it, and the animation's finish callback sets it back to None, so the last flow
    // value is not the only writer.
    val downloadLoadingState = remember {
        mutableStateOf<LoadingState>(LoadingState.None)
    }
    // Fill in the current user's info, then follow the QR download state
    LaunchedEffect(Unit) {
        // getCurrentAccount() is called once per field, four times in all, and the copy keeps
        // every other field of the existing state. A null userInfo before this runs is handled
        // below with orEmpty(), so the first frames show empty names.
        viewModel._state.update {
            val accountRepository = viewModel.accountRepository
            it.copy(userInfo = UserInfo(
                accountRepository.getCurrentAccount().user.name,
                accountRepository.getCurrentAccount().space.name,
                accountRepository.getCurrentAccount().user.avatarUrl,
                accountRepository.getCurrentAccount().user.displayDepartment))
        }
        // collect() suspends for as long as the effect lives, which is until this screen leaves
        // composition, so nothing placed after it in this block would ever run.
        viewModel.downloadLoading.onEach { downloadLoadingState.value = it }.collect()
    }

    // The title switches with the mode: the QR title when shareQR is true, otherwise the one-time
    // link title.
    KwScaffold(titleRes = if (state.shareQR) R.string.profile_share_qr_link else R.string.disposable_profile_share_url_link,
        onClickBack = {
            event(ProfileShareUrlEvent.BackPressed)
        },
        actionMenu = {
            if (!state.isDeletedLink) {
                // The overflow menu is hidden once the link is deleted, so Delete cannot be sent
                // for a link that is already gone.
                ProfileShareActionMenus(event)
            }
        },
        content = { scrollState ->
            DeletedLinkDialog(openDeleteDialog, viewModel)
            InValidLinkDialog(openInvalidDialog, event)

            if (state.isDeletedLink) {
                ProfileShareUrlEmptyScreen(event, scrollState)
            } else {
                val shareQR = state.shareQR
                val userInfo = state.userInfo
                val link = state.link
                // Format arguments go in the order space name, user name, URL. A missing userInfo
                // or link puts empty strings in those slots. The same text is used for both Copy
                // and ShareLink, so the user copies the full invitation and not just the URL.
                val copyText = stringResource(
                    if (!shareQR) R.string.profile_share_invitation else R.string.permanent_profile_share_invitation,
                    userInfo?.spaceName.orEmpty(), userInfo?.userName.orEmpty(), link?.url.orEmpty())

                Box {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // weight(1f, true) makes this scrolling column take all height the share
                        // button below leaves free, so the button stays pinned at the bottom while
                        // the content scrolls above it.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, true)
                                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                                .verticalScroll(scrollState)
                        ) {
                            // If there is no link, the expiry is 0 and no countdown starts.
                            val expiredTime = link?.expiredTime ?: 0
                            // SideEffect runs after every recomposition that reaches this point,
                            // not just once. The check hands countDownTimer the time left until
                            // the expiry only while no countdown runs, and never in QR mode.
                            SideEffect {
                                ProfileShareUrlCountdownCheck(expiredTime, state, countDownTimer).invoke()
                            }
                            // In link mode, state.countDownTime is formatted into the expiry text
                            // on every recomposition, so the label follows whatever the countdown
                            // writes to state. QR mode shows a fixed "activating" text.
                            Text(text = if (!shareQR) {
                                stringResource(R.string.profile_share_link_expired_time, state.countDownTime)
                            } else {
                                stringResource(R.string.profile_share_link_activating)
                            }, modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp, bottom = 8.dp), color = colorResource(id = R.color.accent), fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            // The warning above the card swaps with the mode. In link mode the
                            // delete warning is shown under the card instead, so each mode shows
                            // both messages once.
                            Text(text = stringResource(if (!shareQR)
                                R.string.profile_share_url_warning_desc
                            else R.string.profile_share_delete_warning_desc), modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 24.dp), color = colorResource(R.color.black_sub), fontSize = 14.sp, textAlign = TextAlign.Center)


                            Box {
                                Column(modifier = Modifier
                                    .fillMaxWidth()
                                    .background(colorResource(R.color.bg_box), RoundedCornerShape(6.dp))
                                    .padding(start = 24.dp, top = if (!shareQR) 32.dp else 40.dp, end = 24.dp, bottom = 32.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally) {
                                    if (!shareQR) {
                                        // The avatar appears only in link mode. A null or empty
                                        // avatarUrl skips the network request and shows the
                                        // default drawable at the same 96dp size but without the
                                        // squircle clip. A failed or still-loading request shows
                                        // that same drawable as its error and placeholder image.
                                        userInfo?.avatarUrl?.takeIf { it.isNotEmpty() }?.let {
                                            // Transition.Factory.NONE swaps the placeholder for
                                            // the loaded image at once, with no fade.
                                            val painter = rememberAsyncImagePainter(
                                                    ImageRequest.Builder(LocalContext.current)
                                                        .data(it)
                                                        .scale(Scale.FILL)
                                                        .transitionFactory(Transition.Factory.NONE)
                                                        .error(R.drawable.ic_profile_default_01)
                                                        .placeholder(R.drawable.ic_profile_default_01)
                                                        .build()
                                                )

                                            Image(painter = painter, contentDescription = null, modifier = Modifier
                                                    .size(96.dp)
                                                    .clip(SquircleShape), contentScale = ContentScale.Crop)
                                        } ?: Image(painter = painterResource(R.drawable.ic_profile_default_01), contentDescription = null, modifier = Modifier
                                            .size(size = 96.dp))
                                    } else {
                                        // If userQR is null, nothing is drawn in QR mode. The
                                        // 175dp bitmap inside the 180dp white box leaves a 2.5dp
                                        // white margin on each side.
                                        state.userQR?.asImageBitmap()?.let {
                                            Box(modifier = Modifier
                                                .size(180.dp)
                                                .background(colorResource(R.color.white), RoundedCornerShape(6.dp)), contentAlignment = Alignment.Center) {
                                                Image(bitmap = it, contentDescription = null, modifier = Modifier.size(175.dp))
                                            }
                                        }
                                    }

                                    Text(text = userInfo?.userName.orEmpty(), modifier = Modifier.padding(top = 12.dp), color = colorResource(R.color.text_on_primary), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                                    userInfo?.let {
                                        // With space name "Space A" and department "Design" this
                                        // shows "Space A / Design". A null or empty department
                                        // shows only "Space A". The whole line is skipped while
                                        // userInfo is null.
                                        Text(text = if (!it.department.isNullOrEmpty()) "${it.spaceName.orEmpty()} / ${it.department}" else it.spaceName.orEmpty(), modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(top = 8.dp), color = colorResource(R.color.black_sub), fontSize = 14.sp, textAlign = TextAlign.Center)
                                    }
                                    Row(verticalAlignment = Alignment.Top, modifier = Modifier
                                        .padding(top = 17.dp)
                                        .background(colorResource(R.color.primary), RoundedCornerShape(6.dp))
                                        .padding(12.dp)) {
                                        // weight(1f, false) lets the URL take only the width it
                                        // needs, up to what is left in the row, so the Copy label
                                        // is never pushed out. A long URL is cut to one line with
                                        // an ellipsis.
                                        Text(text = link?.url.orEmpty(), modifier = Modifier.wrapContentWidth().weight(1f, false).padding(end = 8.dp), color = colorResource(R.color.black_sub), fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                        Text(text = stringResource(R.string.copy), color = colorResource(R.color.secondary), fontSize = 14.sp, modifier = Modifier.clickable {
                                            event(ProfileShareUrlEvent.Copy(copyText))
                                        })
                                    }
                                }
                            }

                            // In link mode this is where the delete warning appears. In QR mode
                            // the area instead holds a spacer and the download link.
                            if (!shareQR) {
                                Text(text = stringResource(R.string.profile_share_delete_warning_desc), modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp, bottom = 16.dp), color = colorResource(R.color.black_sub), fontSize = 13.sp)
                            } else {
                                Spacer(modifier = Modifier.weight(1f, true))
                                Text(text = stringResource(R.string.profile_share_qr_link_download), modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 32.dp, bottom = 16.dp)
                                    .clickable {
                                        // The URL is read from state when the user clicks, not
                                        // when the screen is drawn. With no link, an empty string
                                        // is sent.
                                        event(ProfileShareUrlEvent.QrDownload(state.link?.url.orEmpty()))
                                    }, color = colorResource(R.color.black_sub), fontSize = 14.sp, textDecoration = TextDecoration.Underline, textAlign = TextAlign.Center)
                            }
                        }

                        // The share button sits outside the scrolling column, so it stays visible
                        // however far the content scrolls. It sends the same invitation text as
                        // Copy.
                        DefaultButton(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp), onClick = {
                            event(ProfileShareUrlEvent.ShareLink(copyText))
                        }, text = stringResource(id = R.string.do_profile_share_url_link))
                    }

                    // Placed after the main column inside the same Box, so it draws on top of the
                    // screen. It only appears while the mirrored download state is Finished.
                    if (downloadLoadingState.value == LoadingState.Finished) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Column(modifier = Modifier
                                .size(96.dp)
                                .align(Alignment.Center)
                                .clip(RoundedCornerShape(6.dp))
                                .background(colorResource(R.color.black_alpha_70), RectangleShape),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                // When the animation reports it has finished, the state goes back
                                // to None and the overlay disappears on the next recomposition.
                                LottieView(modifier = Modifier
                                    .size(50.dp)
                                    .padding(bottom = 12.dp),
                                    fileName = "download_complete.json", repeatCount = 0, finishedAction = {
                                    downloadLoadingState.value = LoadingState.None
                                    })

                                Text(text = stringResource(R.string.download_complete),
                                    color = colorResource(R.color.white),
                                    fontSize = 12.sp)
                            }
                        }
                    }
                }
            }
        })
}

/**
 * Shown instead of the share content when the link has been deleted. Its only action asks for a
 * new link through CreateShareUrl. It reuses the scaffold's scroll state.
 */
@Composable
fun ProfileShareUrlEmptyScreen(event: (ProfileShareUrlEvent) -> Unit,
                               scrollState: ScrollState) {
    // SpaceBetween together with the weighted Box keeps the create button at the bottom and
    // centres the picture and text in the space above it.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp, 24.dp)
        .verticalScroll(scrollState), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.weight(1f, true), contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The same string is used for both the image's content description and the text
                // below it.
                Image(painter = painterResource(R.drawable.ic_empty), contentDescription = stringResource(R.string.create_profile_share_link_desc))
                Spacer(modifier = Modifier.height(24.dp))
                Text(text = stringResource(R.string.create_profile_share_link_desc), modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp), color = colorResource(id = R.color.alphaL2), fontSize = 14.sp, textAlign = TextAlign.Center)
            }
        }

        DefaultButton(onClick = {
            event(ProfileShareUrlEvent.CreateShareUrl)
        }, text = stringResource(id = R.string.do_create_profile_share_link))
    }
}

/**
 * Expired-link dialog. Tapping outside only closes it. Confirm closes it and also sends
 * BackPressed, so the user leaves the screen.
 */
@Composable
fun InValidLinkDialog(openDialog: MutableState<Boolean>, event: (ProfileShareUrlEvent) -> Unit) {
    if (openDialog.value) {
        val title = stringResource(R.string.alert_title_profile_share_time_over)
        val description = stringResource(R.string.alert_msg_profile_share_time_over)

        KWAlertDialog(
            onDismissRequest = {
                openDialog.value = false
            }, confirmButton = {
                AlertDialogButton(text = stringResource(R.string.btn_confirm), onClick = {
                    openDialog.value = false
                    event(ProfileShareUrlEvent.BackPressed)
                })
            }, title = title, text = description
        )
    }
}

/**
 * Delete confirmation. Confirm clears the flag before calling deleteSharedProfileLink() on the
 * view model directly, not through an event. Cancel and tapping outside only close the dialog.
 */
@Composable
fun DeletedLinkDialog(openDialog: MutableState<Boolean>, viewModel: ProfileShareUrlViewModel) {
    if (openDialog.value) {
        val title = stringResource(R.string.alert_title_profile_delete_link)
        val description = stringResource(R.string.alert_msg_profile_delete_link)

        KWAlertDialog(
            onDismissRequest = {
                openDialog.value = false
            }, confirmButton = {
                AlertDialogButton(text = stringResource(R.string.btn_confirm), onClick = {
                    openDialog.value = false
                    viewModel.deleteSharedProfileLink()
                })
            }, dismissButton = {
                AlertDialogButton(text = stringResource(R.string.cancel), onClick = {
                    openDialog.value = false
                })
            }, title = title, text = description
        )
    }
}

/**
 * Overflow menu for the share screen. Its only entry sends Delete and leaves any further handling
 * to the event receiver.
 */
@Composable
fun ProfileShareActionMenus(event: (ProfileShareUrlEvent) -> Unit) {
    // Menu visibility belongs to this composable alone. Tapping the icon flips it, and the
    // dropdown's dismiss callback sets it to false.
    var popupMenuVisible by remember { mutableStateOf(false) }

    Box(contentAlignment = Alignment.TopStart) {
        Surface {
            // The icon button toggles the menu, so a second tap closes a menu that is already
            // open.
            IconButton(onClick = { popupMenuVisible = !popupMenuVisible },
                modifier = Modifier.background(colorResource(id = R.color.primary), RectangleShape)) {
                Icon(painter = painterResource(R.drawable.ic_more_heads_24dp), contentDescription = null)
            }
        }

        // The dropdown is offset 16dp down from the icon. Each menu entry is a pair of a label and
        // a click action.
        KwDropDown(
                modifier = Modifier.wrapContentSize(Alignment.BottomEnd),
                offset = DpOffset(0.dp, 16.dp),
                isExpanded = popupMenuVisible,
                dismiss = { popupMenuVisible = false },
                dropDowns = listOf(stringResource(R.string.profile_share_link_delete) to {
                    event(ProfileShareUrlEvent.Delete)
                }))
    }
}
