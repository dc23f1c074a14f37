/*
 * Holds a clickable component's action as read from JSON: five top-level fields plus optional
 * overrides under the android, mobile and default keys. Both this class and its nested override
 * type implement Clickable, so the same five fields can be read the same way from either.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.block.custom

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 클릭 가능한 컴포넌트의 액션입니다.
 *
 * @param androidClickAction android 에 설정되는 액션입니다.
 * @param mobileClickAction mobile 에 설정되는 액션입니다.
 * @param defaultClickAction 기본 액션입니다.
 */
data class ClickAction(
    @JsonProperty("name") override val name: String?,
    @JsonProperty("type") override val type: String?,
    @JsonProperty("value") override val value: String?,
    @JsonProperty("text") override val text: String?,
    @JsonProperty("url") override val url: String?,
    @JsonProperty("android") val androidClickAction: ExclusiveClickAction?,
    @JsonProperty("mobile") val mobileClickAction: ExclusiveClickAction?,
    @JsonProperty("default") val defaultClickAction: ExclusiveClickAction?
): Clickable {

    /**
     * An override for one platform, or the default one. It has no nested overrides of its own.
     */
    data class ExclusiveClickAction(
        @JsonProperty("type") override val type: String?,
        @JsonProperty("value") override val value: String?,
        @JsonProperty("name") override val name: String?,
        @JsonProperty("text") override val text: String?,
        @JsonProperty("url") override val url: String?
    ): Clickable
}
