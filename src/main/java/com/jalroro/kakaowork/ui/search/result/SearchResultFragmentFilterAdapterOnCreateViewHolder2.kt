package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.domain.model.search.FilterPick
import io.teltevio.videoroomkit.service.screencapture.ScreenShareChannelExternalSyntheticLambda0
import kotlin.jvm.internal.FunctionReferenceImpl

class SearchResultFragmentFilterAdapterOnCreateViewHolder2(searchResultFragment: SearchResultFragment) :
    FunctionReferenceImpl(
        1, searchResultFragment, SearchResultFragment::class.java, "onRemoveFilterClicked",
        "onRemoveFilterClicked(Lcom/jalroro/kakaowork/ui/search/item/FilterPick;)V", 0
    ),
    (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val filterPick = o as FilterPick
        val fragment = this.receiver as SearchResultFragment
        // The tapped pick is handed to an update on _filter, the same entry point picker results
        // use; nothing on the fragment changes directly.
        SearchResultViewModel.updateOption(
            fragment.viewModel._filter,
            ScreenShareChannelExternalSyntheticLambda0(filterPick, 2)
        )
        return Unit
    }
}
