/*
 * Runs a best-effort sync of app properties for the given spaces under the view model's foreground
 * account, catching and dropping any failure.
 */
package com.jalroro.kakaowork.ui.search.result

import kotlinx.coroutines.CoroutineScope

internal class SyncSpaceAppPropertiesBlock(private val model: SearchResultViewModel, private val spaceIds: List<Long>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            model.spaceRepository.syncSpaceAppProperties(model.foregroundAccountId, spaceIds)
        }
    }
}
