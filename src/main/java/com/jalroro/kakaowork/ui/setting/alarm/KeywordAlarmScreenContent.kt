/*
 * Builds the body of the keyword alarm settings screen as a composable function object. Top to
 * bottom it shows a switch, an alarm sound row, a keyword label row with an add button, a keyword
 * text field, and a counter. Below the counter comes either the registered keyword list or an
 * empty view. All data arrives through constructor fields: State and MutableState values are read
 * during composition, so changes to them recompose. User actions go through remembered callbacks
 * built from those fields, and most of them capture eventHandler. Layout nodes are emitted by
 * explicit start/end group and node calls on the Composer, so their nesting order must stay
 * exactly matched.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.material3.DividerKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.TextUnitKt
import androidx.media3.exoplayer.drm.WidevineUtil

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.SettingArrowButtonWithText
import com.jalroro.kakaowork.composable.SettingDividerThin_wC3yb_c
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.internal.getSoundNameId
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivityLambda6
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivityLambda7
import com.jalroro.kakaowork.ui.web.fragment.component.NeroWebViewClientLambda1

import io.teltevio.videoroomkit.ui.chat.ChatBottomSheetFragmentLambda5

/**
 * Implements Function2 so an instance can be passed wherever Compose expects a (Composer, Int)
 * content lambda. keyword, keywordClear, deleteState and keywordAlarms are mutable holders shared
 * with the callbacks and child composables, so writes made there show up here on the next
 * recomposition.
 */
