/*
 * Loads conversation rows into an in-memory Room NeroDatabase and runs them through
 * ConversationListTransform. It checks which rows are shown, their order under two sort types and
 * their app-badge flag. The repository is built from the real DAOs, SecretGarden, RTConnector,
 * UserCache and SendMessageCache. Every other dependency is a proxy that throws on use, so the
 * transform can succeed only from database reads. rows is read once from bindConversations and
 * given to every transform call.
 */
package com.jalroro.kakaowork.data.repository

import android.app.Application
import androidx.room.Room
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.security.SystemKeyProvider
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The conversation list: which stored conversations it shows and in what order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationRepositoryImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = AccountId(7L)
    /**
     * Each test instance gets a new, empty in-memory database, and close() closes it after the
     * test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, NeroDatabase::class.java).build()

    // The network and socket sides answer nothing; the list reads only the database.
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { error(it) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val repository = app.getSharedPreferences("device", 0).let { prefs ->
        val keyProvider = E3KeyProvider(app, SystemKeyProvider(app, prefs, prefs))
        ConversationRepositoryImpl(
            db.conversationDao(), db.convoExtraDao(), db.accountSettingDao(), SecretGarden(db.convoExtraDao(), keyProvider, fake(), fake()),
            fake(), fake(), fake(), fake(), db.messageReadInfoDao(), fake(), fake(), fake(),
            RTConnector(fake(), Lazy { fake<AccountRepository> { MutableSharedFlow<Any>() } }, fake()),
            db.sendMessageDao(), keyProvider, db.accountDao(), db.recentNoticeDao(), FeatureFlagProvider(fake()),
            UserCache(db.userDao(), fake()), SendMessageCache(), fake()
        )
    }

    @After
    fun close() = db.close()

    /**
     * Starts from ConversationEntity.empty for the account and sets only id, the numeric type code
     * and lastMessageId.
     */
    private fun conversation(id: Long, type: ConversationType, lastMessageId: Long) =
        ConversationEntity.empty(account).copy(id = id, type = type.type, lastMessageId = lastMessageId)

    @Test
    fun listDropsTempAndEmptyDmsAndSortsPinnedFirstThenByTheStoredOrder() = runBlocking {
        val dao = db.conversationDao()
        dao.upsert(conversation(1L, ConversationType.GROUP, 10L), null)
        // Conversations 2 and 3 are DMs with lastMessageId 0, the empty-DM case the list filters.
        dao.upsert(conversation(2L, ConversationType.DM, 0L), null)
        dao.upsert(conversation(3L, ConversationType.DM, 0L), null)
        // Conversation 4 has allowPush false; it is the muted one that the badge checks single
        // out.
        dao.upsert(conversation(4L, ConversationType.GROUP, 30L).copy(allowPush = false), null)
        // Conversation 5 has the smallest lastMessageId but a pinnedTime, so it must still come
        // first.
        dao.upsert(conversation(5L, ConversationType.GROUP, 5L).copy(pinnedTime = 100), null)
        // A negative id is the temporary case; it never appears in the expected lists, although
        // its lastMessageId is the highest.
        dao.upsert(conversation(-1L, ConversationType.GROUP, 50L), null)
        // An empty DM stays only while it holds a failed send.
        db.sendMessageDao().insert(SendMessageEntity("r", account, 3L, "text", RequestType.TEXT, "hi", null, null, 1L, null, null,
            emptyList(), State.FAILED))
        // A badge count of 2 on conversation 1 is what moves it ahead of 4 under UNREAD_MESSAGE.
        db.convoExtraDao().upsert(ConvoExtraEntity(account, 1L, badgeCount = 2))
        val rows = dao.bindConversations(account).first()
        val transform = ConversationListTransform(repository, account)

        // With the first argument true, muted conversations are left out of the badge. For LATEST
        // the expected order is pinned 5 first, then 4, 1 and the empty DM 3, which stays because
        // of its failed send; 2 and -1 are gone.
        val latest = transform(true, ConvoSortType.LATEST, rows)
        assertEquals(listOf(5L, 4L, 1L, 3L), latest.map { it.id })
        assertEquals(listOf(5L, 1L, 4L, 3L), transform(true, ConvoSortType.UNREAD_MESSAGE, rows).map { it.id })
        // Excluding muted conversations from the app badge leaves the muted one out; otherwise all count.
        assertFalse(latest.single { it.id == 4L }.isAppBadge)
        assertTrue(transform(false, ConvoSortType.LATEST, rows).all { it.isAppBadge })
    }
}
