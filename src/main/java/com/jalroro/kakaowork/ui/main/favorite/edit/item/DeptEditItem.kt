package com.jalroro.kakaowork.ui.main.favorite.edit.item

import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.ui.organization.item.DepartmentItem

/** A favourite department row of the edit list. */
class DeptEditItem(department: Department?) : DepartmentItem(department)
