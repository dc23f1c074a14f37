/*
 * Reads the store from a lazily resolved owner, so that owner is computed on the first invoke
 * rather than at construction.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
