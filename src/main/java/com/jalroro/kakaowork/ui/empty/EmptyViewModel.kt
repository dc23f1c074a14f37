/*
 * Holds the content of an empty-state view and publishes its visibility through LiveData.
 */
package com.jalroro.kakaowork.ui.empty

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.ui.BaseViewModel

open class EmptyViewModel(val drawable: Drawable? = null,
                          val title: String? = null,
                          val message: String? = null,
                          val buttonLabel: String? = null,
                          val buttonAction: (() -> Unit)? = null
) : BaseViewModel() {

    private var visible = false
    val visibleLiveData = MutableLiveData<Boolean>()

    /**
     * Keeps the private flag and visibleLiveData in step. postValue lets callers on any thread set
     * it, and observers get the latest value later on the main thread.
     */
    fun setVisible(value: Boolean) {
        visible = value
        visibleLiveData.postValue(value)
    }
}
