package io.teltevio.videoroomkit.ui.conference

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Scopes view models to the host activity; throws if the fragment is not attached.
 */
class ActivityViewModelStoreProducer (private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
