package com.jalroro.kakaowork.data.source.remote.model.message.block.custom

/**
 * 액션을 포함할 수 있는 컴포넌트 타입
 */
enum class HasActionBlockType(val raw: String) {
    /**
     * SECTION is also in HasTextBlockType, so a section block is in both sets.
     */
    SECTION("section"),
    BUTTON("button")
}
