/*
 * Lists the picker's result kinds; tabType holds only the two shown as tabs, leaving Search out.
 */
package com.jalroro.kakaowork.ui.conversation.picker

sealed class ResultType {
    object RecommendMember : ResultType()
    object ExternalMember : ResultType()
    object Search : ResultType()

    companion object {
        val tabType = listOf(RecommendMember, ExternalMember)
    }
}
