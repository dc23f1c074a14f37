package com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel

import com.jalroro.kakaowork.ui.organization.viewmodel.DeptItemViewModel

/**
 * 즐겨찾기 부서 아이템 클래스 (편집)
 */
class DeptEditItemViewModel : DeptItemViewModel() {
}
