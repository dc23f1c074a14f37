package com.jalroro.kakaowork.ui.conversation.contents

import androidx.lifecycle.ViewModelStoreOwner

/** The [ViewModelStoreOwner] given by the owner producer. */
private class ViewModelsDefaultOwner(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner?> {
    /**
     * Calls the producer on every invoke; wrap it in lazy to resolve the owner once.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
