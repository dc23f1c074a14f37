/*
 * Binds a favorites section header by copying the item's title, subtitle and enabled flag into
 * LiveData for the layout. Nothing is subscribed, and clearing compositeDisposable only drops work
 * left over from earlier binds.
 */
package com.jalroro.kakaowork.ui.main.favorite.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import core.app.base.data.analytics.AnalyticsTracker2
import core.app.base.ui.home.favorite.item.HeaderItem
import org.koin.core.KoinComponent

class GeneralHeaderViewModel : AdapterViewModel<HeaderItem>(), KoinComponent {
    val titleLiveData = MutableLiveData<String>()
    val subtitleLiveData = MutableLiveData<String>()
    val enabledLiveData = MutableLiveData<Boolean>()
    val contextLiveData = MutableLiveData<Context>()
    /**
     * Analytics tracker, fetched from Koin on first access only.
     */
    protected val dependencyLazy = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AnalyticsTracker2>()
    }

    override fun setItem(item: HeaderItem?) {
        this.item = item
        compositeDisposable.clear()

        // With a null item no values are posted, so the previous header text stays.
        item?.let {
            titleLiveData.postValue(it.title)
            subtitleLiveData.postValue(it.subtitle)
            enabledLiveData.postValue(it.enabled)
        }
    }


}
