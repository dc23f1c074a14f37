package com.jalroro.kakaowork.ui.organization.item

import com.jalroro.kakaowork.domain.model.space.Department

/** The header of a department's page in the organization chart; the root one has no favourite toggle. */
class DepartmentHeaderItem(val department: Department, val isRoot: Boolean)
