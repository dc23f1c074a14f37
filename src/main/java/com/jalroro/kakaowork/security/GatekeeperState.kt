package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

data class GatekeeperState(
    val accountId: AccountId,
    val passCode: String,
    val autoLock: Boolean,
    val foreground: Boolean,
) {
    /**
     * Empty account, empty pass code, auto-lock off, background.
     */
    constructor() : this(AccountId.EMPTY, "", false, false)

    override fun toString(): String =
        "State(accountId=$accountId, passCode=$passCode, autoLock=$autoLock, foreground=$foreground)"
}
