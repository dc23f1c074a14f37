/*
 * Runs one of two bodies picked by variant. Variant 0 is an effect body that ties a
 * PartialMediaAccessObserver, built from a context and a mutable state, to a lifecycle owner and
 * returns an object holding the owner and observer. Any other value fills a lazy list with one
 * section per map entry: a header, that entry's items, and a separator between sections.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner

import com.jalroro.kakaowork.data.source.remote.model.workboard.Category
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.`ComposableSingletons$FixedBoardActivityKt`
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardActivityKtExternalSyntheticLambda8
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.`FixedBoardActivityKt$CategorizedBoardScreen$1$1$1$1`
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.`FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$1`
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.`FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$2`
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.`FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$3`
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.`FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$4`

// Shared lambda body; variant selects which captured triple is used.
public final class MediaPickerScreenKtExternalSyntheticLambda2(
    val variant: Int,
    val first: Any,
    val second: Any,
    val third: Any
) : Function1<Any, Any> {
    override fun invoke(receiver: Any): Any {
        return when (variant) {
            0 -> {
                val owner = first as LifecycleOwner
                val context = second as Context
                val state = third as MutableState<*>
                receiver as DisposableEffectScope
                // The observer is registered before the result is built, so it is already attached
                // when the returned object captures owner and observer.
                val observer = PartialMediaAccessObserver(context, state)
                owner.lifecycle.addObserver(observer)
                // Returned as the effect's result, it carries both the owner and the observer that
                // was registered on it.
                `MediaPickerScreenKt$MediaPickerScreen$lambda$12$lambda$11$$inlined$onDispose$1`(owner, observer)
            }
            else -> {
                val boards = first as Map<*, *>
                val list = second as SnapshotStateList<*>
                val function = third as Function2<*, *, *>
                val scope = receiver as LazyListScope
                // Sections follow the map's iteration order; with three entries this emits header,
                // items, separator, header, items, separator, header, items, so two separators,
                // and an empty map emits nothing.
                boards.entries.forEachIndexed { index, entry ->
                    val key = entry.key as Category
                    val value = entry.value as List<*>
                    val header = `FixedBoardActivityKt$CategorizedBoardScreen$1$1$1$1`(key)
                    // The header is built from the category key alone and is placed before that
                    // category's items.
                    scope.item(content = ComposableLambdaImpl(-1920631071, header, true))
                    // A new key selector is made for each category and combined with that
                    // category's list, so items are keyed by that selector rather than by
                    // position.
                    val keySelector = FixedBoardActivityKtExternalSyntheticLambda8()
                    val size = value.size
                    val itemKey = `FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$2`(value,
                        keySelector)
                    val itemContentType = `FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$3`(value,
                        `FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$1`.INSTANCE)
                    val itemContent = `FixedBoardActivityKt$CategorizedBoardScreen$lambda$22$lambda$21$lambda$20$$inlined$items$default$4`(value,
                        list, function)
                    // The same selection list and two-argument function reach every item body, so
                    // all sections share one selection state.
                    scope.items(size, itemKey, itemContentType, ComposableLambdaImpl(-632812321, itemContent, true))
                    // Separator between categories, not after the last one.
                    if (index != boards.size - 1) {
                        scope.item(content = `ComposableSingletons$FixedBoardActivityKt`.lambda_2)
                    }
                }
                Unit
            }
        }
    }
}
