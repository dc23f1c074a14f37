/*
 * Declares one account's friend list as a String-keyed PagingSource, which takes an optional
 * property, plus add, delete, block and unblock actions.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingSource
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend

interface FriendRepository {
    fun getFriendsWithProperty(accountId: AccountId, property: String?): PagingSource<String, SpaceFriend>

    suspend fun addFriend(accountId: AccountId, from: Long, to: Long)

    suspend fun deleteFriend(accountId: AccountId, userId: Long)

    suspend fun blockFriend(accountId: AccountId, userId: Long)

    suspend fun unBlockFriend(accountId: AccountId, userId: Long)
}
