/*
 * Turns a producer of Any into a ViewModelStoreOwner producer by casting its result on every call.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> Any
) : (() -> ViewModelStoreOwner) {
    /**
     * The unchecked cast throws ClassCastException whenever the producer returns something that is
     * not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
