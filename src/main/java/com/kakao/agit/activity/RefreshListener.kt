package com.kakao.agit.activity

import android.app.Activity
import android.text.TextWatcher
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A workboard list's pull to refresh: a searched list runs its search again with the text the field holds (its
 * watcher starts paging over from the first page).
 */
class RefreshListener private constructor(private val refresh: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    constructor(searchField: EditText, textWatcher: TextWatcher, activity: Activity) : this({
        if (!activity.isFinishing) textWatcher.afterTextChanged(searchField.text)
    })

    override fun onRefresh() = refresh()
}
