/*
 * Builds one page of the picker pager. The page index picks a tab type from ResultType.tabType,
 * and a column node holds a weighted PickerColumn for that tab. The column adds a share button
 * below the list only on the external member tab while nothing is picked. The groups and the
 * layout node opened at the top stay open until AlertDialogGroupEnds.endGroups at the end, so
 * every start added here needs a matching end there.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.animation.`CrossfadeKt$Crossfade$5$1$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.`PlatformTypefacesApi$$ExternalSyntheticOutline0`
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.drm.WidevineUtil
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.AlertDialogGroupEnds
import com.jalroro.kakaowork.composable.DefaultButton_O8_xDFU
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

@OptIn(ExperimentalPagerApi::class)
class PickerScreenHorizontalPageContent(
    val foregroundSpaceId: Long,
    val state : PickerViewModel.PickerState,
    val event: CreateConvoPickerEvent,
    val showEmptyView: Boolean
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: PagerScope, p2: Int, p3: Composer, p4: Int) {
        // Skip only when the page is unchanged and the composer allows skipping
        val dirty = if ((p4 and 0x30) == 0) p4 or (if (p3.changed(p2)) 32 else 16) else p4
        // Worked flags: if p4 is 0 and the page is unchanged, dirty is 16, which masks to 16, so
        // the page composes. The page is skipped only when the mask gives 144 and the composer is
        // skipping.
        if ((dirty and 0x91) != 144 || p3.skipping.not()) {
            // Column holding the page's list and, on the external member tab, the share button
            p3.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p3)
            p3.startReplaceableGroup(-1323940314)
            // The key hash, composition locals, node constructor and modifier materializer are
            // read before the node starts, because the node setup below uses them.
            val compoundKeyHash = p3.compoundKeyHash
            val localMap = p3.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(Modifier)
            if (p3.applier !is Applier<*>) {
                invalidApplier()
            }
            // A new layout node is created only while inserting. On recomposition the existing
            // node is reused and updated below.
            p3.startReusableNode()
            if (p3.inserting) {
                p3.createNode(constructor)
            } else {
                p3.useNode()
            }
            // The measure policy and composition locals are passed to the node through the updater
            // on each pass.
            Updater<ComposeUiNode>(p3).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p3).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on the first insert or when it differs from the
            // remembered one.
            if (p3.inserting || p3.rememberedValue() != compoundKeyHash) {
                `CrossfadeKt$Crossfade$5$1$$ExternalSyntheticOutline0`.m(compoundKeyHash, p3, compoundKeyHash, setCompositeKeyHash)
            }
            `PlatformTypefacesApi$$ExternalSyntheticOutline0`.m(0, materializer, SkippableUpdater<ComposeUiNode>(p3), p3, 2058660585)

            require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
            // A weight of 1 with fill makes the list take all the height the column has left after
            // the button.
            val weight = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            // The page index must be a valid index into tabType. The same entry is used again for
            // the button check.
            val tabType = ResultType.tabType
            PickerColumn(
                foregroundSpaceId,
                weight,
                tabType[p2],
                state,
                event,
                showEmptyView,
                p3,
                0,
            )
            // The optional button sits in its own group, so it can appear or disappear without
            // disturbing the list.
            p3.startReplaceableGroup(1353877026)
            if (state.pickedList.isEmpty() && tabType[p2] == ResultType.ExternalMember) {
                val modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 24.dp,
                )
                val externalActivated = state.externalActivated
                val text = WidevineUtil.stringResource(R.string.my_profile_share, p3)
                p3.startReplaceableGroup(1353892268)
                // The click handler is remembered. It is rebuilt only when the event instance
                // changes or nothing is stored yet, so recompositions reuse the same function
                // reference.
                val changedInstance = p3.changedInstance(event)
                var onClick = p3.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = event::inviteExternalMember
                    p3.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onClickAction = onClick as () -> Unit
                p3.endReplaceableGroup()
                // The modifier gives 16dp margins on the start and end sides and a 24dp bottom
                // margin. state.externalActivated and the my_profile_share text are passed along
                // with it.
                DefaultButton_O8_xDFU(
                    modifier,
                    onClickAction,
                    text,
                    0L,
                    null,
                    externalActivated,
                    null,
                    null,
                    p3,
                    6,
                    216
                )
            }
            // The column groups, the node and the button group opened above have no end call in
            // this body and are closed here. Any start added or removed above must stay matched
            // here.
            AlertDialogGroupEnds.endGroups(p3)
        } else {
            p3.skipToGroupEnd()
        }
    }
}