class KeywordAlarmScreenContent(
    val eventHandler: (KeywordAlarmActivity.KeywordAlarmEvent) -> Unit,
    val alarmSounds: State<AlarmSounds>,
    val overflowKeywordSize: Boolean,
    val activity: KeywordAlarmActivity,
    val focusManager: FocusManager,
    val prefKeywordAlarms: List<String>,
    val keywordAlarmEnabled: State<Boolean>,
    val keyword: MutableState<String>,
    val keywordAlarms: SnapshotStateList<String>,
    val keywordClear: MutableState<Boolean>,
    val deleteState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report nothing to update and the composer is skipping, the whole
        // body is skipped and the previous UI kept; otherwise every section below is emitted in
        // order.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val switchTitle = WidevineUtil.stringResource(R.string.enable_keyword_alarm, composer)
            val switchOn = keywordAlarmEnabled.value
            // The switch callback is stored in the slot table and rebuilt only when eventHandler
            // changes or nothing is stored yet (Composer.Empty), so SettingSwitch gets the same
            // instance across recompositions.
            composer.startReplaceableGroup(-775072671)
            val switchHandlerChanged = composer.changed(eventHandler)
            var onSwitchChange = composer.rememberedValue()
            val empty = Composer.Empty
            if (switchHandlerChanged || onSwitchChange === empty) {
                onSwitchChange = ChatBottomSheetFragmentLambda5(eventHandler, 2)
                composer.updateRememberedValue(onSwitchChange)
            }
            composer.endReplaceableGroup()
            SettingSwitch(
                null, switchTitle, null, null, false, switchOn,
                onSwitchChange as (Boolean) -> Unit, composer, 0, 29
            )
            DividerKt.HorizontalDivider_9IZ8Weo(
                PaddingKt.`padding_VpY3zN4$default`(Modifier, 16f, 0.0f, 2),
                0.0f,
                ColorResources_androidKt.colorResource(R.color.divider_v2, composer),
                composer, 6, 2
            )
            val soundTitle = WidevineUtil.stringResource(R.string.keyword_alarm_sound, composer)
            val soundEnabled = keywordAlarmEnabled.value
            // The sound name is resolved from the current alarmSounds value through
            // getSoundNameId, so a new sound recomposes this text.
            val soundName = WidevineUtil.stringResource(getSoundNameId(alarmSounds.value), composer)
            composer.startReplaceableGroup(-775054094)
            // Uses `or` rather than `||` so both changed calls always run; each call reads and
            // records a slot, and short-circuiting would leave the slot positions out of step on
            // later passes.
            val soundChanged = composer.changed(eventHandler) or composer.changed(alarmSounds)
            var onSoundClick = composer.rememberedValue()
            if (soundChanged || onSoundClick === empty) {
                onSoundClick = NeroWebViewClientLambda1(1, eventHandler, alarmSounds)
                composer.updateRememberedValue(onSoundClick)
            }
            composer.endReplaceableGroup()
            // soundEnabled comes from the master switch, so the sound row follows
            // keywordAlarmEnabled.
            SettingArrowButtonWithText(
                0, 4, composer, soundTitle, null, soundName,
                onSoundClick as () -> Unit, soundEnabled
            )
            val smallSpacing = 8f
            SettingDividerThin_wC3yb_c(10f, smallSpacing, null, composer, 54, 4)
            val minHeightModifier = SizeKt.`defaultMinSize_VpY3zN4$default`(Modifier, 0.0f, 56f, 1)
            val horizontalPadding = 20f
            // Applies a minimum height of 56 and horizontal padding of 20, then alpha: with
            // keywordAlarmEnabled false the whole label row, add button included, is drawn at 0.4.
            val rowModifier = AlphaKt.alpha(
                PaddingKt.`padding_VpY3zN4$default`(minHeightModifier, horizontalPadding, 0.0f, 2),
                if (!keywordAlarmEnabled.value) 0.4f else 1.0f
            )
            val centerVertically = Alignment.CenterVertically

            // Row holding the keyword label and the add button
            composer.startReplaceableGroup(693286680)
            val start = Arrangement.Start
            // Row measure policy with start arrangement and vertical centring; it is shared by
            // this row and the nested add row below.
            val rowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            // The key hash and composition locals are read before the node starts, because they
            // describe the current position in the composition and are written into the node
            // below.
            val rowKeyHash = composer.compoundKeyHash
            val rowLocalMap = composer.currentCompositionLocalMap
            val nodeConstructor = ComposeUiNode.Constructor
            val rowMaterializer = LayoutKt.modifierMaterializerOf(rowModifier)
            // invalidApplier is called when the composer's applier fails this type check, before
            // any node is created.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting (first composition of this spot);
            // otherwise the existing node is reused.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(rowLocalMap, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is pushed to the node only on insert or when it differs from
            // the remembered one, which avoids rewriting it on every recomposition.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setCompositeKeyHash)
            }
            // The materializer applies rowModifier to the node; it must run after the node is
            // created or reused and before any children are emitted.
            rowMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val keywordLabel = WidevineUtil.stringResource(R.string.keyword, composer)
            val keywordLabelSize = TextUnitKt.getSp(16)
            TextKt.Text__4IGK_g(
                keywordLabel, null,
                ColorResources_androidKt.colorResource(R.color.text_on_primary, composer),
                keywordLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 3072, 0, 131058
            )
            // The require always passes with the constant 1.0. The weighted, filling Spacer takes
            // all leftover width, pushing the add row to the end of the label row.
            require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
            SpacerKt.Spacer(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), composer)
            val addAlphaModifier = AlphaKt.alpha(
                Modifier,
                if (!overflowKeywordSize && keywordAlarmEnabled.value && !keyword.value.isBlank()) 1.0f else 0.4f
            )
            // Same condition as the alpha above, used here for the clickable flag, so the two must
            // stay identical. Example: overflow false, switch on, keyword "  " gives isBlank true,
            // so the button is disabled at 0.4; keyword "abc" enables it at 1.0.
            val addEnabled = !overflowKeywordSize && keywordAlarmEnabled.value && !keyword.value.isBlank()
            composer.startReplaceableGroup(1209979232)
            // changedInstance compares by identity, so the add callback is rebuilt when the
            // prefKeywordAlarms list or focusManager object is replaced, or when eventHandler
            // changes.
            val addChanged = composer.changedInstance(prefKeywordAlarms) or composer.changed(eventHandler) or
                    composer.changedInstance(focusManager)
            var onAddClick = composer.rememberedValue()
            if (addChanged || onAddClick === empty) {
                onAddClick = KeywordAlarmScreenContentLambda0(
                    prefKeywordAlarms,
                    eventHandler,
                    keywordAlarms,
                    focusManager,
                    keywordClear,
                    keyword
                )
                composer.updateRememberedValue(onAddClick)
            }
            composer.endReplaceableGroup()
            // The clickable receives addEnabled, so taps are ignored while the button is dimmed.
            val addModifier = ClickableKt.`clickable_XHw0xAI$default`(
                addAlphaModifier, addEnabled, null, onAddClick as () -> Unit, 6
            )

            // Clickable row with the add icon and label
            composer.startReplaceableGroup(693286680)
            val addRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val addRowKeyHash = composer.compoundKeyHash
            val addRowLocalMap = composer.currentCompositionLocalMap
            val addRowMaterializer = LayoutKt.modifierMaterializerOf(addModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(addRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(addRowLocalMap, setCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != addRowKeyHash) {
                composer.updateRememberedValue(addRowKeyHash)
                composer.apply(addRowKeyHash, setCompositeKeyHash)
            }
            addRowMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(R.drawable.ic_chat_drawer_add, composer),
                WidevineUtil.stringResource(R.string.menu_add, composer),
                null, null, null, 0.0f, null, composer, 0, 124
            )
            val addLabelModifier = PaddingKt.padding_3ABfNKs(
                SizeKt.`wrapContentSize$default`(Modifier, null, 3).then(VerticalAlignElement()),
                smallSpacing
            )
            TextKt.Text__4IGK_g(
                WidevineUtil.stringResource(R.string.menu_add, composer),
                addLabelModifier,
                ColorResources_androidKt.colorResource(R.color.accent, composer),
                TextUnitKt.getSp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 3072, 0, 131056
            )
            // Closes everything in reverse of its opening: the add row's content group, its node
            // and its two groups, then the outer row's content group, node and two groups. A
            // mismatch here corrupts the composer's group structure.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Adds an 8-unit gap between the label row and the text field.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, smallSpacing), composer)
            val fieldModifier = SizeKt.fillMaxWidth(
                PaddingKt.`padding_VpY3zN4$default`(Modifier, horizontalPadding, 0.0f, 2),
                1.0f
            )
            val keywordValue = keyword.value
            // Picks the hint by overflowKeywordSize: true shows register_full_keyword, false shows
            // keyword_hint. Each branch has its own group key, so their slots never mix.
            val hint = if (overflowKeywordSize) {
                composer.startReplaceableGroup(1745896993)
                val fullHint = WidevineUtil.stringResource(R.string.register_full_keyword, composer)
                composer.endReplaceableGroup()
                fullHint
            } else {
                composer.startReplaceableGroup(1745992938)
                val keywordHint = WidevineUtil.stringResource(R.string.keyword_hint, composer)
                composer.endReplaceableGroup()
                keywordHint
            }
            val fieldEnabled = keywordAlarmEnabled.value
            composer.startReplaceableGroup(-774949098)
            // Remembered with no keys: built once on first composition around the keyword holder
            // and reused afterwards.
            var onValueChange = composer.rememberedValue()
            if (onValueChange === empty) {
                onValueChange = NewPostActivityLambda6(keyword, 3)
                composer.updateRememberedValue(onValueChange)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-774947430)
            var onClear = composer.rememberedValue()
            if (onClear === empty) {
                onClear = NewPostActivityLambda7(keyword, 2)
                composer.updateRememberedValue(onClear)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-774944142)
            // The register callback also captures overflowKeywordSize and keywordAlarmEnabled, so
            // changes to either rebuild it along with the inputs the add callback depends on.
            val registerChanged = composer.changedInstance(prefKeywordAlarms) or composer.changed(eventHandler) or
                    composer.changed(overflowKeywordSize) or composer.changed(keywordAlarmEnabled) or
                    composer.changedInstance(focusManager)
            var onRegister = composer.rememberedValue()
            if (registerChanged || onRegister === empty) {
                onRegister = KeywordAlarmScreenContentLambda1(
                    prefKeywordAlarms,
                    eventHandler,
                    overflowKeywordSize,
                    keywordAlarms,
                    focusManager,
                    keywordClear,
                    keyword,
                    keywordAlarmEnabled
                )
                composer.updateRememberedValue(onRegister)
            }
            composer.endReplaceableGroup()
            // The text field shows the current keyword and the chosen hint, and is enabled by the
            // master switch. It receives onValueChange, onClear and onRegister as its handlers.
            activity.TextFieldWithDelete(
                fieldModifier, keywordValue, hint, focusManager, overflowKeywordSize, fieldEnabled,
                onValueChange as (String) -> Unit, false, true, true, overflowKeywordSize,
                onClear as () -> Unit, onRegister as () -> Unit, composer, 907542534, 48, 128
            )
            val listModifier = PaddingKt.`padding_VpY3zN4$default`(Modifier, horizontalPadding, 0.0f, 2)

            // Column with the keyword counter and the registered keyword list
            composer.startReplaceableGroup(-483455358)
            // Column stacks the counter and list from the top and aligns them to the start.
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnMaterializer = LayoutKt.modifierMaterializerOf(listModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocalMap, setCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setCompositeKeyHash)
            }
            columnMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, 28f), composer)
            // The counter is drawn at 0.4 while keywordAlarmEnabled is false.
            val counterModifier = AlphaKt.alpha(Modifier, if (!keywordAlarmEnabled.value) 0.4f else 1.0f)
            val notificationLabel = WidevineUtil.stringResource(R.string.notification_keyword, composer)
            // The format arguments are the current keyword count and 20. For example, 3 registered
            // keywords give (3, 20) for keyword_alarm_counter, and the formatted text is appended
            // after notificationLabel with a space.
            val counterArgs = arrayOf<Any>(keywordAlarms.size, 20)
            val counterText = notificationLabel + " " +
                    WidevineUtil.stringResource(R.string.keyword_alarm_counter, counterArgs, composer)
            val counterSize = TextUnitKt.getSp(13)
            TextKt.Text__4IGK_g(
                counterText, counterModifier,
                ColorResources_androidKt.colorResource(R.color.grey_75, composer),
                counterSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 3072, 0, 131056
            )
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, horizontalPadding), composer)
            // A non-empty list shows KeywordListContainer, which also gets deleteState; an empty
            // list shows EmptyView. The distinct group keys make switching between them replace
            // the content.
            if (keywordAlarms.size > 0) {
                composer.startReplaceableGroup(-1141739675)
                activity.KeywordListContainer(
                    keywordAlarms, deleteState, focusManager, keywordAlarmEnabled.value,
                    overflowKeywordSize, composer, 54
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1141369535)
                activity.EmptyView(keywordAlarmEnabled.value, composer, 0)
                composer.endReplaceableGroup()
            }
            // Closes the column's content group, its node and its two groups, matching the opening
            // order above.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
