package com.jalroro.kakaowork.internal

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.filter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Launcher shortcuts to conversations: the dynamic ones follow the conversation list, a pinned one
 * is made on request. Each opens the conversation through its kakaowork:// deep link.
 */
@Singleton
class ShortcutHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountRepository: AccountRepository,
) {
    fun isPinnedShortcutSupported(): Boolean = ShortcutManagerCompat.isRequestPinShortcutSupported(context)

    fun generateShortcut(conversation: Conversation): ShortcutInfo = shortcutOf(conversation).toShortcutInfo()

    /**
     * The first conversations of the list, as many as the launcher shows, replace the dynamic
     * shortcuts.
     */
    fun generateShortcut(conversations: List<Conversation>) {
        val max = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
        ShortcutManagerCompat.setDynamicShortcuts(context, conversations.take(max).map(::shortcutOf))
    }

    /**
     * Once no account is in the foreground (signed out), the dynamic shortcuts are removed, so
     * none leads to a conversation of a gone account.
     */
    suspend fun setupSyncDynamicShortcuts() {
        accountRepository.observeForegroundAccountId()
            .filter { it == null }
            .collect { ShortcutManagerCompat.removeAllDynamicShortcuts(context) }
    }

    private fun shortcutOf(conversation: Conversation): ShortcutInfoCompat {
        val uri = Uri.parse("kakaowork://conversation/${conversation.id}?space_id=${conversation.spaceId}")
        val label = conversation.displayName.ifEmpty { conversation.name.orEmpty() }
            .ifEmpty { context.getString(R.string.app_name) }
        return ShortcutInfoCompat.Builder(context, "conversation_${conversation.spaceId}_${conversation.id}")
            .setShortLabel(label)
            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
            .setIntent(Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName))
            .build()
    }
}
