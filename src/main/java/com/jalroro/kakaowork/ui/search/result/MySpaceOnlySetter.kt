/*
 * Filter-update function that copies a filter with mySpaceOnly set to the fixed value.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.FilterOption

class MySpaceOnlySetter(private val mySpaceOnly: Boolean) : Function1<FilterOption, FilterOption> {
    override fun invoke(f: FilterOption): FilterOption {
        return f.copy(mySpaceOnly = mySpaceOnly)
    }
}
