/*
 * Resolves the ViewModelProvider.Factory on demand, forcing the lazy owner only when invoked.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The default [ViewModelProvider.Factory] from the [ViewModelStoreOwner] for this [ViewModel]. */
private class ViewModelsDefaultFactory(
    private val viewModels: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory?> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = owner.value
        // An owner with its own default factory wins; for example a plain ViewModelStoreOwner
        // falls through to the fragment's default factory. Invoke narrows the declared nullable
        // return to non-null.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            viewModels.defaultViewModelProviderFactory
        }
    }
}
