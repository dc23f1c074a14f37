/*
 * Builds the bot screen's lazy list items in a fixed order: a header, an optional banner, a shared
 * static item and an optional section. Each item's content is its own callable object. Each one
 * takes only the captured context, deep links, coroutine scope, view model or states it needs.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.jalroro.kakaowork.data.source.remote.model.BotDto
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListState
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel
import kotlinx.coroutines.CoroutineScope

class BotListLazyColumnContent(
    private val spacing: Float,
    private val botList: List<BotDto>,
    private val context: Context,
    private val links: DeepLinks,
    private val coroutineScope: CoroutineScope,
    private val showBanner: State<Boolean>,
    private val isAdmin: Boolean,
    private val model: BotListViewModel,
    private val botListState: State<BotListState>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val item = BotListHeaderItem(
            spacing = spacing,
            context = context,
            links = links,
            botList = botList,
            coroutineScope = coroutineScope
        )
        scope.item(content = item)

        // The banner item is added only if showBanner holds true when this content is built.
        // Otherwise the static item directly follows the header.
        if (showBanner.value) {
            val item1 = BotListBannerItem(
                isAdmin = isAdmin,
                model = model,
                context = context,
            )
            scope.item(content = item1)
        }

        // This item captures nothing, so a single shared instance is reused every time the list is
        // built.
        scope.item(content = `ComposableSingletons$BotListScreenKt`.lambda_1)

        // The section is skipped when the state's bot list is empty. Note that this checks
        // botListState, not the botList field given to the header.
        if (botListState.value.botList.isNotEmpty()) {
            val item2 = BotListSectionItem(
                context = context,
                botListState = botListState,
            )
            scope.item(content = item2)
        }
    }
}
