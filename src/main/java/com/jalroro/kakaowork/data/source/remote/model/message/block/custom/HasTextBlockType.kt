package com.jalroro.kakaowork.data.source.remote.model.message.block.custom

/**
 * 텍스트를 포함할 수 있는 컴포넌트 타입
 */
enum class HasTextBlockType(val raw: String) {
    /**
     * SECTION is shared with HasActionBlockType, so section blocks match both sets.
     */
    TEXT("text"), DESCRIPTION("description"), SECTION("section"), CONTEXT("context")
}
