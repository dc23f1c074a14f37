/*
 * Writes one ConversationEntity back to its row through the dao's update adapter, within a
 * transaction that is committed only if the adapter returns normally.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity

import java.util.concurrent.Callable

class UpdateConversationCallable(
    val dao: ConversationDao_Impl,
    val entity: ConversationEntity
) : Callable<Unit> {
    override fun call() {
        dao.__db.beginTransaction()
        try {
            // handle binds the entity through the adapter's bind method and runs its UPDATE, keyed
            // by account and conversation id.
            dao.__updateAdapterOfConversationEntity.handle(entity)
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }
}
