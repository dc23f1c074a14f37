package com.kakao.agit.viewmodel

import com.kakao.agit.model.PartyUser
import com.kakao.agit.model.User

/** A row of a party's member list: the member and whether it is the party's master. */
class MemberItem(val partyUser: PartyUser, val isMaster: Boolean) {
    val user: User
        get() = partyUser.user
}
