/*
 * Shows the marketing banner and handles its two events. Dismissing records when the banner was
 * closed for the foreground account. Clicking opens a RedirectActivity with a fixed web address.
 * Both paths log an analytics event first, and any other event type is ignored.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel
import com.jalroro.kakaowork.ui.web.RedirectActivity

private class MarketingBannerItemContent(
    private val isDarkTheme: Boolean,
    private val viewModel: BotListViewModel,
    private val context: Context,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Remembered on viewModel and context, so MarketingBanner receives the same handler across
        // recompositions until either of them changes.
        val onEvent: (BotItemEvent) -> Unit = remember(viewModel, context) {
            { e: BotItemEvent ->
                when (e) {
                    BotItemEvent.DismissBanner -> {
                        Analytics.event("Apps", "배너_닫기 버튼_클릭", null)

                        // When there is no foreground account id, nothing is stored. Otherwise,
                        // the current time in milliseconds is written to dismissBannerAt under
                        // that id.
                        viewModel.accountRepository.getForegroundAccountId()
                            ?.let { accountId ->
                                viewModel.preferenceProvider.dismissBannerAt[accountId] =
                                    System.currentTimeMillis()
                            }
                    }

                    BotItemEvent.OnBannerClick -> {
                        Analytics.event("Apps", "배너 클릭", null)

                        startActivity(
                            context,
                            RedirectActivity.getIntent(
                                context = context,
                                url = "https://vendor.example/service/workspace"
                            )
                        )
                    }

                    else -> Unit
                }
            }
        }
        MarketingBanner(
            event = onEvent,
            isDarkTheme = isDarkTheme
        )
    }
}
