package com.jalroro.kakaowork.ui.picker

class TogglePickAction<T, R>(
    private val handler: PickActionHandler<T, R>,
    private val item: T,
    private val builder: PickActionHandler.Builder2<T, R>
) : () -> Unit {
    /**
     * Unpicking always succeeds; picking adds to the existing picks only if the select block
     * returns true.
     */
    override fun invoke() {
        if (handler.currentPicks.contains(item)) {
            handler.unpick(item)
        } else {
            if (builder.onSelectActionBlock.invoke(handler.currentPicks, item)) {
                handler.pick(item)
            }
        }
    }
}
