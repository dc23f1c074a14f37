package com.kakao.agit.activity.picker

import android.app.Activity

/** What GroupMemberPickerActivity hands its view model: the board, the title, and the members already picked. */
class MemberPickerArgs(val activity: Activity, val groupId: Long, val title: String, val members: List<*>)

/** What InviteGroupMemberPickerActivity hands its view model: the board members are invited to. */
class InviteMemberArgs(val activity: Activity, val groupId: Long)
