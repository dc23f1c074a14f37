/*
 * Pairs a value with an optional checked-state flow, a selectability test and a toggle.
 */
package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.Flow

class PickerItem<T>(
    val value: T,
    val checkedFlow: Flow<Boolean>?,
    val isSelectable: () -> Boolean,
    val toggleSelect: (() -> Unit)?
)
