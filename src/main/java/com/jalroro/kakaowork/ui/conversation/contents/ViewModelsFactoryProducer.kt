/*
 * Picks the view model factory: the owner's default factory when the owner offers one, otherwise
 * the given fragment's default factory.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<Any?>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // This resolves the lazy owner, and the cast throws if the owner is not a
        // ViewModelStoreOwner.
        val owner = (ownerDelegate.value as ViewModelStoreOwner)

        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
