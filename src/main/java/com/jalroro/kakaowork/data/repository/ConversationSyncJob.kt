package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import timber.log.Timber

/**
 * A job which synchronizes conversation of given [accountId].
 * */
internal class ConversationSyncJob(
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId,
) {
    /**
     *  Sync conversation of given [accountId].
     *
     *  If a sync patch (ConvoSyncResp) exists, update updated conversations only.
     *  Otherwise, all conversations are fetched page by page and replace the local ones.
     * */
    suspend operator fun invoke() {
        var patch = repository.hasSyncPatch(accountId)

        // full sync
        // will be executed when no sync patch exists.
        if (patch == null) {
            Timber.d("sync[$accountId] fullSync")
            val syncIds = mutableListOf<Long>()
            var cursor: String? = null
            do {
                val resp = repository.conversationService(accountId).getConversations(cursor)

                // store last sync timestamp to shared preference
                if (cursor == null) {
                    // Only the first page's lastSyncTime is kept, with 0 when absent, so later
                    // pages never move it.
                    repository.preferenceProvider.accountLastSyncTime[accountId] =
                        resp.lastSyncTime ?: 0
                }

                // replace stored conversations with the response in database
                repository.conversationDao.replace(resp, accountId)
                // Ids gather across every page, so deleteNotIn sees the whole set and keeps a
                // conversation found on any page.
                syncIds += resp.convoList.map { it.id }

                cursor = resp.cursor
            } while (cursor != null)

            // remove conversations which were not synced from database
            repository.conversationDao.deleteNotIn(
                accountId,
                syncIds,
                repository.preferenceProvider.accountLastSyncTime[accountId]
            )

            // Checked again so that a patch available after the full sync is applied in this same
            // run.
            patch = repository.hasSyncPatch(accountId)
        }

        // update sync patch
        patch?.let { resp ->
            Timber.d("sync[$accountId] incrementalSync : ${resp.updatedConversations.joinToString { it.id.toString() }}")

            repository.conversationDao.applyPatch(resp, accountId)
            // Stored only after the patch is applied.
            repository.preferenceProvider.accountLastSyncTime[accountId] = resp.lastSyncTime
        }
    }
}
