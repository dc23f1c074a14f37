package com.jalroro.kakaowork.ui.conversation.contents

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** The default [ViewModelStoreOwner] for these [ViewModelsDefaultFactory], [ViewModelsDefaultStore] and [ViewModelsDefaultExtras]. */
private class ViewModelsDefaultOwnerProducer(private val viewModels: Fragment) :
    Function0<ViewModelStoreOwner?> {
    /**
     * Returns the fragment itself, so view models are scoped to this fragment, not its activity.
     */
    override fun invoke(): ViewModelStoreOwner {
        return viewModels
    }
}
