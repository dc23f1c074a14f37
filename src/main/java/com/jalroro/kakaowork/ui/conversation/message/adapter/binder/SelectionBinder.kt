/*
 * Drives a message's selection checkbox from two flows on the item's MessageSelectionHelper. bind
 * starts one collector for the selection mode, which sets visibility and click wiring. It starts a
 * second collector for the selected ids, which sets the checked state and whether the checkbox is
 * clickable. Both collectors replace the selector's click listener, so the latest emission from
 * either one decides the tap behaviour.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isVisible
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageSelectionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 메시지 선택 UI(selector + 체크박스)의 표시/동작을 담당한다.
 */
class SelectionBinder(
    selector: FrameLayout,
    val checkbox: AppCompatCheckBox
) {
    val selector: View = selector

    /** Follows the item's selection mode and selected ids while the scope lives. */
    fun bind(item: MessageHolder, scope: CoroutineScope) {
        val helper = item.selectionHelper
        // Each bind adds two collectors, and they stop only when the given scope is cancelled.
        scope.launch { helper.isSelectionMode().collect { applySelectionVisibility(it, helper, item) } }
        scope.launch { helper.getSelections().collect { applySelectedIds(it, item, helper) } }
    }

    fun applySelectionVisibility(
        isSelectionMode: Boolean,
        selectionHelper: MessageSelectionHelper,
        item: MessageHolder
    ) {
        selector.isVisible = isSelectionMode
        if (isSelectionMode) {
            if (selectionHelper.isSelectable(item.message)) {
                checkbox.isVisible = true
                // Tapping the selector toggles the checkbox, and the checkbox listener reports the
                // new state through setSelected.
                selector.setOnClickListener {
                    checkbox.isChecked = !checkbox.isChecked
                }
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    selectionHelper.setSelected(item.message.id, isChecked)
                }
            } else {
                checkbox.isVisible = false
                // An empty listener still makes the selector clickable, so taps are absorbed but
                // do nothing.
                selector.setOnClickListener { }
                checkbox.setOnCheckedChangeListener(null)
            }
        } else {
            selector.isVisible = false
            selector.setOnClickListener(null)
            checkbox.setOnCheckedChangeListener(null)
        }
    }

    fun applySelectedIds(selectedIds: Set<Long>, item: MessageHolder, selectionHelper: MessageSelectionHelper) {
        val messageId = item.message.id
        val isSelected = selectedIds.contains(messageId)
        // This fires the checked-change listener only when the state actually changes, which can
        // echo the value back to setSelected.
        checkbox.isChecked = isSelected
        if (selectionHelper.isEnabled()) {
            checkbox.isClickable = true
            selector.setOnClickListener {
                checkbox.isChecked = !checkbox.isChecked
            }
        } else {
            // When the helper is disabled, only a checked box stays clickable, so it can be
            // unchecked but unchecked boxes cannot be checked.
            checkbox.isClickable = isSelected
            selector.setOnClickListener { }
        }
    }
}
