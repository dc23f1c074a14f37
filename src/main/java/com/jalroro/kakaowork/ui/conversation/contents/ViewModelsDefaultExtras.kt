/*
 * Supplies CreationExtras on demand: the owner's default extras when it has a default factory,
 * otherwise CreationExtras.Empty.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** The default [CreationExtras] from the [ViewModelStoreOwner] for this [ViewModel]. */
private class ViewModelsDefaultExtras(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras?> {
    override fun invoke(): CreationExtras {
        // Reading value forces the Lazy, so the owner is produced on the first invoke and not at
        // construction.
        val owner = owner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
