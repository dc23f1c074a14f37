package com.jalroro.kakaowork.ui.picker

class TogglePickWithSelectAction<T, R>(
    private val handler: PickActionHandler<T, R>,
    private val item: T,
    private val builder: PickActionHandler.Builder2<T, R>
) : () -> Unit {

    /**
     * An item already picked is unpicked without asking the select block. Otherwise, once the
     * block allows it, every current pick is unpicked before this item is picked.
     */
    override fun invoke() {
        if (handler.currentPicks.contains(item)) {
            handler.unpick(item)
        } else {
            // The block sees the picks as they were before they are cleared.
            if (builder.onSelectActionBlock.invoke(handler.currentPicks, item)) {
                handler.currentPicks.forEach { handler.unpick(it) }
                handler.pick(item)
            }
        }
    }
}
