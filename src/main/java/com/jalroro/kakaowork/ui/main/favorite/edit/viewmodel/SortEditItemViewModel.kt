/*
 * Holds one sort option in the favorite edit list and copies the bound item's order type and label
 * into LiveData that the layout can observe.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import com.jalroro.kakaowork.ui.main.favorite.edit.item.FavoriteSortItem

/**
 * 즐겨찾기 정렬 아이템 클래스 (편집)
 */
class SortEditItemViewModel : AdapterViewModel<FavoriteSortItem>() {

    /**
     * 정렬순서 타입
     */
    val orderType = MutableLiveData<FavoriteOrderType>()

    /**
     * 정렬 순서에 따른 문구
     */
    val label = MutableLiveData<String>()

    override fun setItem(item: FavoriteSortItem?) {
        this.item = item
        // Clears subscriptions left from the previously bound item. Values are posted only for a
        // non-null item, so binding null keeps the old order type and label.
        compositeDisposable.clear()
        item?.let { it ->
            orderType.postValue(it.orderType)
            label.postValue(it.label)
        }
    }
}
