package com.jalroro.kakaowork.ui.organization.item

import com.jalroro.kakaowork.domain.model.space.Department

/** A department row of the organization chart or the favourites. */
open class DepartmentItem(val department: Department?)
