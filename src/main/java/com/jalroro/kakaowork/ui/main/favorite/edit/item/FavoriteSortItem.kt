package com.jalroro.kakaowork.ui.main.favorite.edit.item

import com.jalroro.kakaowork.domain.model.favorite.FavoriteOrderType

/** The sort row of the favourite edit list: the order in use, the one before it and its label. */
class FavoriteSortItem(var orderType: FavoriteOrderType, val label: String) {
    var previousOrderType: FavoriteOrderType? = null
}
