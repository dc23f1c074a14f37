/*
 * Department row of the favorite list that reuses the organization department item behaviour and
 * adds a favorite repository resolved lazily through Koin.
 */
package com.jalroro.kakaowork.ui.main.favorite.viewmodel

import com.jalroro.kakaowork.ui.organization.viewmodel.DeptItemViewModel
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import org.koin.core.inject

/**
 * 즐겨찾기 부서 아이템 클래스
 */
class FavoriteDeptItemViewModel : DeptItemViewModel() {

    private val preferenceProvider: FavoriteRepository by inject()

}
