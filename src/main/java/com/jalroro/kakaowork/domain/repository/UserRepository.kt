/*
 * Declares user calls for an account: paged, single and batch user fetches, a Flow for one user,
 * find by name and email, profile link management, QR image download, and a clear call.
 */
package com.jalroro.kakaowork.domain.repository

import androidx.paging.PagingSource
import com.jalroro.kakaowork.data.source.remote.model.FindUserResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SharedProfileLink
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

interface UserRepository {
    /**
     * Returns a page of users paired with a nullable String; size defaults to 40 and may itself be
     * passed as null.
     */
    suspend fun pagingUsers(
        accountId: AccountId, spaceId: Long, keyword: String = "", auth: String? = null, size: Int? = 40
    ): Pair<List<User>, String?>

    fun getSpaceUsers(
        accountId: AccountId, spaceId: Long, isActive: Boolean
    ): PagingSource<String, User>

    fun observeUser(accountId: AccountId, userId: Long): Flow<User>

    suspend fun getUser(accountId: AccountId, userId: Long): User

    suspend fun getUsers(
        accountId: AccountId, userIds: Collection<Long>
    ): List<User>

    suspend fun findUser(accountId: AccountId, name: String, email: String, spaceId: Long): FindUserResp

    suspend fun createSharedProfileLink(
        accountId: AccountId,
        userId: Long
    ): SharedProfileLink

    suspend fun deleteSharedProfileLink(accountId: AccountId, userId: Long)

    /**
     * Unlike createSharedProfileLink, the result here is nullable.
     */
    suspend fun createPermanentProfileLink(
        accountId: AccountId,
        userId: Long
    ): SharedProfileLink?

    suspend fun deletePermanentProfileLink(accountId: AccountId, userId: Long)

    /**
     * Returns the raw Retrofit Response, so the caller checks isSuccessful and must close the
     * OkHttp ResponseBody it reads.
     */
    suspend fun getUserQR(accountId: AccountId, imagePath: String): Response<ResponseBody>

    suspend fun clear()
}
