package com.jalroro.kakaowork.ui.organization.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxObservable

/** The department's ancestors and itself, from the top: "Company > Team > Part". */
fun Department.getPath(): String = (ancestors.orEmpty().map { it.name } + name).joinToString(" > ")

/** The space of [spaceId] as the given account sees it, as a stream for the row view models. */
fun SpaceRepository.bindSpace(accountId: AccountId, spaceId: Long): Observable<SpaceDto> =
    rxObservable { send(getSpace(accountId, spaceId, false)) }
