package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.kakao.agit.JsonHelper
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import io.reactivex.functions.Function

/**
 * Reads the server's group info answer apart: its "group" into a Group and its "info" into a GroupInfo (keys they
 * have no field for are skipped, as the retrofit converter does). A part the answer lacks stays null.
 */
object GroupInfoMapper : Function<JsonNode, GroupsApi.GroupWithInfoResult> {
    private val mapper = JsonHelper.mapper.copy().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    override fun apply(raw: JsonNode): GroupsApi.GroupWithInfoResult = GroupsApi.GroupWithInfoResult().apply {
        group = raw.get("group")?.let { mapper.treeToValue(it, Group::class.java) }
        info = raw.get("info")?.let { mapper.treeToValue(it, GroupInfo::class.java) }
    }
}
