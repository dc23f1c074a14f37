/*
 * Builds the settings menu for one conversation as a Compose bottom sheet: a sticky title header
 * followed by a list of menu rows. Each row is a label paired with a click handler, and the rows
 * are collected into a local list according to the conversation's state and the caller's flags. A
 * click never acts directly; it wraps the chosen action in a ConvoBottomSheetEvent and passes it
 * to bottomSheetEvent, so the host decides what each action does.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.getNormalTitle

/**
 * Opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConvoSettingBottomSheetScreen(
    convo: Conversation?,
    showShortcutMenu: Boolean,
    hiddenMenuItems: List<String>?,
    bottomSheetEvent: (ConvoBottomSheetEvent) -> Unit
) {
    // The context resolves string resources for the row labels and is passed to getNormalTitle.
    val context = LocalContext.current
    // A null conversation renders nothing at all, not even the rounded background.
    if(convo != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.primary),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The nested-scroll interop connection lets this Compose list hand scroll deltas to a
            // View-based scrolling parent, so dragging the list and dragging an enclosing sheet
            // work together.
            LazyColumn(
                modifier = Modifier.padding(top =8.dp, bottom = 16.dp)
                    .wrapContentHeight()
                    .nestedScroll(rememberNestedScrollInteropConnection()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header repeats the primary background and rounded corners so rows scrolling
                // under the sticky title do not show through it; a null title shows as an empty
                // string.
                stickyHeader {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(R.color.primary),
                                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                            )
                    ){
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = 16.dp, top = 23.dp,
                                    bottom = 7.dp
                                ),
                            text = convo.getNormalTitle(context) ?: "",
                            color = colorResource(R.color.text_on_primary),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    SettingDividerThin()
                }
                val id = convo.id
                val type = convo.type
                val isGroup = convo.isGroup
                val isActivated = convo.isActivated
                // Row order follows insertion order: alarm, pin, input lock, read all, shortcut,
                // then leave and/or delete.
                val list = mutableListOf<Pair<String, () -> Unit>>()
                // Alarm, pin, input lock and the shortcut entry below are offered only for
                // activated conversations; read all, leave and delete do not depend on this flag.
                if(convo.isActivated){
                    if(convo.canUpdateNotification()) {
                        // The label reflects the current push setting, and the event carries its
                        // negation, so each click requests a toggle.
                        val title = context.getString(
                            if (convo.allowPush) R.string.menu_convo_alarm_on
                            else R.string.menu_convo_alarm_off
                        )
                        val onClick = {
                            bottomSheetEvent(
                                ConvoBottomSheetEvent.ClickMenuAlarm(
                                    convo.id,
                                    convo.type,
                                    !convo.allowPush
                                )
                            )
                        }
                        list.add(Pair(title, onClick))
                    }
                    // Unlike the alarm handler, which reads convo.allowPush when clicked, this
                    // handler uses the isPin value captured while the list was built.
                    val isPin = convo.isPin
                    val title = context.getString(
                        if(isPin) R.string.menu_convo_unpin else R.string.menu_convo_pin
                    )
                    val onClick = {
                        bottomSheetEvent(
                            ConvoBottomSheetEvent.ClickMenuPin(id, type, !isPin)
                        )
                    }
                    list.add(Pair(title, onClick))
                    // The lock event carries the whole conversation rather than a flag, so the
                    // receiver decides the new lock state from it.
                    if(convo.canLockInput()) {
                        val title = context.getString(
                            if (convo.isLock) R.string.unlock_input_convo
                            else R.string.lock_input_convo
                        )
                        val onClick = {
                            bottomSheetEvent(ConvoBottomSheetEvent.ClickMenuInputLock(convo))
                        }
                        list.add(Pair(title, onClick))
                    }
                }
                // Read all appears only when the badge count is positive; a zero or negative count
                // hides it.
                if (convo.badgeCount > 0) {
                    val title = context.getString(R.string.menu_read_all)
                    val onClick = {
                        bottomSheetEvent(
                            ConvoBottomSheetEvent.ClickMenuReadAll(id, type)
                        )
                    }
                    list.add(Pair(title, onClick))
                }
                // The shortcut row needs both the caller's showShortcutMenu flag and an activated
                // conversation.
                if (showShortcutMenu) {
                    if (isActivated) {
                        val title = context.getString(R.string.menu_add_shortcut)
                        val onClick = {
                            bottomSheetEvent(
                                ConvoBottomSheetEvent.ClickMenuShortcut(convo)
                            )
                        }
                        list.add(Pair(title, onClick))
                    }
                }
                // A null hiddenMenuItems behaves like an empty list, so only the secret-and-owner
                // condition can select the delete branch.
                val hiddenItems = hiddenMenuItems ?: emptyList()
                // Owned secret conversations and hidden types offer deletion instead of a plain leave
                if((convo.isSecret && convo.isOwner) || hiddenItems.contains(convo.type.type)) {
                    // Within the delete branch, only non-owners also get a leave row ahead of
                    // delete. For example, a non-owner in a hidden type gets leave then delete,
                    // while an owner of a secret conversation gets delete alone.
                    if (!convo.isOwner) {
                        val title = context.getString(R.string.menu_conversation_exit)
                        val onClick = {
                            bottomSheetEvent(
                                ConvoBottomSheetEvent.ClickMenuLeave(id, type, isGroup)
                            )
                        }
                        list.add(Pair(title, onClick))
                    }
                    val title = context.getString(R.string.delete_conversation)
                    val onClick = {
                        bottomSheetEvent(
                            ConvoBottomSheetEvent.ClickMenuDelete(convo)
                        )
                    }
                    list.add(Pair(title, onClick))
                }
                else if (convo.canLeave()) {
                    // This branch runs only when the delete branch was not taken. Example: an
                    // inactive conversation with badgeCount 3, not secret, not a hidden type,
                    // where canLeave is true, yields exactly two rows: read all, then leave.
                    val title = context.getString(R.string.menu_conversation_exit)
                    val onClick = {bottomSheetEvent(
                        ConvoBottomSheetEvent.ClickMenuLeave(id, type, isGroup)
                    )}
                    list.add(Pair(title, onClick))
                }
                // Each row is a full-width 48dp box that is clickable across its whole area, with
                // the label centred vertically at the start.
                items(list) {
                    Box(Modifier.fillMaxWidth()
                        .height(48.dp)
                        .clickable(onClick = it.second)
                        .padding(horizontal = 16.dp)
                        ){
                        Text(
                            modifier = Modifier.align(Alignment.CenterStart),
                            text = it.first,
                            color = colorResource(R.color.tooltip_text),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}
