/*
 * Supplies CreationExtras for a view model lookup. It uses the lazily resolved owner's default
 * extras, or Empty when the owner has no default factory.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProducer(private val ownerDelegate: Lazy<Any?>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading value resolves the Lazy, and a value that is not a ViewModelStoreOwner throws
        // ClassCastException.
        val owner = ownerDelegate.value as ViewModelStoreOwner

        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
