/*
 * Collects the repository's current app property stream and keeps only emissions where the space
 * id or workboard flag changed. Each kept property becomes a tab type, and the main tabs are
 * rebuilt from it.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged

class CurrentAppPropertyObserver(
    private val viewModel: MainViewModel
) {
    suspend fun observe() {
        viewModel.spaceRepository.observeCurrentAppProperty()
            .distinctUntilChanged { old, new ->
                when {
                    // Returning true marks the two values as equal so the new one is skipped. A
                    // changed spaceId or enableWorkboard returns false, which lets it through.
                    old.spaceId != new.spaceId -> false
                    old.enableWorkboard != new.enableWorkboard -> false
                    else -> true
                }
            }
            .collect(
                MainTabTypeCollector(viewModel)
                    .let { SpacePropertyTabTypeCollector(it, viewModel) }
            )
    }
}
