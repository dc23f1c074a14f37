/*
 * Handles a tap on a suggested department by logging it and opening the org chart at that
 * department's space and id. The position argument is ignored and search stays open.
 */
package com.jalroro.kakaowork.ui.search

import android.content.Intent
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.ui.organization.OrgChartActivity
import com.jalroro.kakaowork.ui.search.item.SearchItemType

class SuggestDepartmentClickHandler(
    private val activity: SearchActivity,
) : (kotlin.Any?, kotlin.Any?) -> kotlin.Unit {
  public override fun invoke(item: kotlin.Any?, position: kotlin.Any?): kotlin.Unit {
    // The item must be a Department; anything else throws ClassCastException before the log is
    // sent.
    val department = item as Department
    activity.sendSuggestLog(SearchItemType.DEPARTMENT, department.id)
    val spaceId = department.spaceId
    val departmentId: Long? = department.id
    val intent = Intent(activity, OrgChartActivity::class.java).putExtra("space_id", spaceId)
        .putExtra("department_id", departmentId)
    // Starts through the project's startActivity helper, not the activity's own method.
    startActivityExt(activity, intent)
  }
}
