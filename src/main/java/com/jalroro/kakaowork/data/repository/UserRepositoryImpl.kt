/*
 * Serves user data for a given account by combining a per-account UserService from the factory, a
 * UserCache for lookups, and a UserDao for the stored user stream. Single and batch reads go
 * through the cache, and both paged listings write every fetched user into that cache before
 * returning. observeUser starts with a fresh fetch and then follows the DAO's rows. Space-user
 * paging can also trigger a work-status sync for each loaded page.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.UserDao
import com.jalroro.kakaowork.data.source.remote.model.FindUserResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SharedProfileLink
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.service.UserService
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The WorkStatusRepository is held through dagger Lazy, so it is only obtained on the first get(),
 * which happens only inside load when work status is enabled and a page has users.
 */
class UserRepositoryImpl internal constructor(
    private val userDao: UserDao,
    private val userServiceFactory: ServiceFactory<UserService>,
    private val lazyWorkStatusRepository: Lazy<WorkStatusRepository>,
    private val userCache: UserCache
) : UserRepository {
    /**
     * Only the DAO rows are deleted here; userCache is not touched by this method.
     */
    override suspend fun clear() {
        userDao.deleteAll()
    }

    /**
     * Each remote call builds its service from the factory for the given account, so calls go out
     * as that account.
     */
    override suspend fun createPermanentProfileLink(
        accountId: AccountId,
        portalId: Long
    ) =
        userServiceFactory.create(accountId).createPermanentProfileLink(portalId)

    override suspend fun createSharedProfileLink(accountId: AccountId, portalId: Long): SharedProfileLink =
        userServiceFactory.create(accountId).createSharedProfileLink(portalId)

    override suspend fun deletePermanentProfileLink(accountId: AccountId, portalId: Long) {
        userServiceFactory.create(accountId).deletePermanentProfileLink(portalId)
    }

    override suspend fun deleteSharedProfileLink(accountId: AccountId, portalId: Long) {
        userServiceFactory.create(accountId).deleteSharedProfileLink(portalId)
    }

    override suspend fun findUser(
        accountId: AccountId,
        identifyType: String,
        identifyValue: String,
        channelId: Long
    ): FindUserResp {
        return userServiceFactory.create(accountId)
            .findIdByIdentifier(identifyType, identifyValue, channelId)
    }

    override suspend fun getUser(accountId: AccountId, userId: Long): User {
        // A userId of 0 or below throws IllegalArgumentException before the cache is consulted.
        require(userId > 0) { "userId should larger than 0" }
        return userCache.getUser(accountId, userId)
    }

    override suspend fun getUserQR(accountId: AccountId, id: String): Response<ResponseBody> {
        return userServiceFactory.create(accountId).getUserQR(id, "l")
    }

    override suspend fun getUsers(accountId: AccountId, userIds: Collection<Long>): List<User> {
        return userCache.getUsers(accountId, userIds)
    }

    /**
     * onStart runs before the DAO is collected, so a successfully fetched user is emitted first.
     * Fetch failures are swallowed, and the stream then carries on with DAO rows. Null rows are
     * skipped, and distinctUntilChanged drops a row that is equal to the value just emitted.
     */
    override fun observeUser(foregroundAccountId: AccountId, userId: Long): Flow<User> =
        userDao.observeUser(userId)
            .filterNotNull()
            .map { User.from(it) }
            .onStart {
                runCatching { getUser(foregroundAccountId, userId) }
                    .onSuccess { emit(it) }
            }
            .distinctUntilChanged()


    override fun getSpaceUsers(
        foregroundAccountId: AccountId,
        spaceId: Long,
        workStatusEnable: Boolean
    ): PagingSource<String, User> {
        return object : PagingSource<String, User>() {
            override suspend fun load(params: LoadParams<String>): LoadResult<String, User> {
                // Any failure, network or mapping, is returned as LoadResult.Error, so paging
                // shows an error state and can retry.
                return runCatching {
                    // The first load has a null key, which becomes "". With "", the request sends
                    // limit 40 and no cursor. A later key such as "abc" sends no limit and cursor
                    // "abc".
                    val cursor = params.key.orEmpty()
                    // The page size is only sent for the first page; later pages pass the cursor instead
                    val response = userServiceFactory.create(foregroundAccountId).getSpaceUsers(
                        spaceId,
                        40.takeIf { cursor.isEmpty() },
                        cursor.takeIf { it.isNotEmpty() },
                        null
                    )
                    // Users are cached before the work-status sync and mapping, so they stay
                    // cached even if a later step fails.
                    userCache.insert(response.userList)

                    val userIds = response.userList.map { it.id }
                    if (workStatusEnable && userIds.isNotEmpty()) {
                        lazyWorkStatusRepository.get().syncWorkStatus(userIds)
                    }

                    // prevKey is null, so pages only append. A null response.cursor ends paging.
                    LoadResult.Page(
                        data = response.userList.map(User.Companion::from),
                        prevKey = null,
                        nextKey = response.cursor
                    )
                }
                    .getOrElse { LoadResult.Error<String, User>(it) }
            }

            /**
             * Returning null makes every refresh restart from the first page.
             */
            override fun getRefreshKey(state: PagingState<String, User>): String? {
                return null
            }
        }
    }

    override suspend fun pagingUsers(
        accountId: AccountId,
        channelId: Long,
        searchQuery: String,
        cursor: String?,
        limit: Int?
    ): Pair<List<User>, String?> {
        // Here the third argument carries the search query, and the cursor goes in the fourth. The
        // limit is sent only when there is no query. For example, searchQuery "kim" sends no limit
        // and query "kim".
        val response = userServiceFactory.create(accountId).getSpaceUsers(
            channelId,
            limit.takeIf { searchQuery.isEmpty() },
            searchQuery.takeIf { it.isNotEmpty() },
            cursor
        )
        userCache.insert(response.userList)
        // The caller gets the mapped users plus response.cursor, to pass back as cursor for the
        // next call.
        return Pair(response.userList.map(User.Companion::from), response.cursor)
    }
}
