/*
 * Runs one of three unrelated bodies picked by variant, each casting both captured values and the
 * receiver to that branch's types: 0 fills a lazy list from a snapshot list, 1 returns an effect
 * result built from a video holder and listener, and any other value logs a filter removal then
 * forwards the pick.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.view.View

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.VideoViewHolder
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.`VideoViewHolder$VideoPlayerScreen$lambda$13$lambda$12$$inlined$onDispose$1`
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.`VideoViewHolder$VideoPlayerScreen$listener$1`
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.ui.search.viewholder.FilterViewHolder

// Shared lambda body; variant selects which captured pair is used.
public final class MediaPickerScreenKtExternalSyntheticLambda14(
    val variant: Int,
    val first: Any,
    val second: Any
) : Function1<Any, Any> {
    override fun invoke(receiver: Any): Any {
        // A capture that does not match its variant throws ClassCastException in the casts below.
        return when (variant) {
            0 -> {
                val list = first as SnapshotStateList<*>
                val function = second as Function1<*, *>
                val scope = receiver as LazyListScope
                val size = list.size
                val contentType = `MediaPickerScreenKt$SelectedSideTopBar$lambda$35$lambda$34$$inlined$items$default$3`(list,
                    `MediaPickerScreenKt$SelectedSideTopBar$lambda$35$lambda$34$$inlined$items$default$1`.INSTANCE)
                val content = `MediaPickerScreenKt$SelectedSideTopBar$lambda$35$lambda$34$$inlined$items$default$4`(list,
                    function)
                // No key is given, so items are identified by position; three selected entries
                // yield three items.
                scope.items(size, null, contentType, ComposableLambdaImpl(-632812321, content, true))
                Unit
            }
            1 -> {
                val holder = first as VideoViewHolder
                val listener = second as `VideoViewHolder$VideoPlayerScreen$listener$1`
                receiver as DisposableEffectScope
                // This object is returned as the result of the effect body.
                `VideoViewHolder$VideoPlayerScreen$lambda$13$lambda$12$$inlined$onDispose$1`(holder, listener)
            }
            else -> {
                val holder = first as FilterViewHolder
                val pick = second as FilterPick
                receiver as View
                // The label depends only on whether the pick type is USER; any other type gets the
                // second label.
                Analytics.event(holder.logPageView,
                    if (pick.type == FilterPick.Type.USER)
                        "\uac80\uc0c9\uc635\uc158 \uba64\ubc84 \uc0ad\uc81c \ud074\ub9ad"
                    else
                        "\uac80\uc0c9\uc635\uc158 \ucc44\ud305\ubc29 \uc0ad\uc81c \ud074\ub9ad", null)
                // Logging comes first, so the event is recorded even if this callback throws.
                holder.onRemoveFilterClick.invoke(pick)
                Unit
            }
        }
    }
}
