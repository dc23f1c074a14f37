/*
 * Backs the notice feature with a local table holding the latest notice for each account and
 * conversation, plus remote calls to list, create and delete notices. Real-time events reach the
 * table through ConvoRecentNoticeCollector. bindRecentNotice reads the table back through
 * RecentNoticeFlow, so observers follow the database rather than the channel. Fold changes and
 * new-badge removal write only to the table. createNotice writes to both the server and the table,
 * while deleteNotice only calls the server. toRecentNoticeEntity is the shared mapping from a
 * message DTO to a row.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.converter.MarkdownAltTextBuilder
import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.data.di.RTConvoServiceProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.RecentNoticeDao
import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.remote.model.MessageDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.service.MessageService
import com.jalroro.kakaowork.domain.repository.NoticeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class NoticeRepositoryImpl(
    internal val dao: RecentNoticeDao,
    private val messageServiceFactory: ServiceFactory<MessageService>,
    private val channelConnector: RTConvoServiceProvider
) : NoticeRepository {
    companion object {
        /**
         * Maps a notice message to a row. The text goes through MarkdownAltTextBuilder with the
         * message type, and a null text becomes an empty string. sourceMsgId must be set, or
         * checkNotNull throws IllegalStateException. New rows start unfolded. isNew is true only
         * when another user sent the notice; for example, userId 7 seen by an account with value 9
         * gives true.
         */
        @JvmStatic
        internal fun toRecentNoticeEntity(
            messageDto: MessageDto,
            accountId: AccountId
        ) = RecentNoticeEntity(
            accountId = accountId,
            conversationId = messageDto.convoId,
            noticeId = messageDto.id,
            text = MarkdownAltTextBuilder.build(
                messageDto.text ?: "",
                messageDto.type
            ),
            sourceMessageId = checkNotNull(messageDto.sourceMsgId),
            createTime = messageDto.sendTime,
            noticeFold = NoticeFoldState.UNFOLD.type,
            isNew = messageDto.userId != accountId.value
        )
    }

    /**
     * Suspends while the conversation channel's recent-notice stream runs, storing each event as
     * it arrives. The no-op downstream collector discards the insert results.
     */
    override suspend fun collectRecentNotice(accountId: AccountId, conversationId: Long) {
        channelConnector.bindConversationChannel(conversationId) {
            it.observeRecentNotice()
        }.collect(ConvoRecentNoticeCollector(FlowCollector<Any?> {}, this, accountId, conversationId))
    }

    /**
     * Emits the stored notice each time the row changes, and null values from the DAO are skipped.
     */
    override fun bindRecentNotice(accountId: AccountId, conversationId: Long): Flow<RecentNotice> =
        RecentNoticeFlow(
            source = dao.observeRecentNotice(accountId, conversationId).filterNotNull(),
            repository = this
        )

    /**
     * Rewrites the whole row with only the fold state changed. Every other field is taken from the
     * notice passed in, so that notice must hold the current values.
     */
    override suspend fun updateRecentNotice(notice: RecentNotice, foldState: NoticeFoldState) {
        val copy = notice.copy(
            noticeFold = foldState.type
        )
        dao.insert(
            entity = RecentNoticeEntity(
                accountId = copy.accountId,
                conversationId = copy.conversationId,
                noticeId = copy.noticeId,
                text = copy.text,
                sourceMessageId = copy.sourceMessageId,
                createTime = copy.createTime,
                noticeFold = copy.noticeFold,
                isNew = copy.isNew
            )
        )
    }

    override suspend fun removeNewBadge(accountId: AccountId, conversationId: Long) =
        dao.removeNewBadge(accountId, conversationId)

    /**
     * Pages the server's notice list with String cursors, moving forward only. getRefreshKey
     * returns null, so a refresh always restarts from the first page.
     */
    override fun getNoticeList(accountId: AccountId, conversationId: Long): PagingSource<String, Message> =
        object : PagingSource<String, Message>() {
            override fun getRefreshKey(state: PagingState<String, Message>): String? = null

            override suspend fun load(params: LoadParams<String>): LoadResult<String, Message> = try {
                val cursor = params.key
                val messageService = messageServiceFactory.create(accountId)
                // The first page is requested with a page size, later pages with the server's cursor
                val response = if (cursor == null) {
                    messageService.getNoticeList(conversationId, null, 10)
                } else {
                    messageService.getNoticeList(conversationId, cursor, null)
                }

                LoadResult.Page(
                    data = response.items.map {
                        it.toMessage(accountId)
                    },
                    nextKey = response.cursor,
                    prevKey = null
                )
            } catch (e: Throwable) {
                // A failed load is returned as LoadResult.Error, so paging reports it instead of crashing
                LoadResult.Error(e)
            }
        }

    override suspend fun deleteNotice(accountId: AccountId, message: Message) =
        messageServiceFactory.create(accountId)
            .deleteNotice(convoId = message.convoId, noticeId = message.id)

    /**
     * Creates the notice on the server and immediately writes it as the conversation's
     * recent-notice row, which bindRecentNotice observers then see. It returns the notice
     * converted to a Message.
     */
    override suspend fun createNotice(accountId: AccountId, conversationId: Long, sourceMsgId: Long): Message =
        messageServiceFactory.create(accountId).createNotice(convoId = conversationId, messageId = sourceMsgId).let {
            dao.insert(
                entity = toRecentNoticeEntity(
                    messageDto = it.message,
                    accountId = accountId
                )
            )
            it.message.toMessage(accountId)
        }
}
