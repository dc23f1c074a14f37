/*
 * Binds one all-members favorite row. On each item it posts the name and count, then follows the
 * item's space so the row tint tracks the space color. Subscriptions live in compositeDisposable
 * and are cleared before every new bind.
 */
package com.jalroro.kakaowork.ui.main.favorite.viewmodel

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import core.app.base.data.space.SpaceRepository
import core.app.base.ui.home.favorite.item.AllMemberItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class FavoriteNormalViewModel : AdapterViewModel<AllMemberItem>() {
    private val spaceRepositoryLazy = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SpaceRepository>()
    }
    val nameLiveData = MutableLiveData<String>()
    val countLiveData = MutableLiveData<Int>(0)
    val spaceColorLiveData = MutableLiveData<ColorStateList>()

    private var spaceDisposable: Disposable? = null

    override fun setItem(item: AllMemberItem?) {
        this.item = item
        // Clearing first disposes the previous space stream, so a null item also stops updates
        // while the old LiveData values stay.
        compositeDisposable.clear()

        item?.let {
            spaceDisposable?.dispose()

            nameLiveData.postValue(it.name)
            countLiveData.postValue(it.count)

            // The colorSet.b of each emitted space is parsed as a color string and wrapped as a
            // single-color ColorStateList.
            val dispose = spaceRepositoryLazy.value.bindSpace(it.spaceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e(it)
                }, onNext = {space->
                    spaceColorLiveData.postValue(ColorStateList.valueOf(Color.parseColor(space.colorSet.b)))
                })

            dispose.addTo(compositeDisposable)
            // Also kept on its own, so the next bind can dispose it directly.
            spaceDisposable = dispose

        }
    }
}
