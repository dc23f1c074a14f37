/*
 * Keeps per-space application properties in a local table, fetching them from the space service
 * when they are missing, and stores real-time pushes into that table. It also serves space
 * details, grid data and space initialization for an account. Reads go local first:
 * getSpaceProperty checks the DAO and only then calls getRemoteSpaceProperty, which stores what it
 * fetched and, on failure, falls back to the current space's properties. Observers read only the
 * DAO flow, so every sync path reaches them through stored rows. Two in-memory structures are
 * shared across calls: an LRU cache of space details and a table of last sync times per space.
 */
package com.jalroro.kakaowork.data.repository

import android.os.SystemClock
import android.util.LruCache
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao
import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.SpacePropertyEntity
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.InitSpace
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.InitSpaceQuery
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import com.jalroro.kakaowork.data.source.remote.service.SpaceService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.preference.addOrReplace
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SpaceRepositoryImpl internal constructor(
    private val preferenceProvider: PreferenceProvider,
    private val accountServiceFactory: ServiceFactory<AccountService>,
    private val spaceServiceFactory: ServiceFactory<SpaceService>,
    private val spacePropertyDao: SpacePropertyDao,
    private val accountDao: AccountDao,
    private val rtConnector: RTConnector,
) : SpaceRepository {
    /**
     * Holds up to 50 space details keyed by space id, filled by getSpace; the least recently used
     * entry is evicted beyond that.
     */
    private val spaceCache = LruCache<Long, SpaceDto>(50)
    /**
     * Maps a space id to the elapsed-realtime milliseconds of the last accepted
     * syncSpaceAppProperty call; entries are overwritten but never removed.
     */
    private val timeTableSyncApp = mutableMapOf<Long, Long>()

    /**
     * Suspends while the merged channel flow is collected, wrapped in retry with Long.MAX_VALUE as
     * its bound. Each pushed property is written to the row of the account's own space, keeping
     * the notDownloadableSpaceIds already stored for that space.
     */
    override suspend fun collectApplicationProperty() {
        retry(Long.MAX_VALUE) {
            rtConnector.observeMergedSpaceChannel {
                observeEnvironmentChanged()
            }.onEach { (accountId, property) ->
                val account = accountDao.getAccount(accountId) ?: return@onEach
                val spaceId = account.space.id
                spacePropertyDao.upsert(SpacePropertyEntity.from(spaceId, property.spaceAppPropertyDto, spacePropertyDao.getSpaceProperty(spaceId)?.notDownloadableSpaceIds))
            }.collect()
        }
    }

    /**
     * The space comes from the locally stored account, not from the account identified by
     * accountId.
     */
    override suspend fun getCurrentSpaceAppProperty(accountId: AccountId): SpaceProperty {
        return getSpaceProperty(accountId = accountId, spaceId = preferenceProvider.localAccount.entry.space.id)
    }

    override suspend fun getDeptGridInfo(accountId: AccountId): GridResp {
        return spaceServiceFactory.create(accountId = accountId).getDeptGrid()
    }

    override suspend fun getGridInfo(accountId: AccountId): GridResp {
        return spaceServiceFactory.create(accountId = accountId).getGrid()
    }

    /**
     * Block list is fetched only when spaceId is the account's own space; for any other space the
     * row is stored with an empty list. Any failure, including a missing account, network error or
     * absent map key, lands in getOrElse.
     */
    private suspend fun getRemoteSpaceProperty(accountId: AccountId, spaceId: Long): SpaceProperty {
        return runCatching {
            val account = accountDao.getAccount(accountId)
            val accountSpaceId = account?.space?.id
            val property = spaceServiceFactory.create(accountId).getAppProperties(spaceId.toString())
            val blockSpaceIds = if (accountSpaceId != null && accountSpaceId == spaceId) {
                spaceServiceFactory.create(accountId).getDownloadableGrid().notDownloadableSpaceIds
            } else {
                emptyList()
            }
            // requireNotNull throws when the response map has no entry for this id, which routes
            // to the fallback below.
            val spacePropertyEntity = SpacePropertyEntity.from(spaceId, requireNotNull(property.map[spaceId.toString()]), blockSpaceIds)
            spacePropertyDao.upsert(spacePropertyEntity)
            SpaceProperty.from(spacePropertyEntity)
        }.getOrElse {
            // Another space falls back to the current space's properties; the current space's own
            // failure is thrown, as falling back to itself would recurse.
            if (spaceId == preferenceProvider.localAccount.entry.space.id) throw it
            getCurrentSpaceAppProperty(accountId)
        }
    }

    /**
     * Without refresh a cached entry is returned as is; with refresh the service is always called.
     * Both paths overwrite the cache with the fetched result.
     */
    override suspend fun getSpace(accountId: AccountId, spaceId: Long, refresh: Boolean): SpaceDto {
        return if (!refresh) {
            spaceCache[spaceId] ?: spaceServiceFactory.create(accountId).getSpace(spaceId).spaceDto.also {
                spaceCache.put(spaceId, it)
            }
        } else {
            spaceServiceFactory.create(accountId).getSpace(spaceId).spaceDto.also {
                spaceCache.put(spaceId, it)
            }
        }
    }

    /**
     * One id equal to the current space uses the local-first path. Anything else becomes one
     * batched request, e.g. [3, 7] is sent as "3,7". Results follow the response map, so ids it
     * lacks are left out.
     */
    override suspend fun getSpaceAppProperties(
        accountId: AccountId,
        spaceIds: List<Long>,
    ): List<SpaceProperty> {
        if (spaceIds.isEmpty()) {
            return emptyList()
        }
        if (spaceIds.size == 1) {
            val currentSpaceId = preferenceProvider.localAccount.entry.space.id
            if (spaceIds.first() == currentSpaceId) {
                return listOf(getSpaceProperty(accountId, currentSpaceId))
            }
        }
        // Any failure yields an empty list, with no local fallback; each entity keeps its
        // previously stored block list.
        return runCatching {
            val remoteProperties = spaceServiceFactory.create(accountId).getAppProperties(spaceIds.joinToString(","))
            remoteProperties.map.map { (id, property) ->
                id.toLong() to SpacePropertyEntity.from(
                    spaceId = id.toLong(),
                    dto = property,
                    notDownloadableSpaceIds = spacePropertyDao.getSpaceProperty(id.toLong())?.notDownloadableSpaceIds
                )
            }.also { entityToKeys ->
                entityToKeys.forEach { (_, entity) ->
                    spacePropertyDao.upsert(entity)
                }
            }.map { (_, entity) ->
                SpaceProperty.from(entity)
            }
        }.getOrDefault(emptyList())
    }

    /**
     * A stored row is returned without contacting the service, so it may be stale until a sync or
     * push overwrites it.
     */
    override suspend fun getSpaceProperty(accountId: AccountId, spaceId: Long): SpaceProperty {
        return spacePropertyDao.getSpaceProperty(spaceId)?.let {
            SpaceProperty.from(it)
        } ?: getRemoteSpaceProperty(accountId, spaceId)
    }

    /**
     * Only the last identification in the result is stored locally. Its value is recorded as an
     * EMAIL verification token together with the returned token.
     */
    override suspend fun initSpace(accountId: AccountId, initSpaceQuery: InitSpaceQuery): SpaceDto {
        val initResult = accountServiceFactory.create(accountId = accountId).initSpace(initSpaceQuery.spaceId, InitSpace(initSpaceQuery.spaceName))
        val identification = initResult.identifications.last()
        accountDao.insertIdentification(IdentificationEntity(AccountId(initResult.user.id), identification.type, identification.value, identification.space.id))
        preferenceProvider.verificationTokenList.addOrReplace(VerificationToken(VerificationType.EMAIL, identification.value, initResult.verificationToken))
        return initResult.space
    }

    /**
     * True when spaceId is neither the local account's own space nor listed in its grid's visible
     * or invisible ids; a null invisible list counts as empty.
     */
    override fun isExternalSpace(spaceId: Long): Boolean {
        val account = preferenceProvider.localAccount.entry
        val myId = account.space.id
        val grid = account.grid
        val allSpaceIds = (grid.invisibleSpaceIds ?: emptyList()) + grid.spaceIds + myId
        return allSpaceIds.contains(spaceId).not()
    }

    /**
     * flatMapLatest drops the previous space's observation whenever the local account changes, so
     * emissions always belong to the current account's space.
     */
    override fun observeCurrentAppProperty(): Flow<SpaceProperty> {
        return preferenceProvider.localAccount.asFlow().flatMapLatest { account ->
            observeSpaceAppProperty(account.space.id)
        }.filterNotNull().distinctUntilChanged()
    }

    override fun observeSpaceAppProperty(spaceId: Long): Flow<SpaceProperty> {
        return spacePropertyDao.observeSpaceProperty(spaceId).filterNotNull().map { SpaceProperty.from(it) }
    }

    /**
     * Unlike getSpaceAppProperties, request errors propagate to the caller and the result is only
     * written to the DAO.
     */
    override suspend fun syncSpaceAppProperties(accountId: AccountId, spaceIds: List<Long>) {
        if (spaceIds.isEmpty()) {
            return
        }
        spaceServiceFactory.create(accountId = accountId).getAppProperties(spaceIds.joinToString(",")).map.forEach { (id, property) ->
            val entity = SpacePropertyEntity.from(
                spaceId = id.toLong(),
                dto = property,
                notDownloadableSpaceIds = spacePropertyDao.getSpaceProperty(id.toLong())?.notDownloadableSpaceIds
            )
            spacePropertyDao.upsert(entity)
        }
    }

    /**
     * Returns true only when properties were fetched and stored. Example: last accepted at 5000
     * ms, a call at 12000 ms sees 7000 ≤ 10000 and returns false, while one at 15001 ms proceeds.
     */
    override suspend fun syncSpaceAppProperty(accountId: AccountId, spaceId: Long, refresh: Boolean): Boolean {
        // Skip when the same space was synced within the last 10 seconds, unless a refresh is forced
        val lastTime = timeTableSyncApp[spaceId]
        val nowTime = SystemClock.elapsedRealtime()
        if (lastTime == null || nowTime - lastTime > 10 * 1000 || refresh) {
            // The time is recorded before the request, so a failed fetch still suppresses
            // non-refresh calls for the next 10 seconds.
            timeTableSyncApp[spaceId] = nowTime
        } else {
            return false
        }

        return runCatching {
            spaceId.toString().let { spaceIdStr ->
                spaceServiceFactory.create(accountId).getAppProperties(spaceIdStr) to spaceServiceFactory.create(accountId).getDownloadableGrid().notDownloadableSpaceIds
            }.let { (appPropertyResp, notDownloadableSpaceIds) ->
                appPropertyResp.map[spaceId.toString()].requireNotNull() to notDownloadableSpaceIds
            }
        }.map { (property, blockSpaceIds) ->
            spacePropertyDao.upsert(SpacePropertyEntity.from(spaceId, property, notDownloadableSpaceIds = blockSpaceIds))
            // Network errors or a response lacking this space id turn into false through
            // getOrDefault.
            true
        }.getOrDefault(false)
    }
}
