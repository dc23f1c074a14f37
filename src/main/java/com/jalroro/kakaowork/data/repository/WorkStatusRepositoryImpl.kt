/*
 * Keeps a local database cache of users' work statuses and follows the set of users that screens
 * are currently watching. Each collector of observeWorkStatus adds one to a per-user count in a
 * shared StateFlow when it starts and takes one away when it ends. A collector started in init
 * waits for that map to settle, compares its key set with the previous one, then fetches, stores
 * and subscribes new ids and unsubscribes dropped ones. Two further collectors clear the map when
 * the app goes to the background and write realtime status changes into the DAO, which observers
 * read from.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.BackgroundDetector
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.WorkStatusDao
import com.jalroro.kakaowork.data.source.local.database.entity.WorkStatusEntity
import com.jalroro.kakaowork.data.source.remote.model.WorkStatusSubscribeReq
import com.jalroro.kakaowork.data.source.remote.model.WorkStatusUnSubscribeReq
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusRequest
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusResponse
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.UserService
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.update
import timber.log.Timber

class WorkStatusRepositoryImpl internal constructor(
    private val workStatusDao: WorkStatusDao,
    private val userServiceFactory: ServiceFactory<UserService>,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    preferenceProvider: PreferenceProvider,
) : WorkStatusRepository {

    private val localAccount: NeroPreference<Account> = preferenceProvider.localAccount

    /**
     * Only the key set drives subscription, not the counts. A key whose count falls to zero stays
     * in the map, and so stays subscribed, until pruning removes it.
     */
    private val workStatusUserIds =
        MutableStateFlow<Map<Long, Int>>(emptyMap()) // <UserId, SubscribeCount>

    init {
        // 관찰 중인 타겟이 변경되면 구독 api 를 서버에 전송합니다.
        // 값이 3초간 안정된 뒤 이전 목록과 비교하여 구독/구독해제 합니다.
        MainScope().launch {
            // Holds ids from the last batch whose fetch or subscribe failed. They are retried on
            // the next emitted diff only if they are still in the new key set.
            var failedUserIds = emptySet<Long>()
            // runningFold pairs the previous key set with the current one, starting from two empty
            // sets. For example, keys {1,2} followed by {2,3} yield ({1,2},{2,3}), so 3 is
            // subscribed and 1 is unsubscribed. When only counts change, the pair is (S,S) each
            // time, and distinctUntilChanged drops the repeats.
            workStatusUserIds
                .debounce(3_000)
                .runningFold(emptySet<Long>() to emptySet<Long>()) { (_, current), ids -> current to ids.keys }
                .distinctUntilChanged()
                .onEach { (old, new) ->

                    val subscribeUserIds = (new - old) + (failedUserIds intersect new)
                    // Cleared before the attempt, so a retry that succeeds leaves nothing pending.
                    failedUserIds = emptySet()
                    if (subscribeUserIds.isNotEmpty()) {
                        // If the fetch throws, the subscribe request for this batch is not sent.
                        // The failure is logged and the batch is retried on the next change, so the collector keeps running.
                        runCatching {
                            // The current statuses are stored before subscribing, so the database
                            // holds values before realtime changes arrive. The ids are sent as a
                            // single joinToString string, which uses the default ", " separator.
                            userServiceFactory.create(localAccount.get().accountId).getWorkStatus(
                                subscribeUserIds.joinToString()
                            ).also { workStatusDao.insert(ArrayList(it.map { WorkStatusEntity.from(it) })) }

                            rtUserServiceFactory.create(localAccount.get().accountId)
                                .subscribeUsers(
                                    WorkStatusSubscribeReq(subscribeUserIds.toList(), true)
                                )
                        }.onFailure {
                            Timber.w(it)
                            // The whole batch is marked failed, including ids whose statuses were
                            // fetched and stored when only the subscribe call threw.
                            failedUserIds = subscribeUserIds
                        }
                    }

                    // Unsubscribe failures are only logged and are never retried.
                    val unsubscribeUserIds = old - new
                    if (unsubscribeUserIds.isNotEmpty()) {
                        runCatching {
                            rtUserServiceFactory.create(localAccount.get().accountId)
                                .unsubscribeUsers(WorkStatusUnSubscribeReq(unsubscribeUserIds.toList()))
                        }.onFailure { Timber.w(it) }
                    }
                }
                .collect()
        }

        // clear the observed user ids when the app goes to the background
        MainScope().launch {
            BackgroundDetector.onForeground
                .collectLatest { onForeground ->
                    if (!onForeground) {
                        // Emptying the map makes the next settled diff unsubscribe every id that
                        // was subscribed before.
                        workStatusUserIds.update { emptyMap() }
                    }
                }
        }

        // 실시간으로 변경된 사용자 상태정보를 관찰하여 db 에 반영합니다.
        MainScope().launch {
            // The account id is read once, when this repository is built, and the realtime stream
            // for that account is collected for as long as MainScope runs.
            rtUserServiceFactory.create(localAccount.get().accountId)
                .observeUserStatusChanged()
                .onEach { subscribeWorkStatus ->
                    workStatusDao.insert(
                        ArrayList(subscribeWorkStatus.changed.map { userStatusItem -> WorkStatusEntity.from(userStatusItem) })
                    )
                }.collect()
        }
    }


    /**
     * Reads only the local cache and returns null when there is no row for the user. It makes no
     * network call.
     */
    override suspend fun getWorkStatus(userId: Long): WorkStatusDto? =
        workStatusDao.getWorkStatus(userId)?.let {
            WorkStatusDto(
                userId = it.userId,
                checkIn = it.checkIn,
                location = it.location,
                status = it.status,
                checkInExpireTime = it.checkInExpireTime,
                statusExpireTime = it.statusExpireTime
            )
        }

    /**
     * When clearMe is true, the flow emits a single null and leaves the watched-user counts
     * unchanged.
     */
    override fun observeWorkStatus(userId: Long, clearMe: Boolean): Flow<WorkStatusDto?> =
        if (clearMe) flow { emit(null) }
        else workStatusDao.bindWorkStatus(userId)
            .distinctUntilChanged()
            .onStart {
                // Runs before the first database emission. For example, a count going from 0 to 1
                // adds the key, and the settled diff then subscribes that user.
                workStatusUserIds.update {
                    it.toMutableMap()
                        .apply {
                            val count = (getOrDefault(userId, 0) + 1)
                            put(userId, count)
                        }.run {
                            // Zero-count entries are pruned only once the map holds more than 99
                            // entries. Below that size they are kept.
                            if (size > 99) {
                                // 구독 수가 0 인 항목을 제거합니다.
                                filterValues { it > 0 }
                            } else this
                        }
                }
            }
            .map {
                it?.run {
                    WorkStatusDto(
                        userId = this.userId,
                        checkIn = checkIn,
                        location = location,
                        status = status,
                        checkInExpireTime = checkInExpireTime,
                        statusExpireTime = statusExpireTime
                    )
                }
            }
            .onCompletion {
                // Runs on normal completion and on cancellation. It lowers the count but keeps the
                // key at zero. Ids already gone from the map, for example after a background
                // clear, stay absent.
                workStatusUserIds.update {
                    it.toMutableMap()
                        .apply {
                            get(userId)?.let {
                                val count = it - 1
                                put(userId, count)
                            }
                        }
                }
            }
            .flowOn(Dispatchers.IO)

    /**
     * The result is returned as is and is not written to the local cache.
     */
    override suspend fun setMyWorkStatus(request: WorkStatusRequest): WorkStatusResponse =
        userServiceFactory.create(localAccount.get().accountId)
            .setMyWorkStatus(request)

    override suspend fun syncWorkStatus(userIds: List<Long>) {
        // Sends requests in chunks of 99 ids. For example, 250 ids become three requests of 99, 99
        // and 52. Each chunk is inserted on its own, so an exception in a later chunk leaves the
        // earlier chunks stored.
        userIds.chunked(99).forEach {
            workStatusDao.insert(
                userServiceFactory.create(localAccount.get().accountId)
                    .getWorkStatus(it.joinToString())
                    .mapTo(ArrayList(), WorkStatusEntity::from)
            )
        }
    }

}
