/*
 * Keeps locally stored favorite users and departments in step with the server, and answers
 * favorite lookups from the local database. Server reads fetch departments and user ids, then sync
 * stores the returned order type in the preference and hands both DAOs full row lists numbered by
 * list position. Add and remove call the server first and then patch the local table, appending at
 * one past the highest stored order. The two bind methods collect realtime channels, and each
 * event triggers a full refetch and sync for the account that sent it.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceEnum
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteDeptDao
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteDepartmentEntity
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity
import com.jalroro.kakaowork.data.source.remote.model.EditFavoriteReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteList
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import com.jalroro.kakaowork.data.source.remote.service.FavoriteService
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class FavoriteRepositoryImpl(
    preferenceProvider: PreferenceProvider,
    private val accountServiceFactory: ServiceFactory<AccountService>,
    private val favoriteServiceFactory: ServiceFactory<FavoriteService>,
    private val favoriteUserDao: FavoriteUserDao,
    private val favoriteDeptDao: FavoriteDeptDao,
    private val rtConnector: RTConnector
) : FavoriteRepository {

    /**
     * Used as the order whenever a caller passes null, and overwritten by every sync, so it tracks
     * the last order the server returned.
     */
    private val favoriteOrderType: NeroPreferenceEnum<FavoriteOrderType> =
        preferenceProvider.favoriteOrderType

    override suspend fun hasFavorites(): Boolean {
        // Only favorite users are counted, so an account whose favorites are all departments gets
        // false.
        return favoriteUserDao.allFavoritesCount() > 0
    }

    override suspend fun bindRecvFavoriteDepts() {
        retry(Long.MAX_VALUE) {
            // The department list in the event is ignored; the account is refetched with a null
            // order, so the stored preference decides the order.
            rtConnector.observeActiveUserChannel { account, service -> service.observeFavoriteDepartments().map { account to it } }
                .onEach { (account, list) -> sync(account, null) }
                .collect()
        }
    }

    override suspend fun bindRecvFavoriteUsers() {
        retry(Long.MAX_VALUE) {
            // Unlike the department channel, the event's own order type is passed on, so the
            // server-sent order replaces the stored one.
            rtConnector.observeActiveUserChannel { account, service -> service.observeFavoriteUsers().map { account to it } }
                .onEach { (account, list) -> sync(account, list.orderType) }
                .collect()
        }
    }

    override fun bindFavoriteUser(userId: Long): Flow<Boolean> {
        // Emits a fresh result each time the user table changes, by scanning every row for the id.
        return favoriteUserDao.bindUsers().map { entities ->
            entities.any { entity -> entity.id == userId }
        }
    }

    override suspend fun clear() {
        // Only the two tables are emptied; the stored order type preference is left as it was.
        favoriteUserDao.deleteAll()
        favoriteDeptDao.deleteAll()
    }

    override suspend fun isFavoriteUser(userId: Long): Boolean {
        // A null result from the DAO is treated as an empty list, giving false.
        return favoriteUserDao
            .getFavoriteUsers()
            .orEmpty()
            .any { it.id == userId }
    }

    override suspend fun isFavoriteDepartment(departmentId: Long): Boolean {
        return favoriteDeptDao
            .getFavoriteDepartment()
            .orEmpty()
            .any { it.id == departmentId }
    }

    /**
     * Read from the account's user settings on the server and returned without being written to
     * the preference.
     */
    override suspend fun getFavoriteType(accountId: AccountId): FavoriteOrderType =
        accountServiceFactory.create(accountId)
            .getUserSetting()
            .favoriteOrderType

    override suspend fun getFavoriteList(
        accountId: AccountId,
        orderBy: FavoriteOrderType?
    ): FavoriteList {
        return favoriteServiceFactory.create(accountId).let { service ->
            val targetOrderBy = (orderBy ?: favoriteOrderType.get())
            // Departments are fetched first, then user ids, one after the other; if either request
            // throws, nothing is synced.
            service.getFavoriteDepts(targetOrderBy.orderName).let { deptResp ->
                service.getFavoriteUserIds(targetOrderBy.orderName).let { userResp ->
                    FavoriteList(
                        orderType = userResp.favoriteOrderType,
                        userIds = userResp.userIds,
                        departments = deptResp.depts.map { Department.from(it) }
                    )
                }
            }
        }.also { sync(it) }
    }

    override suspend fun getFavoriteUserIds(
        accountId: AccountId,
        orderType: FavoriteOrderType?
    ): List<Long> {
        // Same null fallback as getFavoriteList, but the local tables and preference are not
        // updated here.
        val orderBy =
            if (orderType == null) favoriteOrderType.get().orderName else orderType.orderName
        return favoriteServiceFactory.create(accountId).getFavoriteUserIds(orderBy).userIds
    }

    override suspend fun sync(accountId: AccountId, orderType: FavoriteOrderType?) {
        // The returned list is discarded; the only effect is the local write done inside
        // getFavoriteList.
        getFavoriteList(accountId, orderType)
    }

    // isFavorite is the current state; the call toggles it
    override suspend fun updateFavoriteDept(
        accountId: AccountId,
        department: Department,
        isFavorite: Boolean
    ) {
        // True means the department is already a favorite, so it is removed; false adds it.
        if (isFavorite) {
            removeFavoriteDept(accountId, department.id)
        } else {
            addFavoriteDept(accountId, department)
        }
    }

    // isFavorite is the current state; the call toggles it
    override suspend fun updateFavoriteUser(
        accountId: AccountId,
        userId: Long,
        isFavorite: Boolean
    ) {
        if (isFavorite) {
            removeFavoriteUser(accountId, userId)
        } else {
            addFavoriteUser(accountId, userId)
        }
    }

    override suspend fun editFavoriteList(
        accountId: AccountId,
        orderBy: FavoriteOrderType,
        newUseIds: ArrayList<Long>?,
        newDeptIds: ArrayList<Long>?
    ): FavoriteList {
        // Ids are sent as one comma-joined string, for example [3, 7] becomes "3,7"; a null list
        // is sent as an empty string.
        val newUserIdParam = newUseIds?.joinToString(",") ?: ""
        val newDeptIdParam = newDeptIds?.joinToString(",") ?: ""
        return favoriteServiceFactory.create(accountId)
            .editFavoriteList(
                EditFavoriteReq(
                    personalIds = newUserIdParam,
                    departmentIds = newDeptIdParam,
                    favoriteOrderType = orderBy.orderName
                )
            ).let { response ->
                FavoriteList(
                    orderType = response.favoriteOrderType,
                    userIds = response.userIds,
                    departments = response.departmentsDto.map { Department.from(it) }
                )
            }.also { list ->
                sync(list)
            }
    }

    /**
     * Stores the order first, then numbers rows by position, so departments [A, B] get orders 0
     * and 1, and user ids follow the same scheme.
     */
    suspend fun sync(list: FavoriteList) {
        favoriteOrderType.set(list.orderType)
        list.departments.orEmpty().mapIndexed { index, department ->
            FavoriteDepartmentEntity.from(department, index)
        }.let {
            favoriteDeptDao.sync(ArrayList(it))
        }
        list.userIds.orEmpty().mapIndexed { index, id ->
            FavoriteUserEntity(id, index)
        }.let {
            favoriteUserDao.sync(ArrayList(it))
        }
        Timber.d("sync favorite list $list")
    }

    suspend fun addFavoriteUser(accountId: AccountId, userId: Long) {
        favoriteServiceFactory.create(accountId).addFavoriteUser(userId)
        // Server call comes first, so a throwing request leaves the table untouched; with highest
        // stored order 4 the new row gets 5, and an empty table gives 0.
        favoriteUserDao.lastOrderNumber()?.let {
            favoriteUserDao.insert(FavoriteUserEntity(userId, it + 1))
        } ?: favoriteUserDao.insert(FavoriteUserEntity(userId, 0))
    }

    suspend fun removeFavoriteUser(accountId: AccountId, userId: Long) {
        // The local row is deleted only after the server call returns.
        favoriteServiceFactory.create(accountId).removeFavoriteUser(userId)
        favoriteUserDao.delete(userId)
    }

    suspend fun addFavoriteDept(accountId: AccountId, department: Department) {
        favoriteServiceFactory.create(accountId).addFavoriteDept(department.id)
        // Same numbering as users: highest stored order plus one, or 0 when the table is empty.
        val order = favoriteDeptDao.lastOrderNumber()?.let { it + 1 } ?: 0
        val entity = FavoriteDepartmentEntity(
            id = department.id,
            order = order,
            spaceId = department.spaceId,
            name = department.name,
            userCount = department.userCount
        )
        favoriteDeptDao.insert(entity)
    }

    suspend fun removeFavoriteDept(accountId: AccountId, departmentId: Long) {
        favoriteServiceFactory.create(accountId).removeFavoriteDept(departmentId)
        favoriteDeptDao.delete(departmentId)
    }
}
