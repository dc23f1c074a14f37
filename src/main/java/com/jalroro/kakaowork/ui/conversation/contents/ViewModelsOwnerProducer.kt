/*
 * Calls the wrapped producer on each invoke and casts the result, which throws if it is not a
 * ViewModelStoreOwner.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
