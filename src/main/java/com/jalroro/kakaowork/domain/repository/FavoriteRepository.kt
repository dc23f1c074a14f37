/*
 * Declares favourite users and departments. sync and getFavoriteList take an optional
 * FavoriteOrderType. editFavoriteList writes a new order and returns the resulting FavoriteList.
 * hasFavorites, isFavoriteUser, isFavoriteDepartment and bindFavoriteUser take no AccountId.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteList
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.data.source.remote.model.space.Department

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow

interface FavoriteRepository {

    suspend fun sync(accountId: AccountId, orderType: FavoriteOrderType?)

    suspend fun clear()

    suspend fun bindRecvFavoriteUsers()

    suspend fun bindRecvFavoriteDepts()

    suspend fun updateFavoriteDept(accountId: AccountId, department: Department, isFavorite: Boolean)

    suspend fun updateFavoriteUser(accountId: AccountId, userId: Long, isFavorite: Boolean)

    suspend fun getFavoriteList(accountId: AccountId, orderType: FavoriteOrderType?): FavoriteList

    /**
     * deptIds and userIds are nullable, so either list may be left out.
     */
    suspend fun editFavoriteList(accountId: AccountId, orderType: FavoriteOrderType, deptIds: ArrayList<Long>?, userIds: ArrayList<Long>?): FavoriteList

    suspend fun getFavoriteUserIds(accountId: AccountId, orderType: FavoriteOrderType?): List<Long>

    /**
     * Returns without suspending; the favourite state arrives only by collecting the Flow.
     */
    fun bindFavoriteUser(userId: Long): Flow<Boolean>

    suspend fun hasFavorites(): Boolean

    suspend fun isFavoriteUser(userId: Long): Boolean

    suspend fun isFavoriteDepartment(deptId: Long): Boolean

    suspend fun getFavoriteType(accountId: AccountId): FavoriteOrderType
}
