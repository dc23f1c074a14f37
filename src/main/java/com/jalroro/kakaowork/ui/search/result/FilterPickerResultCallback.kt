package com.jalroro.kakaowork.ui.search.result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.jalroro.kakaowork.domain.model.search.FilterPick

class FilterPickerResultCallback(private val fragment: SearchResultFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only an OK result applies picks; any other result code leaves the filter as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            // Null when the result has no data or no such extra; a null or empty list is skipped,
            // never passed on as an update.
            val list = result.data?.getSerializableExtra("selected_picks") as List<*>?
            if (!list.isNullOrEmpty()) {
                // The pickers return only new picks (the ones already set cannot be picked again), so
                // they are added after the current ones.
                @Suppress("UNCHECKED_CAST")
                SearchResultViewModel.updateOption(fragment.viewModel._filter) { it.copy(picks = it.picks + (list as List<FilterPick>)) }
            }
        }
    }
}
