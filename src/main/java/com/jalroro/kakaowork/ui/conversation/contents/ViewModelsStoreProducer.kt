/*
 * Returns the lazily resolved owner's view model store; the cast fails for any value that is not a
 * ViewModelStoreOwner.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProducer(private val ownerDelegate: Lazy<Any?>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
