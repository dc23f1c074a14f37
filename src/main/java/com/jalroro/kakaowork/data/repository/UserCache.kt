/*
 * Batches user lookups per account and keeps the results in memory for five minutes. getUser and
 * getUsers add AccountUserId entries to requestUserIds, then wait up to five seconds for those ids
 * to appear in userCache. A coroutine started in init drains the requests every 10 ms. It loads
 * missing users from the local database, fetches the rest from the remote service grouped by
 * account, and hands them to insert, which writes the database, userCache and syncHistory. wipeOut
 * drops expired syncHistory entries and every cached user that has no entry.
 */
package com.jalroro.kakaowork.data.repository

import android.os.SystemClock
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.UserDao
import com.jalroro.kakaowork.data.source.local.database.entity.UserEntity
import com.jalroro.kakaowork.data.source.remote.model.UserDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.service.UserService
import java.util.LinkedList
import java.util.Queue
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UserCache internal constructor(
  private val userDao: UserDao,
  private val userServiceFactory: ServiceFactory<UserService>,
) {
  private val userCache = MutableStateFlow<Map<Long, User>>(emptyMap())
  private val requestUserIds = MutableStateFlow<Set<AccountUserId>>(emptySet())

  /**
   * Maps a user id to the uptime in milliseconds when insert last stored it; it is read and
   * written only under mutex.
   */
  private val syncHistory = mutableMapOf<Long, Long>()
  private val mutex = Mutex()

  init {
    MainScope().launch {
      val queue: Queue<AccountUserId> =
        LinkedList()

      requestUserIds
        .onEach {
          queue.addAll(it)
          // Removing the consumed ids lets the same id be requested again later; they wait in
          // queue until the next sample drains it.
          requestUserIds.update { set -> set - it }
        }
        .sample(10.milliseconds)
        .map {
          val now = SystemClock.uptimeMillis()

          wipeOut(now)

          // Drain everything queued since the last sample
          val next = if (queue.isEmpty()) emptyList() else generateSequence { queue.poll() }.toList()

          mutex.withLock { next.filter {
            // An id passes when it was never synced (the null case gives null != false, which is
            // true) or was synced more than 5 minutes ago. For example, synced at 1000 ms and now
            // 200000 ms gives 199000, which is not over 300000, so it is skipped.
            syncHistory[it.userId]?.let { time -> now - time > 5.minutes.inWholeMilliseconds } != false
          }.toSet() }
        }
        .filter { it.isNotEmpty() }
        .collect { set ->
          val missIds =
            set.map { it.userId }
              .filter { !userCache.value.keys.contains(it) }

          // Database users reach the cache before any network call, so waiting callers may resume
          // early. They get no syncHistory entry, so the next wipeOut removes them unless insert
          // stores them.
          val dbUsers = userDao.getUsers(ArrayList(missIds))

          val dbUsersMap = dbUsers.associate { it.id to User.from(it) }

          if (dbUsersMap.isNotEmpty()) {
            userCache.update { it + dbUsersMap }
          }

          set.groupBy { it.accountId }
            .map { (accountId, accountUserIds) ->
              val service = userServiceFactory.create(accountId)

              runCatching {
                // Several ids use the batch call in comma-joined chunks of at most 99, so 250 ids
                // make calls of 99, 99 and 52.
                if (accountUserIds.size != 1) {
                  accountUserIds.map { it.userId }
                    .chunked(99)
                    .flatMap { it ->
                      val users =
                        service.getUsersFromIds(it.joinToString(","))

                      users.users
                    }
                } else {
                  val users = listOf(
                    service.getUser(accountUserIds[0].userId).user,
                  )

                  users
                }
              }.getOrDefault(emptyList())
            }.flatten().also { insert(it) }
        }
    }
  }

  private suspend fun wipeOut(now: Long) {
    mutex.withLock {
      syncHistory.keys.toList().forEach { userId ->
        syncHistory[userId]?.let {
          if (now - it > 5.minutes.inWholeMilliseconds) {
            syncHistory.remove(userId)
          }
        }
      }

      // Keeps only users whose syncHistory entry is still live.
      userCache.update { sets -> sets.filter { syncHistory.keys.contains(it.key) } }
    }
  }

  suspend fun getUser(
    id: AccountId,
    userId: Long,
  ): User {
    requestUserIds.update { it + AccountUserId(id, userId) }

    return withTimeout(5.seconds) {
      // Resumes on the first cache state holding userId; otherwise withTimeout throws after 5
      // seconds.
      userCache.map { it[userId] }.filterNotNull().first()
    }
  }

  suspend fun getUsers(
    id: AccountId,
    userIds: Collection<Long>,
  ): List<User> {
    requestUserIds.update { it + userIds.map { userId -> AccountUserId(id, userId) } }

    return withTimeout(5.seconds) {
      userCache
        .filter { it.keys.containsAll(userIds) }
        .map { users -> userIds.mapNotNull { users[it] } }
        .first()
    }
  }

  suspend fun insert(dtos: List<UserDto>) = mutex.withLock {
    userDao.insert(ArrayList(dtos.map { UserEntity.from(it) }))

    val users = dtos.map { User.from(it) }

    userCache.update { it + users.associateBy { user -> user.id } }

    val now = SystemClock.uptimeMillis()

    // The timestamp starts each user's five-minute lifetime and stops the request loop from
    // refetching them before it ends.
    syncHistory.putAll(users.associate { it.id to now })
  }

  private data class AccountUserId(val accountId: AccountId, val userId: Long) {
    override fun toString() = "${accountId.value}:${userId}"

  }
}
