package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.SignInQuery
import com.jalroro.kakaowork.data.source.remote.model.user.User

/**
 * 사용자 로그인을 수행하는 시퀀스를 정의한다.
 */
suspend fun AccountRepositoryImpl.signInSequence(query: SignInQuery, identification: IdentificationDto): Account {
    // before sign-in

    val account = getCurrentAccount().copy(
        user = User.EMPTY.copy(
            id = query.userId,
            spaceId = query.spaceId
        ),
        space = SpaceDto.EMPTY.copy(id = query.spaceId),
        authToken = query.oAuthToken
    )

    // This user's last sync time is removed before the new account is saved.
    prefProvider.accountLastSyncTime.delete(AccountId(query.userId))
    saveAccount(account)
    // currentAccount changes only after saveAccount returns, so a failing save leaves it
    // unchanged.
    setCurrentAccount(account)

    // after sign-in

    // sync identifications : 현재 로그인한 계정의 identification 목록을 가져옴
    val identifications = getAccountService().getIdentifications()

    // maxByOrNull on a Boolean picks the first entry whose type is "key", else the first entry
    // overall. An empty list gives null, which makes displayValue null.
    val convertedIdentification = identifications.identifications
        .maxByOrNull { identification -> identification.type == "key" } // memo : type 값이 key 인 것을 우선으로, 목록이 비어 있으면 null

    // type, value and spaceId come from the identification argument. Only displayValue comes from the
    // fetched list.
    accountDao.insertIdentification(
        IdentificationEntity(
            accountId = AccountId(query.userId),
            type = identification.type,
            value = identification.value,
            spaceId = identification.space.id,
            displayValue = convertedIdentification?.value
        )
    )

    createAccountSetting(AccountId(query.userId))

    return syncAccount()
}
