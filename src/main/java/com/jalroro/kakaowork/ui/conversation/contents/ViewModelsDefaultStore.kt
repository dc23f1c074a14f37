package com.jalroro.kakaowork.ui.conversation.contents

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** The default [ViewModelStore] from the [ViewModelStoreOwner] for this [ViewModel]. */
private class ViewModelsDefaultStore(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore?> {
    /**
     * Reading the lazy owner resolves it on the first call, so the owner must be ready by then.
     */
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
