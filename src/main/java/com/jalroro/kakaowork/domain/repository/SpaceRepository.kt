/*
 * Declares space-level calls for an account: grid and department-grid info, space setup and
 * lookup, and app properties that are fetched, synced or observed as Flows of SpaceProperty.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.InitSpaceQuery
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import kotlinx.coroutines.flow.Flow
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto

interface SpaceRepository {
    suspend fun getGridInfo(accountId: AccountId): GridResp
    suspend fun syncSpaceAppProperty(
        accountId: AccountId,
        organizationId: Long,
        isAdRequest: Boolean
    ): Boolean

    fun observeSpaceAppProperty(organizationId: Long): Flow<SpaceProperty>

    /**
     * Takes no arguments, so which space counts as current is decided inside the implementation.
     */
    fun observeCurrentAppProperty(): Flow<SpaceProperty>

    /**
     * Not suspending and taking no AccountId, so it returns at once on the calling thread.
     */
    fun isExternalSpace(organizationId: Long): Boolean

    suspend fun initSpace(accountId: AccountId, query: InitSpaceQuery): SpaceDto

    suspend fun getSpace(accountId: AccountId, spaceId: Long, isActiveSpace: Boolean): SpaceDto

    suspend fun collectApplicationProperty()

    suspend fun getSpaceProperty(accountId: AccountId, organizationId: Long): SpaceProperty

    suspend fun getSpaceAppProperties(
        accountId: AccountId,
        spaceIds: List<Long>
    ): List<SpaceProperty>

    /**
     * Returns Unit, so synced properties are seen only through the observe or get calls.
     */
    suspend fun syncSpaceAppProperties(accountId: AccountId, organizationIds: List<Long>)

    suspend fun getDeptGridInfo(accountId: AccountId): GridResp

    suspend fun getCurrentSpaceAppProperty(accountId: AccountId): SpaceProperty
}
