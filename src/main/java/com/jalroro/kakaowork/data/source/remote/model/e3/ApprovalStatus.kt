/*
 * Names two approval states, each carrying a lowercase requestType string.
 */
package com.jalroro.kakaowork.data.source.remote.model.e3

enum class ApprovalStatus(
        val requestType: String
) {
    REQUEST("request"),
    DONE("done")
}
