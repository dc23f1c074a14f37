package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The picked items of a picker screen. Items are told apart by the key the builder gives; in
 * Single mode a new pick replaces the previous one, in Multi mode picks add up. The builder's
 * select block decides whether a pick is taken, its selectable block whether an item can be
 * picked at all.
 */
class PickActionHandler<T, K> private constructor(private val builder: Builder2<T, K>) {

    enum class Mode { Single, Multi }

    val _pickedList = MutableStateFlow<List<T>>(emptyList())
    val pickedList: StateFlow<List<T>> = _pickedList.asStateFlow()
    val currentPicks: List<T> get() = _pickedList.value

    /** An item whose key is already picked is not added twice. */
    fun pick(item: T) {
        val key = builder.keyOf(item)
        _pickedList.update { picks -> if (picks.any { builder.keyOf(it) == key }) picks else picks + item }
    }

    fun unpick(item: T) {
        val key = builder.keyOf(item)
        _pickedList.update { picks -> picks.filterNot { builder.keyOf(it) == key } }
    }

    fun pickAll(items: List<T>) {
        items.forEach(::pick)
    }

    fun removeAll() {
        _pickedList.value = emptyList()
    }

    fun newPickerItem(item: T): PickerItem<T> = PickerItem(
        item,
        NewPickerItemFlow(pickedList, item),
        { builder.isSelectableBlock(item) },
        if (builder.mode == Mode.Single) TogglePickWithSelectAction(this, item, builder) else TogglePickAction(this, item, builder)
    )

    open class Builder2<T, K>(val mode: Mode, val keyOf: (T) -> K) {
        var onSelectActionBlock: (List<T>, T) -> Boolean = AlwaysAcceptSelection()
        var isSelectableBlock: (T) -> Boolean = AlwaysAcceptItem()

        fun build(): PickActionHandler<T, K> = PickActionHandler(this)
    }

    /** Items are their own key. */
    @Suppress("UNCHECKED_CAST")
    class Builder<T, K>(mode: Mode) : Builder2<T, K>(mode, IdentityFunction<T>() as (T) -> K)

    companion object {
        fun <T> build(mode: Mode, isSelectable: (T) -> Boolean): PickActionHandler<T, T> =
            Builder<T, T>(mode).apply { isSelectableBlock = isSelectable }.build()

        fun <T> limitedSelectAction(maxCount: Int, onLimitReached: (Int) -> Unit): (List<T>, T) -> Boolean =
            LimitedSelectAction(maxCount, onLimitReached)
    }
}
