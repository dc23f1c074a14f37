/*
 * Chooses a view-model factory, preferring the lazily resolved owner's default factory and
 * otherwise falling back to the fragment's own.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner?>
) : (() -> ViewModelProvider.Factory) {
    /**
     * If the owner is null or lacks a default factory, the fragment's default factory is used
     * instead.
     */
    override fun invoke(): ViewModelProvider.Factory = owner.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) { owner.defaultViewModelProviderFactory }
        else { fragment.defaultViewModelProviderFactory }
    }
}
