/*
 * Handles a click on a department search result. It logs the click under the member collection and
 * opens the org chart at that department within its space.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.ui.organization.OrgChartActivity

class ClickDepartmentItemFunction(private val fragment: SearchResultFragment) :
    Function2<Department, Int, Unit> {
    override fun invoke(department: Department, position: Int) {
        val receiver = fragment
        // The d prefix marks a department id, while users in the same collection get u, so
        // department 42 logs as d42.
        Analytics.event(
            receiver.viewModel.searchResultType.logPageName,
            "\uac80\uc0c9\uacb0\uacfc \ud074\ub9ad",
            mapOf(
                "collection" to "member",
                "keyword" to receiver.viewModel.query,
                "doc_id" to "d${department.id}",
                "doc_rank" to position
            )
        )
        receiver.startActivity(
            OrgChartActivity.getIntent(receiver.requireContext(), department.spaceId, department.id)
        )
    }
}
