/*
 * Holds the shared state of one profile edit section: items is the mutable row list, and each
 * change posts a fresh copy plus the subclass's trailing new-item entry to itemsLiveData. onCreate
 * must run to fill items, and subclasses supply row creation, content extraction and saving.
 */
package com.jalroro.kakaowork.ui.user.profile.edit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.user.profile.item.Section
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.LazyItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

abstract class ProfileEditSectionViewModel(
        val section: Section,
        val selectIndex: Int,
        private val contentsList: List<String>
) : BaseViewModel() {
    abstract fun getNewItem(): LazyItem

    val itemsLiveData = MutableLiveData<List<EditItem>>()
    val items = mutableListOf<EditItem>()
    val selectedIndexLiveData = MutableLiveData<Int>()
    val contentsLiveData = MutableLiveData<List<String>>()

    abstract fun createItems(contentsList: List<String>): List<EditItem>
    abstract fun getContents(): List<String>

    fun addItem(item: EditItem) {
        // Caps the section at 10 rows; an add to a full list is dropped without posting.
        if (items.size >= 10) { return }

        if (items.add(item)) {
            // The new-item entry is appended to the posted list only and is never stored in items.
            itemsLiveData.postValue(items + getNewItem())
        }
    }

    fun removeItem(item: EditItem) {
        if (items.remove(item)) {
            itemsLiveData.postValue(items + getNewItem())
        }
    }

    override fun onCreate() {
        super.onCreate()

        val newItems = createItems(contentsList)
        items.addAll(newItems)

        itemsLiveData.postValue(items + getNewItem())

        // The initial selection is posted 200 ms after the first item list, on the main thread.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            selectedIndexLiveData.postValue(selectIndex)
                        }
                )
                .addTo(compositeDisposable)
    }

    abstract fun save()
}
