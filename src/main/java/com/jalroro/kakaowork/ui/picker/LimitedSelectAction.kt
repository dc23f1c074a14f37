package com.jalroro.kakaowork.ui.picker

// Accepts a pick while the selection is below maxCount; otherwise reports the limit and rejects it.
class LimitedSelectAction<T>(
    maxCount: Int,
    onLimitReached: (Int) -> Unit
) : (List<T>, T) -> Boolean by ({ items, _ ->
    if (items.size >= maxCount) {
        // With maxCount 3 and 3 items already picked, the callback gets 3 and the pick is
        // rejected. With maxCount 0, every pick is rejected.
        onLimitReached(maxCount)
        false
    } else {
        true
    }
})
