package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * The picks of a picker screen. Items are told apart by the builder's key, so a copy of an item
 * from another list counts as the same pick. In Single mode a new pick replaces the old one.
 */
class PickActionHandler<T, R> private constructor(private val builder: Builder2<T, R>) {

    enum class Mode { Single, Multi }

    val _pickedList = MutableStateFlow<List<T>>(emptyList())
    val pickedList: StateFlow<List<T>> = _pickedList.asStateFlow()

    val currentPicks: List<T> get() = _pickedList.value

    private fun isPicked(item: T): Boolean = currentPicks.any { builder.keyOf(it) == builder.keyOf(item) }

    fun pick(item: T) {
        if (!isPicked(item)) _pickedList.value = currentPicks + item
    }

    fun unpick(item: T) {
        _pickedList.value = currentPicks.filterNot { builder.keyOf(it) == builder.keyOf(item) }
    }

    /** Picks the selectable ones of [items]; Single mode keeps only the last of them. */
    fun pickAll(items: List<T>) {
        items.filter(builder.isSelectableBlock).forEach {
            if (builder.mode == Mode.Single) removeAll()
            pick(it)
        }
    }

    fun removeAll() {
        _pickedList.value = emptyList()
    }

    /** The item as a list row: checked while picked, toggled by a tap when selectable. */
    fun newPickerItem(item: T): PickerItem<T> = PickerItem(
        item,
        pickedList.map { list -> list.any { builder.keyOf(it) == builder.keyOf(item) } },
        { builder.isSelectableBlock(item) },
        if (builder.mode == Mode.Single) TogglePickWithSelectAction(this, item, builder) else TogglePickAction(this, item, builder),
    )

    /** [keyOf] gives the value two items are compared by. */
    open class Builder2<T, R>(val mode: Mode, val keyOf: (T) -> R) {
        /** Asked with the current picks before an item is picked; false refuses the pick. */
        var onSelectActionBlock: (List<T>, T) -> Boolean = { _, _ -> true }
        var isSelectableBlock: (T) -> Boolean = { true }

        fun build(): PickActionHandler<T, R> = PickActionHandler(this)
    }

    /** Compares items by themselves. */
    @Suppress("UNCHECKED_CAST")
    class Builder<T, R>(mode: Mode) : Builder2<T, R>(mode, { it as R })

    companion object {
        fun <T> build(mode: Mode, isSelectable: (T) -> Boolean): PickActionHandler<T, T> =
            Builder<T, T>(mode).apply { isSelectableBlock = isSelectable }.build()

        /** Refuses a pick once [maxCount] items are picked and reports the limit. */
        fun <T> limitedSelectAction(maxCount: Int, onLimitReached: (Int) -> Unit): (List<T>, T) -> Boolean =
            PickActionHandlerCompanionLambda(maxCount, onLimitReached)
    }
}
