/*
 * Carries out friend operations for an account by creating a FriendService through the factory and
 * forwarding add, block, unblock and delete calls. Listing returns a cursor-keyed PagingSource
 * that fetches a page of friends, loads external-conversation settings for spaces it has not yet
 * seen, and pairs each friend with its space. That settings cache lives inside the PagingSource
 * object, so a new source starts empty. SpaceRepository is reached through dagger Lazy and
 * resolved only when a paging source is built.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.AddFriendReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import com.jalroro.kakaowork.data.source.remote.service.FriendService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.FriendRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import dagger.Lazy

class FriendRepositoryImpl(
    private val preferenceProvider: PreferenceProvider,
    private val friendServiceFactory: ServiceFactory<FriendService>,
    private val lazySpaceRepository: Lazy<SpaceRepository>
) : FriendRepository {

    override suspend fun addFriend(id: AccountId, spaceId: Long, friendId: Long) {
        // A service is created from the factory on every call, scoped to the given account.
        friendServiceFactory.create(id).addFriend(
            AddFriendReq(
                spaceId = spaceId,
                userId = friendId
            )
        )
    }

    override suspend fun blockFriend(id: AccountId, friendId: Long) {
        friendServiceFactory.create(id).blockFriend(friendId)
    }

    override suspend fun deleteFriend(id: AccountId, friendId: Long) {
        friendServiceFactory.create(id).deleteFriend(friendId)
    }

    override fun getFriendsWithProperty(
        accountId: AccountId,
        type: String?
    ): PagingSource<String, SpaceFriend> {
        return object : PagingSource<String, SpaceFriend>() {
            /**
             * Resolved once per PagingSource, when getFriendsWithProperty builds it.
             */
            val spaceRepository = lazySpaceRepository.get()

            // Caches each space's external conversation setting; unknown spaces read as false
            private var cacheMap = mutableMapOf<Long, Boolean>().withDefault { false }

            /**
             * With a null refresh key, a reload after invalidation passes after = null and so asks
             * for the first page again.
             */
            override fun getRefreshKey(state: PagingState<String, SpaceFriend>): String? = null

            override suspend fun load(params: LoadParams<String>): LoadResult<String, SpaceFriend> {
                val after = params.key
                return runCatching {
                    val friendsResp =
                        friendServiceFactory.create(accountId).getFriends(null, after, type)
                    val friends = friendsResp.friends
                    // Collapses repeated spaces. For example, friends in spaces 7, 7 and 9 give
                    // [7, 9]. If 7 is already cached, notCache is [9] and only that space is
                    // requested.
                    val spaceIds = friends.map { it.user.spaceId }.toSet().toList()
                    val notCache = spaceIds - cacheMap.keys
                    // The property request is skipped when every space on this page is already
                    // cached.
                    if (notCache.isNotEmpty()) {
                        spaceRepository.getSpaceAppProperties(
                            accountId,
                            spaceIds = notCache
                        ).forEach {
                            cacheMap[it.spaceId] = it.enableExternalConversation
                        }
                    }
                    // getSpace is called once per friend, so friends who share a space cause
                    // repeated lookups.
                    val spaceFriends = friends.map {
                        SpaceFriend(
                            space = spaceRepository.getSpace(
                                accountId,
                                spaceId = it.user.spaceId,
                                isActiveSpace = false
                            ),
                            friend = it,
                            enableExternalConversation = cacheMap.getValue(it.user.spaceId)
                        )
                    }
                    // Paging only moves forward: prevKey is null and the response cursor becomes
                    // the next page's key.
                    LoadResult.Page(spaceFriends, null, friendsResp.cursor)
                }.getOrElse {
                    // Any failure is reported as an error result so paging can retry
                    LoadResult.Error(it)
                }
            }
        }
    }

    override suspend fun unBlockFriend(id: AccountId, friendId: Long) {
        friendServiceFactory.create(id).unBlockFriend(friendId)
    }
}
