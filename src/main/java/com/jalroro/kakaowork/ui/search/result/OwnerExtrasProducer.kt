/*
 * Picks creation extras from a lazily resolved, possibly null view-model store owner, reading the
 * lazy value on each call.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerExtrasProducer(
    private val owner: Lazy<ViewModelStoreOwner?>
) : (() -> CreationExtras) {
    /**
     * Owners without a default factory get CreationExtras.Empty, and a null owner lands there too,
     * because null never passes the is check.
     */
    override fun invoke(): CreationExtras = owner.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) { owner.defaultViewModelCreationExtras }
        else { CreationExtras.Empty }
    }
}
