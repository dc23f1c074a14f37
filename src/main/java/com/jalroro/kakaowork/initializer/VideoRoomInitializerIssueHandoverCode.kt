/*
 * Gets the current account's id, asks for a handover for targetUrl and returns its code.
 */
package com.jalroro.kakaowork.initializer

suspend fun VideoRoomInitializer.issueHandoverCode(targetUrl: String) = run {
    val accountId = accountRepository.getCurrentAccount().accountId

    accountRepository.issueHandOver(
        accountId,
        targetUrl
    ).code
}
