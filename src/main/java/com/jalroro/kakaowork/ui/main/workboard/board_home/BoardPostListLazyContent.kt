/*
 * Builds the lazy list content of a board's post screen from paging items, the board dto, the
 * actions and a Boolean state. Invoke always adds a header item first and a BoardPostListFooter
 * item second, so the footer sits before the posts. If the state is true, it then adds a single
 * empty-state item and stops. Otherwise it adds one slot per paging item and then a trailing
 * shared item. Each slot's content is a composableLambdaInstance that skips its body when the
 * composer allows it. Otherwise the lambda calls the matching BoardPostList composable with the
 * captured dto and actions.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

class BoardPostListLazyContent(
    private val items: LazyPagingItems<*>,
    private val dto: BoardDetailDto,
    private val actions: BoardHomeActions,
    private val state: State<*>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // Each lambda built here gets its own distinct integer key, and tracked is set to true for
        // each one.
        val headerKey = -297617916
        val headerContent = composableLambdaInstance(headerKey, true) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            BoardPostListHeader(
                dto,
                itemScope,
                composer,
                changed
            )
        }
        // Passing null for both key and content type means the header is keyed by its position, as
        // is every item added here.
        lazyListScope.item(null, null, headerContent)
        val footerKey = -673278867
        val footerContent = composableLambdaInstance(footerKey, true) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            BoardPostListFooter(
                dto,
                actions,
                itemScope,
                composer,
                changed
            )
        }
        lazyListScope.item(null, null, footerContent)
        // The state must hold a Boolean. When it is true, the list shows only the header, the
        // footer and the empty item.
        if ((state.value as Boolean)) {
            val emptyKey = 225518537
            val emptyContent = composableLambdaInstance(emptyKey, true) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
                BoardPostListEmpty(
                    dto,
                    actions,
                    itemScope,
                    composer,
                    changed
                )
            }
            lazyListScope.item(null, null, emptyContent)
            // Because of this return, the empty case adds neither post slots nor the trailing
            // item.
            return
        }
        // itemCount is read once while the list is built. For example, 20 items give slots with
        // indices 0 to 19.
        val itemCount = items.itemCount
        val postKey = -999742473
        val postContent = composableLambdaInstance(postKey, true) { itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int ->
            var dirty = changed
            // If the bits under mask 14 are all zero, the lambda asks the composer whether
            // itemScope changed and records 4 if it did, or 2 if it did not.
            if ((dirty and 14) == 0) {
                dirty = dirty or if (composer.changed(itemScope)) 4 else 2
            }
            // A slot is skipped only when dirty masked with 91 equals 18 and the composer is
            // skipping. For example, changed 0 with an unchanged itemScope gives dirty 2, and 2
            // and 91 is 2, not 18, so the item is composed.
            if ((dirty and 91) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            // BoardPostListItem receives the whole paging items and the slot index rather than a
            // single element, and only the dirty bits under mask 14 are passed on.
            BoardPostListItem(items, index, dto, actions, composer, dirty and 14)
        }
        // Adds itemCount slots without keys, and the single postContent lambda renders every one
        // of them.
        lazyListScope.items(itemCount, itemContent = postContent)
        // Added after all post slots, using the shared lambda_1 from
        // ComposableSingletonsBoardHomeActivityKt.
        lazyListScope.item(
            null,
            null,
            ComposableSingletonsBoardHomeActivityKt.lambda_1
        )
    }
}
