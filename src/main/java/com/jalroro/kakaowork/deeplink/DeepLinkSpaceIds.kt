package com.jalroro.kakaowork.deeplink

import com.jalroro.kakaowork.domain.repository.AccountRepository

/**
 * The id of the space of the account in use, against which links and rows tell other spaces apart.
 */
fun currentSpaceId(accountRepository: AccountRepository): Long = accountRepository.getCurrentAccount().space.id
