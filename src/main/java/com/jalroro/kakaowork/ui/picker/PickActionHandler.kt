package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the picks of a picker screen and makes the [PickerItem] rows that show and toggle them.
 * Items count as the same pick when their keys (see [Builder2]) are equal.
 */
class PickActionHandler<T> private constructor(
    private val builder: Builder2<T>,
) {
    enum class Mode { Single, Multi }

    val _pickedList = MutableStateFlow<List<T>>(listOf())
    val pickedList: StateFlow<List<T>> = _pickedList.asStateFlow()

    val currentPicks: List<T> get() = _pickedList.value

    fun pick(item: T) {
        _pickedList.update { picks -> picks.filterNot { builder.key(it) == builder.key(item) } + item }
    }

    fun unpick(item: T) {
        _pickedList.update { picks -> picks.filterNot { builder.key(it) == builder.key(item) } }
    }

    fun pickAll(items: List<T>) {
        _pickedList.update { picks -> (picks + items).distinctBy(builder.key) }
    }

    fun removeAll() {
        _pickedList.value = listOf()
    }

    /** A row for [item]: checked while picked, toggled by the mode's rule (one pick or many). */
    fun newPickerItem(item: T): PickerItem<T> = PickerItem(
        value = item,
        checkedFlow = NewPickerItemFlow(pickedList, item),
        isSelectable = { builder.isSelectableBlock(item) },
        toggleSelect = when (builder.mode) {
            Mode.Single -> TogglePickWithSelectAction(this, item, builder)
            Mode.Multi -> TogglePickAction(this, item, builder)
        },
    )

    /**
     * @param key what tells two items apart as picks
     */
    class Builder2<T>(val mode: Mode, val key: (T) -> Any?) {
        /** Asked with the current picks and the item before a pick; false refuses it. */
        var onSelectActionBlock: (List<T>, T) -> Boolean = AlwaysAcceptSelection()
        var isSelectableBlock: (T) -> Boolean = AlwaysAcceptItem()

        fun build(): PickActionHandler<T> = PickActionHandler(this)
    }

    companion object {
        /** Refuses a pick once [maxCount] items are picked and reports the limit. */
        fun <T> limitedSelectAction(maxCount: Int, onLimitReached: (Int) -> Unit): (List<T>, T) -> Boolean =
            PickActionHandlerCompanionLambda(maxCount, onLimitReached)
    }
}
