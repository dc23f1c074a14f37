package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * A suspending function type that loads a conversation secret from the [SecretGarden].
 *
 * This class is responsible for loading a conversation secret from the [SecretGarden]. It is a
 * [suspend] function type and returns the conversation secret as a [ByteArray].
 *
 * @property impl The [ConvoContentRepositoryImpl] instance to use for conversation secret loading.
 * @property accountId The ID of the account to use for conversation secret loading.
 * @property convoId The ID of the conversation to load the conversation secret from.
 */
internal class FileConvoSecretLoader(
    private val impl: ConvoContentRepositoryImpl,
    private val accountId: AccountId,
    private val convoId: Long
) : suspend () -> ByteArray {

    /**
     * Loads a conversation secret from the [SecretGarden].
     *
     * @return The conversation secret as a [ByteArray].
     */
    override suspend fun invoke(): ByteArray {
        // Queries SecretGarden on every call and caches nothing, so repeated invocations repeat
        // the lookup.
        return impl.secretGarden.getConvoSecret(accountId, convoId)
    }
}
