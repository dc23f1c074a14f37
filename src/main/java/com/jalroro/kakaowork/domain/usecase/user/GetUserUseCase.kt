package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import io.reactivex.Single

/**
 * The user lookups the Koin-era row view models inject.
 */
interface GetUserUseCase {

    /** The latest form of the user together with the space the user belongs to. */
    fun bindSpaceUser(user: User): Single<Pair<User, Space>>
}
