/*
 * Real-time payload that holds the list of changed work statuses under "changed" and is typed as
 * an RTPayload.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto

data class UserStatusRecv(@JsonProperty("changed")
                          val changed: List<WorkStatusDto>): RTPayload
