package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.databind.JsonNode
import com.kakao.agit.JsonHelper
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import io.reactivex.functions.Function

/**
 * Reads the server's group info answer apart: its "group" into a Group and its "info" into a GroupInfo. A part
 * the answer lacks stays null.
 */
object GroupInfoMapper : Function<JsonNode, GroupsApi.GroupWithInfoResult> {
    override fun apply(raw: JsonNode): GroupsApi.GroupWithInfoResult = GroupsApi.GroupWithInfoResult().apply {
        group = raw.get("group")?.let { JsonHelper.mapper.treeToValue(it, Group::class.java) }
        info = raw.get("info")?.let { JsonHelper.mapper.treeToValue(it, GroupInfo::class.java) }
    }
}
